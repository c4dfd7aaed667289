/*
 * Shows a world-clock screen: one selected city's time on a 12-hour circular dial, with its name,
 * a today/yesterday/tomorrow label and the hour difference from local time, plus an editable list
 * of saved cities. CityLoader reads the list from the "added.city" file on a pool thread and hands
 * it to the UI thread. Each add or delete, and the local-time fallback, writes the whole list
 * back, while the shown city's id is kept in ClockPrefs. editMode switches between the list view
 * and a single-city view, and setEditMode, refreshTime and updateLayoutVisibility are re-run after
 * each change. A receiver registered in createView and unregistered in onDestroy refreshes the
 * time on each minute tick and on clock or time-zone changes.
 */
package com.zenvivel.dtclock.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvivel.dtclock.DTapps;
import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.activity.AddCityClockActivity;
import com.zenvivel.dtclock.adapter.ClockListAdapter;
import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.thread.ThreadPool;
import com.zenvivel.dtclock.utils.LiTimeUtils;
import com.zenvivel.dtclock.utils.ObjectFileStore;
import com.zenvivel.dtclock.utils.TimeFormatUtils;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.view.AutofitTextView;
import com.zenvivel.dtclock.view.CircularSeekBar;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

public class TimeFragment extends Fragment implements View.OnClickListener {
    private CircularSeekBar clockDial;

    private LinearLayout addButton;

    private LinearLayout confirmButton;

    private View clearButton;

    private LinearLayout editHintLayout;

    private AutofitTextView cityNameView;

    private TextView localTimeView;

    private TextView timeDiffView;

    private String timeLabel;

    private TextView modeLabel;

    private ImageView modeIcon;

    private LinearLayout actionBarLayout;

    private LinearLayout addCityLayout;

    private TimeTextHelper timeTextHelper;

    private ListView cityListView;

    private LinearLayout selectedCityLayout;

    private Activity activity;

    /**
     * Starts true, so the list is shown first. It decides which layout setEditMode shows and
     * whether refreshTime pushes the list to the adapter.
     */
    boolean editMode = true;

    /**
     * The city whose time the dial shows. It is null until refreshTime or CityLoader resolves it,
     * and refreshTime then keeps it non-null.
     */
    SortModel selectedCity;

    /**
     * Stays -1 until loadCities reads the saved id. refreshTime looks it up only when it is
     * greater than 0.
     */
    int selectedCityId = -1;

    private ClockListAdapter cityAdapter;

    /**
     * One list is shared by the adapter, the saved file and the selection logic. CityLoader's
     * refresher replaces it with the loaded one.
     */
    ArrayList<SortModel> cityList;

    Context context;

    public interface MenuCallback {
        void onMenuClick();
    }

    /**
     * Receives row actions from ClockListAdapter and keeps the shown city, the saved id and the
     * file in step with the list.
     */
    private class CityListListener implements ClockListAdapter.OnItemActionListener {
        @Override
        public void onSelect(SortModel sortModel) {
            // Picking a row shows that city and leaves edit mode, so the single-city layout
            // appears.
            selectedCity = sortModel;
            refreshTime(System.currentTimeMillis());
            setEditMode(false);
        }

        @Override
        public void onDelete(int selectedIndex) {
            // removeCity has already saved the shortened list. When the removed row was the shown
            // city, the selection moves to the row that took its index, or to the previous row if
            // the last one went. For example, with 3 cities, deleting index 2 leaves size 2 <= 2,
            // so index 1 is chosen.
            SortModel removedCity = timeTextHelper.removeCity(cityList, selectedIndex);

            if (removedCity.id == selectedCity.id) {
                if (cityList.size() <= selectedIndex) {
                    selectedCity = cityList.get(selectedIndex - 1);
                } else {
                    selectedCity = cityList.get(selectedIndex);
                }
                selectedCityId = selectedCity.id;
                saveSelectedId(selectedCityId);
            }

            if (cityAdapter != null) {
                cityAdapter.notifyDataSetChanged();
                refreshTime(System.currentTimeMillis());
            }
            updateLayoutVisibility();
        }
    }

