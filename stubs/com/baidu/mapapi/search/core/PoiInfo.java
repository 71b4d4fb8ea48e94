// Stand-in for the Baidu Map SDK (not served by any registry): one place in a search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public String phoneNum;
    public String tag;
    public LatLng location;
    /** Metres from the centre of the search that found this place, or -1. */
    public int distance = -1;
    public PoiDetailInfo poiDetailInfo;

    public PoiInfo() {
    }

    public PoiInfo(PlaceBook.Place place, LatLng center) {
        name = place.name;
        uid = place.uid;
        address = place.address;
        province = place.province;
        city = place.city;
        area = place.district;
        phoneNum = place.phone;
        tag = place.tag;
        location = place.location;
        distance = center == null ? -1 : (int) Math.round(place.distanceTo(center));
        poiDetailInfo = new PoiDetailInfo(place);
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getTag() {
        return tag;
    }

    public LatLng getLocation() {
        return location;
    }

    public int getDistance() {
        return distance;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }
}
