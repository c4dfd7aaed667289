/*
 * Dialog that shows the hinting layout, calls SpHelper.setHoneyTip when created, reads the
 * download and hint settings once, and wires the download button to a click handler that receives
 * this dialog.
 */
package com.zenvivel.dtclock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.AppPreferences.SpHelper;
import com.zenvivel.dtclock.ClockFileStore;

public final class HintingDialog extends Dialog {
	Context context;

	private boolean downloadEnabled;
	private boolean hintEnabled;

	Button downloadButton;
	CheckBox hintCheckBox;

	public HintingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hinting_dialog);

		SpHelper.setHoneyTip(context);

		// Both flags are read once per onCreate, so later changes in the store are not seen until
		// the dialog is created again.
		downloadEnabled = ClockFileStore.SettingsStore.downloadStore.isDownloadEnabled();
		hintEnabled = ClockFileStore.SettingsStore.FlagStore.isHintEnabled();

		// These lookups must follow setContentView, or they return null.
		hintCheckBox = findViewById(R.id.hinting_checked);

		downloadButton = findViewById(R.id.hinting_download);
		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}

	@Override
	protected final void onStart() {
		super.onStart();
	}

	@Override
	protected final void onStop() {
		super.onStop();
	}
}
