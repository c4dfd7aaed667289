/*
 * Reports the outcome of a file download to Umeng analytics, logging one event on failure and
 * another on success.
 */
package com.zenvivel.dtclock.alarm_dialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class WeatherDownloadCallback extends RequestCallBack<File> {
    final TastefulThemeActivity activity;

    WeatherDownloadCallback(TastefulThemeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException exception, String result) {
        MobclickAgent.onEvent(this.activity, "weather_download_stoped");
    }

    @Override
    public final void onSuccess(ResponseInfo<File> response) {
        // The downloaded file in the response is not used; only the event is logged.
        MobclickAgent.onEvent(this.activity, "ring_weather_download_succeed");
    }
}
