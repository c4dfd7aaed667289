// Stand-in for the Baidu location SDK (service not rebuilt here): a location fix.
package com.baidu.location;

/**
 * Never filled: getters give 0 or null, unlike the SDK's fixes.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private String city;
    private String cityCode;
    private int locType;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getLocType() {
        return locType;
    }
}
