/*
 * Receives a location fix, stores the city name on the city clock fragment and starts a city
 * search from the coordinates.
 */
package com.zenvivel.dtclock.fragment;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationCallback implements BDLocationListener {

    final CityClockFragment owner;

    LocationCallback(CityClockFragment cityClockFragment) {
        owner = cityClockFragment;
    }

    /**
     * Latitude and longitude are turned into strings, and the altitude is logged. searchByGpsCo
     * receives longitude first and latitude second, with null as the last argument.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        String lat = Double.toString(location.getLatitude());
        String lng = Double.toString(location.getLongitude());
        Log.e("locator", new StringBuilder("Altitude::::").append(location.getAltitude()).toString());
        location.getRadius();
        owner.cityName = location.getCity();
        location.getCityCode();
        location.getLocType();
        owner.citySearcher.searchByGpsCo(lng, lat, null);
    }
}
