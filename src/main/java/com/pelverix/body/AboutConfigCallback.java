/*
 * Handles the about screen's ad config response. The body is parsed with Gson into an AboutApi,
 * which is kept on the shared IAboutView, and the ad view is then either shown with its text and
 * click handler or hidden, according to the parsed open flag.
 */
package com.pelverix.body;

import android.view.View;

import com.zenvivel.umlibrary.AnalyticsHelper;
import com.google.gson.Gson;
import com.network.http.callback.StringResultCallback;
import com.network.http.model.HttpResult;

final class AboutConfigCallback extends StringResultCallback {
    final IAboutView aboutView;

    AboutConfigCallback(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onSuccess(HttpResult<String> response) {
		try {
			Gson gson = new Gson();
			aboutView.aboutApi = gson.fromJson(response.body().toString(), AboutApi.class);
			if (aboutView.aboutApi != null) {
				// 判断是否显示广告
				if (Boolean.parseBoolean(aboutView.aboutApi.getOpen())) {
					AnalyticsHelper.INSTANCE.onEvent(aboutView.context.getApplicationContext(), "setting_ad_show");
					aboutView.adText.setText(aboutView.aboutApi.getText());
					aboutView.adView.setOnClickListener(new AdClickListener(this));
					aboutView.adView.setVisibility(View.VISIBLE);
				} else {
					aboutView.adView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(HttpResult<String> response) {
		super.onError(response);
	}
}
