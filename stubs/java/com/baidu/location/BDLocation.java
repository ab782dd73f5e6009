// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one position
// fix with its address (when asked for).
package com.baidu.location;

public class BDLocation {
    /** locType of a satellite fix */
    public static final int TypeGpsLocation = 61;

    double mLatitude;
    double mLongitude;
    String mCoorType;
    String mCity;
    String mAddrStr;
    String mAdCode;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return 10f;
    }

    public float getDirection() {
        return 0f;
    }

    public String getCoorType() {
        return mCoorType;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    /** The setting names no country, province, district or street. */
    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getLocationDescribe() {
        return mAddrStr;
    }

    public String getAdCode() {
        return mAdCode;
    }
}
