/*
 * onCreate fills one IAboutView with the screen's views and hands it to every listener and to the
 * config callback, so all of them share one state. The config request goes out asynchronously
 * through OkGo, after the listeners are in place.
 */
package com.pelverix.body;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.zenvivel.utils.AppInfoUtils;

/**
 * The about screen: version, a server-driven ad slot, copy-and-open-WeChat, feedback, and the user
 * experience programme (its switch, and its page).
 */
public class AboutActivity extends Activity {
    private static final String CONFIG_URL = "http://ctrl.example:3001/server/about?packageName=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ido_about);
        IAboutView aboutView = new IAboutView();
        aboutView.context = this;
        aboutView.adText = findViewById(R.id.ido_about_ad);
        // The ad slot and its text are the same view here.
        aboutView.adView = aboutView.adText;
        aboutView.contentText = findViewById(R.id.ido_about_wechat);
        aboutView.switchImage = findViewById(R.id.ido_about_switch);
        // The image reflects the stored value only when the screen opens; onCreate does not update
        // it again.
        aboutView.switchImage.setImageResource(SwitchPrefs.isEnabled(this) ? R.drawable.switchopen_bg : R.drawable.switchclose_bg);
        ((TextView) findViewById(R.id.ido_about_version)).setText(getString(R.string.app_name) + " " + AppInfoUtils.getVersionName(this));
        findViewById(R.id.ido_about_back).setOnClickListener(v -> finish());
        findViewById(R.id.ido_about_wechat_open).setOnClickListener(new CopyAndOpenWeChatListener(aboutView));
        findViewById(R.id.ido_about_feedback).setOnClickListener(new FeedbackClickListener(aboutView));
        aboutView.switchImage.setOnClickListener(new ToggleSwitchListener(aboutView));
        findViewById(R.id.ido_about_user_project).setOnClickListener(v -> startActivity(new Intent(this, UserProjectActivity.class)));
        // The package name is appended as the query value, and AboutConfigCallback receives the
        // shared view holder to fill.
        OkGo.<String>get(CONFIG_URL + getPackageName()).execute(new AboutConfigCallback(aboutView));
    }
}