    // Loads the saved city list off the UI thread, then refreshes the views on it
    private class CityLoader implements Runnable {
        /**
         * Filled on the pool thread and read by CityListRefresher only after it is posted to the
         * UI thread.
         */
        ArrayList<SortModel> loadedCities;
        TimeFragment fragment;

        private class CityListRefresher implements Runnable {
            @Override
            public void run() {
                // Runs on the UI thread, so the list swap and all view updates happen there. It
                // re-applies the current mode against the newly loaded list.
                fragment.cityList = loadedCities;
                updateModeIcon(editMode);
                refreshTime(System.currentTimeMillis());
                updateLayoutVisibility();
                setEditMode(editMode);
                reportCityCount();
            }
        }

        CityLoader(TimeFragment fragment) {
            this.fragment = fragment;
            loadedCities = null;
        }

        @Override
        public void run() {
            try {
                // A missing or unreadable file shows up as an exception or null, and either case
                // ends in an empty list.
                loadedCities = (ArrayList<SortModel>) ObjectFileStore.loadObjectFromPath(
                        fragment.getActivity().getApplicationContext()
                                .getFilesDir().toString(), "added.city");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loadedCities == null) {
                loadedCities = new ArrayList<SortModel>();
            }
            for (int i = 0; i < loadedCities.size(); i++) {
                // Restores the shown city from the saved id. If several entries share that id, the
                // last one wins.
                if (loadedCities.get(i).id == selectedCityId) {
                    fragment.selectedCity = loadedCities.get(i);
                }
            }

            ((Activity) fragment.context).runOnUiThread(new CityListRefresher());
        }

    }

