/*
 * Edits a clock name and returns it to the caller in the clock_name extra, using the incoming
 * clock_name extra as the hint and returning the hint when the box is left empty. A text watcher
 * filters each change through NameFilterUtils, trims the text to maxLength and refreshes the count
 * label; the limit is 10 for CN, TW and HK locales and 20 otherwise.
 */
package com.zenvivel.dtclock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.utils.NameFilterUtils;
import com.zenvivel.umlibrary.UMPostUtils;

public class ClockNameActivity extends Activity implements View.OnClickListener {
	private EditText nameEdit;
	private Button cancelButton;
	private Button okButton;
	private View backButton;
	private TextView countText;
	/**
	 * Static, so every instance shares the limit chosen by the latest onCreate.
	 */
	protected static int maxLength = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clock_name_activity);
		
		String countryCode = getResources().getConfiguration().locale.getCountry();
		
		if(countryCode.equals("CN") || countryCode.equals("TW")
				|| countryCode.equals("HK")){
			maxLength = 10;
		}else{
			maxLength = 20;
		}
		
		Intent intent = getIntent();
		String hint = intent.getStringExtra("clock_name");

		countText = (TextView) findViewById(R.id.rest_letter_count); // Word Count
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		countText.setText("0" + "/" + maxLength);
		
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);

		okButton = (Button) findViewById(R.id.confirm);
		okButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.clock_name);
		nameEdit.setHint(hint);
		
		nameEdit.addTextChangedListener(new TextWatcher() {
			private int selectionEnd;
			private int lastLength = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				lastLength = before + count;
				
				
				String name = nameEdit.getText().toString();
				String newName = NameFilterUtils.filter(name);
				// setText runs only when filtering changed something, because each setText
				// re-enters this watcher.
				if(!name.equals(newName)){
					nameEdit.setText(newName);
				}
				// lastLength ends as the length after filtering, which afterTextChanged compares
				// with maxLength.
				nameEdit.setSelection(nameEdit.length());
				lastLength = nameEdit.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Deletes from maxLength to the cursor: with maxLength 10 and 12 characters,
				// cursor at the end, characters 10 and 11 go, leaving 10.
				if (lastLength > maxLength) {
					selectionEnd = nameEdit.getSelectionEnd();
					s.delete(maxLength, selectionEnd);
					
					nameEdit.setText(s.toString());
				}

				// Current length / max length
				countText.setText(nameEdit.length() + "/" + maxLength);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithResult(false);
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMPostUtils.INSTANCE.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMPostUtils.INSTANCE.onActivityResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finishWithResult(false);
			break;
		case R.id.confirm:
			finishWithResult(true);
			break;
		case R.id.back:
			finishWithResult(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Return user input results, "status = true" return the real input, "status =
	 * false" return nothing
	 * 
	 * @param status whether to return the entered name
	 */
	private void finishWithResult(boolean status) {
		// Confirm returns the typed name, or the hint when the box is empty; with status false no
		// result is set.
		if (status) {
			Intent intent = new Intent();
			
			try {
				if (TextUtils.isEmpty(nameEdit.getText().toString())) {
					intent.putExtra("clock_name",
							nameEdit.getHint().toString());
				} else {
					intent.putExtra("clock_name",
							nameEdit.getText().toString());
				}
				// Both outcomes reach the caller as RESULT_CANCELED, so a confirmed name is told
				// apart only by non-null data carrying clock_name.
				setResult(RESULT_CANCELED, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		this.finish();
		this.overridePendingTransition(R.anim.hold, R.anim.hold);
	}
}
