// Stand-in for the Baidu Map SDK (not served by any registry): the detail (kind, price, ratings) of a POI.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {
    private final String name, address, tag;
    private final LatLng location;
    private final double price, overallRating, facilityRating;

    public PoiDetailInfo(PlaceBook.Place place) {
        name = place.name;
        address = place.address;
        tag = place.tag;
        location = place.location;
        price = place.price;
        overallRating = place.rating;
        facilityRating = place.facilityRating;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getTag() {
        return tag;
    }

    public double getPrice() {
        return price;
    }

    public double getOverallRating() {
        return overallRating;
    }

    public double getFacilityRating() {
        return facilityRating;
    }
}
