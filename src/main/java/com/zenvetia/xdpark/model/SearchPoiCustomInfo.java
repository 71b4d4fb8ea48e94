/*
 * Holds one point-of-interest search result: its LatLng, keyword, district, name, address, an
 * optional parkpotid, a poitype and an isJoin flag. The class is Parcelable, so an instance can be
 * written to and rebuilt from an Android Parcel. Several constructors fill different subsets of
 * fields and leave the rest null or false. writeToParcel and the Parcel constructor must handle
 * fields in the same order, and CREATOR is the entry the platform uses to rebuild instances.
 */
package com.zenvetia.xdpark.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class SearchPoiCustomInfo implements Parcelable {
    private  LatLng latLng;
    private String keyword;
    private String district;
    private String parkpotid;

    /**
     * isJoin is false unless a constructor taking it or setJoin sets it; the no-arg and
     * five-argument constructors leave it false.
     */
    private boolean isJoin;//是否已被平台收录

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String name;
    private String address;
    private String poitype;
    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * parkpotid and poitype are not parameters here, so they stay null until their setters are
     * called.
     */
    public SearchPoiCustomInfo(LatLng latLng, String keyword, String district, String name, String address) {
        this.latLng = latLng;
        this.keyword = keyword;
        this.district = district;
        this.name = name;
        this.address = address;
    }


    public SearchPoiCustomInfo(LatLng latLng, String keyword, String district, String name, String address, boolean isJoin) {
        this.latLng = latLng;
        this.keyword = keyword;
        this.district = district;
        this.name = name;
        this.address = address;
        this.isJoin = isJoin;
    }

    /**
     * This differs from the (…, address, String, boolean) overload only in argument order. Here
     * the trailing String goes to poitype; there a String before the boolean goes to parkpotid.
     * Swapping those two arguments therefore fills a different field without any error.
     */
    public SearchPoiCustomInfo(LatLng latLng, String keyword, String district, String name, String address, boolean isJoin,String poitype) {
        this.latLng = latLng;
        this.keyword = keyword;
        this.district = district;
        this.name = name;
        this.address = address;
        this.isJoin = isJoin;
        this.poitype = poitype;
    }

    public SearchPoiCustomInfo(LatLng latLng, String keyword, String district, String name, String address,String parkpotid,boolean isJoin) {
        this.latLng = latLng;
        this.keyword = keyword;
        this.district = district;
        this.name = name;
        this.address = address;
        this.parkpotid = parkpotid;
        this.isJoin = isJoin;
    }

    public SearchPoiCustomInfo(LatLng latLng, String keyword, String district, String name, String address,String parkpotid,boolean isJoin,String poitype) {
        this.latLng = latLng;
        this.keyword = keyword;
        this.district = district;
        this.name = name;
        this.address = address;
        this.parkpotid = parkpotid;
        this.isJoin = isJoin;
        this.poitype = poitype;

    }

    /**
     * Leaves every field null or false; writeToParcel still writes the null strings, and they are
     * read back as null.
     */
    public SearchPoiCustomInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: latLng, keyword, district, name, address,
     * parkpotid, the isJoin byte, then poitype. Adding a field on one side without adding it at
     * the same position on the other makes every later field read the wrong data. LatLng is read
     * with its own class's loader.
     */
    public SearchPoiCustomInfo(Parcel in) {
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        keyword = in.readString();
        district = in.readString();
        name = in.readString();
        address = in.readString();
        parkpotid = in.readString();
        // isJoin travels as one byte. For example, true is written as 1 and read back as 1 != 0,
        // which gives true; any nonzero byte reads as true.
        isJoin = in.readByte() != 0;
        poitype = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The flags argument is passed on to LatLng's own writeToParcel.
        dest.writeParcelable(latLng, i);
        dest.writeString(keyword);
        dest.writeString(district);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(parkpotid);
        dest.writeByte((byte) (isJoin?1:0));
        dest.writeString(poitype);
    }

    /**
     * Android looks up this public static final field by the name CREATOR to unmarshal instances.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<SearchPoiCustomInfo> CREATOR = new Creator<SearchPoiCustomInfo>() {
        @Override
        public SearchPoiCustomInfo createFromParcel(Parcel in) {
            return new SearchPoiCustomInfo(in);
        }

        @Override
        public SearchPoiCustomInfo[] newArray(int size) {
            return new SearchPoiCustomInfo[size];
        }
    };

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }
}
