/*
 * Opens the beauty screen on top of the base main activity: after the base setup it loads data for
 * the BeaUMgr tag, tints the title bar, and turns the toggle icon into a back button that closes
 * the screen.
 */
package com.dt.idobox.beaMgr;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dt.idobox.utils.LayoutResIDUtils;
import com.ralrotro.beautify.center.activity.BTCMainActivity;

public class BeaActivity extends BTCMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		initData(BeaUMgr.getAppTagNameBeauty());
		setTitleLayoutBackgroundColor(BeaUMgr.sTitleColor);
		btn_iv_toogle.setVisibility(View.VISIBLE);
		btn_iv_toogle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		btn_iv_toogle.setImageResource(LayoutResIDUtils.getDrawableResIDByName(this, "ido_back_selector"));
	}
}
