// Stand-in for the Baidu Location SDK (not served by any registry): one location result.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /** The value the real SDK reports for a coordinate it does not have. */
    static final double NO_VALUE = 4.9E-324;

    /**
     * Only LocationClient in this package fills these fields, by writing them directly; the SDK's
     * class also has public setters, such as setLatitude and setLocType, which this stub lacks.
     */
    int locType = TypeCriteriaException;
    double latitude = NO_VALUE;
    double longitude = NO_VALUE;
    float radius;
    float direction = -1;
    String coorType;
    String time;
    String country, province, city, cityCode, district, street, addrStr, adCode, locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getTime() {
        return time;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
