/*
 * Lets the user pick a city from a list parsed from the raw cityid resource and returns it to the
 * calling screen as intent extras. Parsing runs on ThreadPool; message 2 then sorts the list by
 * the pinyin comparator, tags cities found in the stored added.city file and hands the list to
 * SortModelAdapter. messageHandler is also given to the adapter, and message 1 carries a chosen
 * SortModel that becomes the result. A search box filters the same list through filterCities, and
 * the side bar jumps to the first row for a letter.
 */
package com.zenvivel.dtclock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.adapter.SortModelAdapter;
import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.thread.ThreadPool;
import com.zenvivel.dtclock.utils.ObjectFileStore;
import com.zenvivel.dtclock.utils.SortModelComparator;
import com.zenvivel.dtclock.utils.PinyinUtils;
import com.zenvivel.dtclock.utils.KeyboardUtils;
import com.zenvivel.dtclock.view.ClearEditText;
import com.zenvivel.dtclock.view.SideBar;
import com.zenvivel.dtclock.worker.CityZoneParser;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 * 
 */
public class AddCityClockActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout closeLayout;
	private LinearLayout searchLayout;
	private LinearLayout titleLayout;
	private Button searchButton;
	private RelativeLayout cancelLayout;

	private SideBar sideBar;
	private TextView letterOverlay;
	private SortModelAdapter sortModelAdapter;
	private ClearEditText searchEdit;
	private ListView cityListView;
	private List<SortModel> allCities;
	private List<SortModel> addedCities;

		private String selectedName;
		private String selectedSortLetters;
		private String selectedTime;
		private int selectedId;

	private SortModelComparator pinyinComparator;

	private View emptyView;

	private List<SortModel> filteredCities;

	/**
	 * Built during construction on the main thread, so list and view updates posted from the pool
	 * thread run on the UI thread.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				// Closing from the back control gives RESULT_OK with null data, so the caller must
				// check for a null intent.
				setResult(RESULT_OK, null);
				closeActivity();
				break;
			case 1:
				trackConfirmCity();
				// msg.obj must be a SortModel; any other object throws ClassCastException here.
				SortModel sortModel = (SortModel) msg.obj;
				selectedId = sortModel.id;
				selectedName = sortModel.getName();
				selectedSortLetters = sortModel.getSortLetters();
				selectedTime = sortModel.zongTime;
				// Reuses the launching intent as the result, so extras it already held come back
				// alongside name, sortLetters, zongTime and id.
				Intent intent = getIntent();
				intent.putExtra("name", selectedName);
				intent.putExtra("sortLetters", selectedSortLetters);
				intent.putExtra("zongTime", selectedTime);
				intent.putExtra("id", selectedId);
				setResult(RESULT_OK, intent);
				closeActivity();

				break;			
			case 2:
				// Sorted before tagging so the adapter receives the list already in comparator
				// order.
				Collections.sort(allCities, pinyinComparator);
				try {
					// A missing or unreadable file is only logged, leaving addedCities as it was
					// (null on first load), and then no city is tagged.
					addedCities = (List<SortModel>) ObjectFileStore.loadObjectFromPath(getApplicationContext()
							.getFilesDir().toString(), "added.city");
				} catch (Exception e) {
					e.printStackTrace();

				}
				if (addedCities != null && addedCities.size()>0) {
					for (SortModel city : allCities) {
						// Mark cities that were already added
						for (SortModel added : addedCities) {
							// Matching relies on SortModel.equals; each match gets tag -1 before
							// the list reaches the adapter.
							if (city.equals(added)) {
								city.setTag(-1);
							}
						}
					}
				}
				sortModelAdapter.setSortModels(allCities);
				cityListView.setSelection(0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * allCities is written on the pool thread and read by the UI only after message 2 arrives. On
	 * any exception no message is sent, so the adapter never receives cities.
	 */
	void loadCityData() {
		Log.e("CityClock", "readCitysData: ");
		ThreadPool.runOnPool(new Runnable() {

			@Override
			public void run() {
				try {
					CityZoneParser parser = new CityZoneParser();
					// The resource is opened and parsed once for this logged count, then again for
					// the stored list.
					Log.e("CityClock", "SourceDateList: " + parser.getCityZone(getResources().openRawResource(R.raw.cityid))
							.size());
					allCities = parser.getCityZone(getResources().openRawResource(R.raw.cityid));
					messageHandler.sendEmptyMessage(2);
				} catch (Resources.NotFoundException e) {
					Log.e("CityClock", "err: " + e.toString());

					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("CityClock", "err: " + e.toString());
				}
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_clock_add);
		initViews(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down finishes here and consumes the event without setting a result, so the
		// caller gets RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
				return true;
			}
		}
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			trackAbandonCity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void trackConfirmCity() {
		UMPostUtils.INSTANCE.onEvent(this, "Confirm_add_city");
	}
	
	private void trackAbandonCity() {
		UMPostUtils.INSTANCE.onEvent(this, "Abandon_add_city");
	}

	private void closeActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Routed through the handler so the back control shares the case -1 path.
			messageHandler.sendEmptyMessage(-1);
			break;
		case R.id.btn_right:
			// Shows the search layout and side bar, hides the title and the keyboard.
			searchLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			if (searchEdit != null) {
				searchEdit.clearComposingText();
			}
			KeyboardUtils.hideKeyboard(this, v);
			sideBar.setVisibility(View.VISIBLE);
			// Setting null text fires the watcher with an empty string, which restores the full
			// list in filterCities.
			searchEdit.setText(null);
			emptyView.setVisibility(View.GONE);
			break;
		case R.id.search_cancel:
			// Reverses that state: title shown, focus and soft keyboard on searchEdit, side bar
			// hidden, empty view shown.
			searchLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			searchEdit.setFocusable(true);
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.requestFocus();

			KeyboardUtils.showKeyboard(AddCityClockActivity.this, searchEdit);
			sideBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	private void initViews(Bundle savedInstanceState) {

		closeLayout = (LinearLayout) findViewById(R.id.back);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		searchButton = (Button) findViewById(R.id.btn_right);
		RelativeLayout locateLayout = (RelativeLayout) findViewById(R.id.locate);
		cancelLayout = (RelativeLayout) findViewById(R.id.search_cancel);
		cityListView = (ListView) findViewById(R.id.sort_city_list);

		closeLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);

		pinyinComparator = new SortModelComparator();

		sideBar = (SideBar) findViewById(R.id.side_bar);

		letterOverlay = (TextView) findViewById(R.id.dialog);
		emptyView = findViewById(R.id.empty_view);

		sideBar.setTextView(letterOverlay);

		searchEdit = (ClearEditText) findViewById(R.id.search_text);

		// Slide listener
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Positioning with the first letter
				int position = sortModelAdapter.getPositionForSection(s.charAt(0));
				// -1 means no row starts with the touched letter; the list then stays where it is.
				if (position != -1) {
					cityListView.setSelection(position);
				}
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text box changes filter
				try {
					// Exceptions from filtering, such as a non-empty query typed before parsing
					// has set allCities, are only logged.
					filterCities(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// Loading starts only after the adapter exists, because message 2 writes the parsed list
		// into it.
		sortModelAdapter = new SortModelAdapter(this, messageHandler);
		cityListView.setAdapter(sortModelAdapter);
		loadCityData();

	}

	/**
	 * Filters the city list by name or pinyin prefix.
	 */
	private void filterCities(String filterStr) {
		// Created once and reused; each call clears and refills the same list.
		if (filteredCities == null) {
			filteredCities = new ArrayList<SortModel>();
		}

		// An empty query restores every parsed city, or nothing if parsing has not finished.
		if (TextUtils.isEmpty(filterStr)) {
			filteredCities.clear();
			if (allCities != null) {
				filteredCities.addAll(allCities);
			}
		} else {
			emptyView.setVisibility(View.GONE);
			filteredCities.clear();
			for (SortModel sortModel : allCities) {
				String name = sortModel.getName();
				// A row matches if its name contains the query case-sensitively, or if the pinyin
				// of the lower-cased name starts with the lower-cased query; "Be" is lowered to
				// "be" for the pinyin check only.
				if (name.indexOf(filterStr) != -1
						|| PinyinUtils.toPinyin(name.toLowerCase()).startsWith(filterStr.toLowerCase())) {
					filteredCities.add(sortModel);
				}
			}
		}
		// Collections sort alphabetically
		Collections.sort(filteredCities, pinyinComparator);
		sortModelAdapter.setSortModels(filteredCities);
		cityListView.setSelection(0);
	}

	@Override
	protected Activity getActivity() {
		return this;
	}
}
