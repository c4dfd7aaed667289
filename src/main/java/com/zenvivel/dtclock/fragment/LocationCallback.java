package com.zenvivel.dtclock.fragment;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Stores the city name on the owner and starts a city search from the fix's coordinates.
 */
final class LocationCallback implements BDLocationListener {

    final CityClockFragment owner;

    LocationCallback(CityClockFragment cityClockFragment) {
        owner = cityClockFragment;
    }

    @Override
    public void onReceiveLocation(BDLocation paramBDLocation) {
        String lat = Double.toString(paramBDLocation.getLatitude());
        String lng = Double.toString(paramBDLocation.getLongitude());
        Log.e("locator", new StringBuilder("Altitude::::").append(paramBDLocation.getAltitude()).toString());
        paramBDLocation.getRadius();
        owner.cityName = paramBDLocation.getCity();
        paramBDLocation.getCityCode();
        paramBDLocation.getLocType();
        // Coordinates go as decimal strings, longitude before latitude.
        owner.citySearcher.searchByGpsCo(lng, lat, null);
    }
}
