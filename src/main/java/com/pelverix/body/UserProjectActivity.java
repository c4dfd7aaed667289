/*
 * Activity that shows the user project layout and hands its back button a BackClickListener built
 * with this activity.
 */
package com.pelverix.body;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * 用户项目，活动页面
 */
public class UserProjectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ido_user_project);
		Button mBack = findViewById(R.id.ido_user_project_back);
		mBack.setOnClickListener(new BackClickListener(this));
	}
}
