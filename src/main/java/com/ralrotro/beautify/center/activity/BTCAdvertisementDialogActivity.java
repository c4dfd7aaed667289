/*
 * Shows one cached native ad as an image in a dialog-style screen, or asks the application to load
 * ads when none are cached. onCreate picks an ad from the shared list held by BTCApplication and
 * passes its image URL to the shared cache helper. It then reports the exposure to the ad object
 * and logs a view event. The image gets this activity as its click handler through the cache
 * helper, so onClick reports ad clicks, and the confirm button closes the screen.
 */
package com.ralrotro.beautify.center.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrotro.beautify.center.BTCApplication;
import com.zenvivel.clock.R;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.Random;

@SuppressLint("NewApi")
public class BTCAdvertisementDialogActivity extends BTCBaseActivity {
    public ImageView adImageView;
    public Button confirmButton;
    /**
     * The ad chosen in onCreate; it stays null when the shared list is empty, and then both the
     * display block and the image click do nothing.
     */
    private NativeADDataRef nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_dialog);
        try {
            adImageView = (ImageView) findViewById(R.id.iv_custom_dialog);
            confirmButton = (Button) findViewById(R.id.btn_comfirm);
            confirmButton.setOnClickListener(this);
            // With no cached ads only a load is requested, and nothing is shown in this run
            // because nativeAd remains null.
            if (BTCApplication.nativeAdList == null || BTCApplication.nativeAdList.isEmpty()) {
                BTCApplication.getInstance().loadAd();
            } else {
                int index = 0;
                // With a single ad the index stays 0; otherwise any cached ad may be picked.
                if (BTCApplication.nativeAdList.size() != 1)
                    index = new Random().nextInt(BTCApplication.nativeAdList.size());

                if (index < BTCApplication.nativeAdList.size()) {
                    nativeAd = BTCApplication.nativeAdList.get(index);
                } else {
                    BTCApplication.getInstance().loadAd();
                }
            }

            if (nativeAd != null) {
                BTCApplication.cacheHelper.view(adImageView).image(nativeAd.getImgUrl());
                // While the ad reports a progress value below 100, the default dialog drawable is
                // set as the image view's background beneath the requested image.
                if (nativeAd.getProgress() < 100) {
                    adImageView.setBackground(getResources().getDrawable(R.drawable.img_dialog_default_ralrotro));
                }
                // Exposure is reported only when an ad was chosen, right after its image has been
                // requested for this view.
                nativeAd.onExposured(adImageView);
                BTCApplication.cacheHelper.view(adImageView).clicked(this);
                BTCApplication.getAnalytics().capture("NativeAds_view");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The ad image reaches this handler through the click listener registered via the cache
        // helper in onCreate.
        if (id == R.id.iv_custom_dialog) {
            if (nativeAd != null) {
                nativeAd.onClicked(view);
                BTCApplication.getAnalytics().capture("NativeAds_click");
            }
        } else if (id == R.id.btn_comfirm) {
            BTCApplication.getAnalytics().capture("dialog_used_ok");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd = null;
        }
        super.onDestroy();
    }
}