    @Override
    public Context getContext() {
        // Also caches the activity. It falls back to the application context when detached, so
        // analytics calls and createView still get a non-null context.
        activity = getActivity();
        return activity == null ? DTapps.getAppContext() : activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        String zoneTime = "";

        getActivity();
        // Request code 0x1 is the city picker started from editModeButton_time. The extras build a
        // new SortModel, with "id" defaulting to 252, which becomes the shown city, is appended,
        // saved and stored as the selected id.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x1) {
            zoneTime = data.getStringExtra("zongTime");
            String sortLetters = data.getStringExtra("sortLetters");
            String name = data.getStringExtra("name");
            int id = data.getIntExtra("id", 252);

            SortModel newCity = new SortModel();
            newCity.setName(name);
            newCity.setSortLetters(sortLetters);
            newCity.zongTime = zoneTime;
            newCity.tag = 1;
            newCity.id = id;
            selectedCity = newCity;
            selectedCityId = newCity.id;
            saveSelectedId(newCity.id);
            cityList.add(newCity);
            if (editMode) {
                cityAdapter.setModels(cityList);
            }
            saveCityList();
            refreshTime(System.currentTimeMillis());
            updateLayoutVisibility();
        }

    }

    public TimeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty area clears any selected list row.
            case R.id.emptyLayout_fg_time: {
                if (cityAdapter != null && cityAdapter.hasSelection()) {
                    cityAdapter.setSelectedPosition(-1);
                    cityAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.addButton_fg_time: {
                // The add button only switches to the list view. Picking a city happens through
                // editModeButton_time.
                setEditMode(true);
                break;
            }
            case R.id.editModeButton_time: {
                // The same button opens the city picker in edit mode. Otherwise it deletes the
                // shown city and falls back to the first remaining one (none left: refreshTime
                // falls back to local time). Both paths end in edit mode.
                if (editMode) {
                    startActivityForResult(new Intent(getActivity(), AddCityClockActivity.class), 0x1);
                } else {
                    // delete city
                    cityList.remove(selectedCity);
                    selectedCity = cityList.isEmpty() ? null : cityList.get(0);
                    saveCityList();
                    UMPostUtils.INSTANCE.onEvent(getContext(), "Delete_city");
                }
                setEditMode(true);
                if (cityAdapter != null) {
                    cityAdapter.notifyDataSetChanged();
                    refreshTime(System.currentTimeMillis());
                }
                updateLayoutVisibility();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        unregisterTimeReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void saveCityList() {
        // Writes the whole list under "added.city" and does nothing while the list is still null.
        if (cityList != null) {
            ObjectFileStore.saveObject(cityList, "added.city", context);
        }
    }

    final void updateLayoutVisibility() {
        // The short-circuit means selectedCity must be non-null only outside edit mode. The
        // selected-city layout is hidden only in the single view while the local-time entry (id 1)
        // is shown, and the edit hint appears only outside edit mode.
        if (editMode || selectedCity.id != 1) {
            selectedCityLayout.setVisibility(View.VISIBLE);
        } else {
            selectedCityLayout.setVisibility(View.GONE);
        }
        if (editMode) {
            editHintLayout.setVisibility(View.GONE);
        } else
            editHintLayout.setVisibility(View.VISIBLE);
    }

    private void loadCities() {
        // The id must be read before the loader starts, because CityLoader matches loaded entries
        // against it.
        selectedCityId = ClockPrefs.getShowTimeCityId(context);
        ThreadPool.runOnPool(new CityLoader(this));
        // The empty placeholder lets the views and click handlers work before the loader replaces
        // it.
        if (cityList == null) {
            cityList = new ArrayList<SortModel>();
        }
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Minute ticks, manual clock changes and zone changes all redraw the shown time.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())
                    || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                refreshTime(System.currentTimeMillis());
            }
        }
    };

    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        try {
            // A failing registration is printed and ignored, so the screen still works without
            // live updates.
            getActivity().registerReceiver(timeTickReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterTimeReceiver() {
        try {
            // Also covers unregistering a receiver that was never registered, which throws and is
            // only printed.
            getActivity().unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void reportCityCount() {
        HashMap<String, String> clockViewCount = new HashMap<String, String>();
        // Buckets the city count: 0 to 4 become "A0" to "A4", and anything larger becomes "A4+".
        // For example, 7 cities report "A4+".
        clockViewCount.put("number", cityList.size() > 4 ? "A4+" : "A" + cityList.size());
        UMPostUtils.INSTANCE.onEventMap(getContext(), "clockView_count", clockViewCount);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. The adapter must be set before loadCities, because the loader's
        // refresher calls setEditMode, which uses cityAdapter. The dial gets 720 steps (minutes
        // per 12 hours), and its empty progress listener means dragging it changes nothing else.
        View v = inflater.inflate(R.layout.fragment_time, container, false);
        context = getContext();
        timeTextHelper = new TimeTextHelper(context);
        clockDial = (CircularSeekBar) v.findViewById(R.id.theContent_fg_time);
        actionBarLayout = (LinearLayout) v.findViewById(R.id.actionBarLayout_fg_time);
        clearButton = v.findViewById(R.id.emptyLayout_fg_time);
        cityListView = (ListView) v.findViewById(R.id.lvCityList);
        addCityLayout = (LinearLayout) v.findViewById(R.id.addCityButtonLayout_time);
        cityListView.setSelector(android.R.color.transparent);
        cityNameView = (AutofitTextView) v
                .findViewById(R.id.theName_fg_time);
        localTimeView = (TextView) v.findViewById(R.id.localTime_fg_time);
        timeDiffView = (TextView) v
                .findViewById(R.id.daysCount_fg_time);
        editHintLayout = (LinearLayout) v.findViewById(R.id.editHintLayout_fg_time);
        selectedCityLayout = (LinearLayout) v.findViewById(R.id.selectedCityLayout_fg_time);
        addButton = (LinearLayout) v.findViewById(R.id.addButton_fg_time);
        confirmButton = (LinearLayout) v.findViewById(R.id.editModeButton_time);
        modeIcon = (ImageView) v.findViewById(R.id.editimg_time);
        modeLabel = (TextView) v.findViewById(R.id.edittext_time);
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clockDial.setMaxProgress(720);
        clockDial.setProgress(0.0f);
        clockDial.initDial();

        cityAdapter = new ClockListAdapter(context, timeTextHelper);
        cityAdapter.setListener(new CityListListener());
        cityListView.setAdapter(cityAdapter);

        clockDial.setSeekBarChangeListener(new CircularSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar seekBar, float progress) {

            }
        });
        loadCities();

        registerTimeReceiver();
        return v;
    }

    final void updateModeIcon(boolean edit) {
        // getString needs an attached fragment, so this returns early when detached. Edit mode
        // shows the finish icon and label, and the other mode shows the all-cities icon with the
        // title_section2 text.
        if (!isAdded())
            return;

        if (edit) {
            modeIcon.setBackgroundResource(R.drawable.time_finish_ic);
            modeLabel.setText(getString(R.string.common_finish));
        } else {
            modeIcon.setBackgroundResource(R.drawable.time_allcity_ic);
            modeLabel.setText(getString(R.string.title_section2));
        }
    }

    private void setEditMode(boolean editmode) {
        editMode = editmode;
        if (editMode) {
            // The list is pushed to the adapter only when entering edit mode. Leaving it just
            // swaps the visible bars.
            cityAdapter.setModels(cityList);
            actionBarLayout.setVisibility(View.GONE);
            addCityLayout.setVisibility(View.VISIBLE);
        } else {
            actionBarLayout.setVisibility(View.VISIBLE);
            addCityLayout.setVisibility(View.GONE);
        }
        updateModeIcon(editMode);
        updateLayoutVisibility();
    }

    private void refreshTime(long now) {
        // When no city is resolved, the saved id is looked up first. With no saved id, or none in
        // the list that has it, a local-time entry (id 1, empty zone string) is created, appended
        // and saved.
        if (selectedCity == null) {
            if (selectedCityId > 0 && cityList != null) {
                for (int i = 0; i < cityList.size(); ++i) {
                    if (cityList.get(i).id == selectedCityId) {
                        selectedCity = cityList.get(i);
                    }
                }
            }
            if (selectedCity == null) {
                selectedCity = new SortModel();
                if (isAdded() && context != null) {
                    selectedCity.setName(context.getString(R.string.local_time));
                }
                selectedCity.id = 1;
                selectedCity.tag = 1;
                selectedCity.sortLetters = "A";
                selectedCity.zongTime = "";
                cityList.add(selectedCity);
                saveCityList();
            }
        }
        // The local-time entry always shows the current localized string rather than the name
        // stored with it.
        if (selectedCity.id == 1) {
            if (isAdded() && context != null) {
                cityNameView.setText(context.getString(R.string.local_time));
            }
        } else {
            if (isAdded() && context != null) {
                cityNameView.setText(selectedCity.name);
            }
        }
        // Whole-hour offsets feed the text label, while the millisecond shift below moves the
        // displayed time.
        int currentHourOffset = TimeUtils.getZoneOffsetHours(selectedCity.zongTime);
        int localHourOffset = TimeUtils.getZoneOffsetHours(TimeZone.getDefault());
        // The zone difference in milliseconds: a city at +9 seen from +1 gives now + 28,800,000 ms.
        long nextTime = now + LiTimeUtils.getZoneShift(selectedCity.zongTime);
        timeDiffView.setText(timeTextHelper.describeHourDifference(currentHourOffset, localHourOffset));
        // Compares now with the shifted time, so a city already past midnight is labelled as the
        // next day.
        localTimeView.setText(timeTextHelper.describeDayDifference(now, nextTime));
        timeLabel = TimeFormatUtils.formatHourMinute(nextTime);
        TimeFormatUtils.getAmPmLabel(nextTime);
        int minutes = TimeUtils.parseTimeToMinutes(timeLabel);
        if (clockDial != null) {
            clockDial.setCenterText(timeLabel);
            // 720 minutes make one full turn of the 12-hour dial
            int progress = minutes % 720;
            // For example, 870 minutes wraps to 150, the same dial position.
            clockDial.setProgress(progress);
        }
        if (editMode) {
            cityAdapter.setModels(cityList);
        }
        // Saves the shown id on every refresh, including each minute tick.
        saveSelectedId(selectedCity.id);
    }

    private void saveSelectedId(int id) {
        ClockPrefs.setShowTimeCityId(context, id);
    }

    public boolean handleBackPress() {
        // The first back press only clears a selected row and returns false. It returns true when
        // nothing is selected.
        if (cityAdapter != null && cityAdapter.hasSelection()) {
            cityAdapter.setSelectedPosition(-1);
            cityAdapter.notifyDataSetChanged();
            return false;
        }
        return true;
    }
}
