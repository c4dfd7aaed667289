/*
 * Shows the user's alarm clocks, either as a list or as a single-clock view when none exist, using
 * data parsed from JSON in shared preferences. The list is reloaded from storage in three cases: a
 * ClockChangeEvent on the RxBus, an "action_close_clock" local broadcast, and any result from
 * AddClockActivity. onCreate runs initData before onCreateView, so the list and the shown clock
 * exist when the views and adapter are built. Edits and deletions come from the adapter through
 * ClockItemModifyCallBack, which passes storage and alarm cancelling to ClockFragmentMgr. A banner
 * appears while the float-view permission is missing and leads to a permission guide chosen per
 * device.
 */
package com.zenvivel.dtclock.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.rings.event.ClockChangeEvent;

import com.blankj.rxbus.RxBus;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.DTapps;
import com.zenvivel.dtclock.Manager.LocalBroadcastHelper;
import com.zenvivel.dtclock.activity.AddClockActivity;
import com.zenvivel.dtclock.adapter.ClockAdapter;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.constant.SharedPreferenceCfg;
import com.zenvivel.dtclock.dialog.PermissionSureDialog;
import com.zenvivel.dtclock.guidePermission.Help2PermissionActivity;
import com.zenvivel.dtclock.guidePermission.Help3PermissionActivity;
import com.zenvivel.dtclock.guidePermission.PermissionUtils;
import com.zenvivel.dtclock.utils.ClockTimeUtil;
import com.zenvivel.dtclock.utils.SharedPreferenceJson;
import com.zenvivel.umlibrary.UMPostUtils;
import com.google.gson.reflect.TypeToken;
import com.tools.permissions.library.DOPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class ClockFragment extends Fragment implements View.OnClickListener, DOPermissions.DOPermissionsCallbacks {

    /**
     * Host activity captured in onCreate, used for preferences, strings and the manager.
     */
    private Context mContext;
    private LinearLayout mClockLy;
    private RelativeLayout mMaximZHRy;
    private RelativeLayout mMaximENRy;
    /**
     * Set through setMenuCallback; while it is null, menu clicks do nothing.
     */
    private TimeFragment.MenuCallback mCallback;
    private LinearLayout mListLy;
    private LinearLayout mBottomAddLy;
    private ListView mClockList;
    private ImageView mMoreImg;
    private TextView mBottomAddTxt;
    private View lv_bottom_filter_v;
    /**
     * Clocks parsed from preferences and sorted by clockId; the whole list is replaced on each
     * reload.
     */
    private ArrayList<ClockBean> mDataList;
    private ClockBean curShowClockBean;
    private ClockFragmentMgr mgr;
    /**
     * True while the list layout is shown; initData sets it from whether any clock exists,
     * overriding the stored value.
     */
    private boolean isCurListState;
    boolean isHomePressed = false;
    /**
     * Id of the clock in the single-clock view; saveCurBeanId never stores 0.
     */
    private int curShowClockID;
    private ClockAdapter mClockListAdapter;
    private TextView mNoClock;
    private Activity activity;
    String cityName;
    /**
     * Inflated in initViews; onResume may remove it from the list when isHomePressed is set.
     */
    private View footerView;
    private RelativeLayout mPermissionTips;
    private TextView mPermissionSetting;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mgr = new ClockFragmentMgr(mContext);
        // Must come before analyticsAlarmCount, which reads mDataList's size.
        initData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_close_clock");
        // Registered for the fragment's lifetime and unregistered in onDestroy.
        LocalBroadcastHelper.registerLocalReceiver(mContext, mCloseClockReceiver, filter);
        analyticsAlarmCount();
        initEvent();
    }

    private void initEvent() {
        BusProvider.getBus().subscribe(this, new RxBus.Callback<ClockChangeEvent>() {
            @Override
            public void onEvent(ClockChangeEvent clockChangeEvent) {
                initData();
                // A new adapter instance has no item callback, so it is attached again before the
                // adapter is set on the list.
                mClockListAdapter = new ClockAdapter(getActivity(),mgr);
                mClockListAdapter.updataDataChang(mDataList);
                mClockListAdapter.setItemModifyCallBack(new ClockItemModifyCallBack());
                mClockList.setAdapter(mClockListAdapter);
                mClockListAdapter.notifyDataSetChanged();
                // After initData this is true exactly when at least one clock is stored.
                setPageShow(isCurListState);
            }
        });
    }

    private void initData() {
        curShowClockID = SharedPreferenceCfg.getShowClockId(mContext);
        isCurListState = SharedPreferenceCfg.getClockIsShowList(mContext);
        // parseJsonArray may give null when nothing is stored; the next check replaces that with
        // an empty list.
        mDataList = (ArrayList) SharedPreferenceJson.parseJsonArray(mContext,
                new TypeToken<List<ClockBean>>() {
                }.getType());
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // A three-way comparison without subtraction, so ids of opposite sign cannot overflow the
        // result.
        Collections.sort(mDataList, new Comparator<ClockBean>() {
            @Override
            public int compare(ClockBean lhs, ClockBean rhs) {
                if (lhs.clockId > rhs.clockId) {
                    return 1;
                } else if (lhs.clockId == rhs.clockId) {
                    return 0;
                }
                return -1;
            }
        });
        // Finds the stored shown clock. With duplicate ids the last match wins, and with no match
        // curShowClockBean keeps its earlier value, which is null on first creation.
        for (int i = 0; i < mDataList.size(); i++) {
            ClockBean clockBean = mDataList.get(i);
            if (curShowClockID == clockBean.clockId) {
                curShowClockBean = clockBean;
            }
        }
        // The stored list/single flag read above is overridden by whether any clocks exist.
        if (mDataList.size() > 0) {
            isCurListState = true;
        } else {
            isCurListState = false;
        }
        // On a first run with nothing stored, later code still gets a non-null bean to read.
        if (curShowClockID == 0 && mDataList.size() == 0 && curShowClockBean == null) {
            curShowClockBean = new ClockBean();
        }
        Log.e("joker", "init mDataList size: " + mDataList.size());
    }

    private void analyticsAlarmCount() {
        HashMap<String, String> param = new HashMap<String, String>();
        // Buckets the count for analytics: 3 clocks send "A3", 7 clocks send "A4+".
        if (mDataList.size() > 4) {
            param.put("number", "A4+");
        } else {
            param.put("number", "A" + mDataList.size());
        }
        UMPostUtils.INSTANCE.onEventMap(mContext, "alarmView_count", param);

        Properties mProps = new Properties();
        mProps.setProperty(" number", "count");

    }

    /**
     * Uses the same buckets without the "A" prefix: 5 clocks give "4+", and a null list gives "0".
     */
    public String getClockSize() {
        if (mDataList != null) {
            if (mDataList.size() > 4) {
                return "4+";
            } else {
                return "" + mDataList.size();
            }
        } else {
            return "0";
        }
    }

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    /**
     * The adapter is created in setViewInitInfo before setPageShow runs, because setPageShow calls
     * the adapter.
     */
    private View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_clock, null);
        mPermissionTips = view.findViewById(R.id.permission_tips);
        mBottomAddLy = view.findViewById(R.id.add_city_ly);
        mPermissionSetting = view.findViewById(R.id.txt_permission_setting);
        mPermissionSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner's setting text asks for confirmation first; only the dialog's
                // confirm action starts the guide.
                PermissionSureDialog permissionSureDialog = new PermissionSureDialog(requireContext(), () -> {
                    startPermissionGuide();
                });
                permissionSureDialog.show();
            }
        });
        mBottomAddTxt = view.findViewById(R.id.add_city_txt);
        mBottomAddTxt.setText(mContext.getString(R.string.add_clock));
        lv_bottom_filter_v = view.findViewById(R.id.clock_list_v);
        mListLy = view.findViewById(R.id.clock_list_ly);
        mClockLy = view.findViewById(R.id.clock_ly);
        mNoClock = view.findViewById(R.id.time_difference_txt);
        mClockList = view.findViewById(R.id.city_list);
        mMaximZHRy = view.findViewById(R.id.maxim_zh_ry);
        mMaximENRy = view.findViewById(R.id.maxim_en_ry);
        mMoreImg = view.findViewById(R.id.menu_img);
        // Still null when clocks are stored but none has the stored shown id.
        if (curShowClockBean == null) {
            curShowClockBean = new ClockBean();
        }
        setViewInitInfo();
        // Also stores the shown clock's id when it is nonzero.
        setClockViewShowInfo(curShowClockBean);
        setPageShow(isCurListState);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_clocks_footer, null);
        return view;
    }

    private void setViewInitInfo() {
        // A transparent selector removes the list's default press highlight.
        mClockList.setSelector(android.R.color.transparent);
        mClockListAdapter = new ClockAdapter(getActivity(), mgr);
        mClockListAdapter.updataDataChang(mDataList);
        mClockList.setAdapter(mClockListAdapter);
        mClockListAdapter.setItemModifyCallBack(new ClockItemModifyCallBack());
        // The add row, the menu icon and the overlay view are all handled by this fragment's
        // onClick.
        mBottomAddLy.setOnClickListener(this);
        mMoreImg.setOnClickListener(this);
        lv_bottom_filter_v.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onDestroyView.
        BusProvider.getBus().register(this);
        if (mClockListAdapter != null) {
            mClockListAdapter.notifyDataSetChanged();
        }
        String language = getResources().getConfiguration().locale.getLanguage();
        // Language codes zh, TW or HK show the Chinese maxim panel; every other language shows the
        // English one.
        if (language.equals("zh") || language.equals("TW") || language.equals("HK")) {
            mMaximZHRy.setVisibility(View.VISIBLE);
            mMaximENRy.setVisibility(View.GONE);
        } else {
            mMaximENRy.setVisibility(View.VISIBLE);
            mMaximZHRy.setVisibility(View.GONE);
        }

        if (isHomePressed) {
            mClockList.removeHeaderView(footerView);
            isHomePressed = false;
        }
        // Checked on every resume, so the banner hides once the user comes back from the guide
        // with the permission granted.
        if (!PermissionUtils.isFloatViewPermission(requireContext())) {
            mPermissionTips.setVisibility(View.VISIBLE);
        } else {
            mPermissionTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setCircleTime(int time) {
        ClockTimeUtil.getTimeString(mContext, curShowClockBean.AMorPm, time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_city_ly:
                // Request code 1 with id -1 adds a clock; modifyItem uses request code 0 with the
                // clock's list position, which AddClockActivity reads as an index.
                modifyOrAddClock(1, -1);
                UMPostUtils.INSTANCE.onEvent(mContext, "Click_addalarm");
                break;
            case R.id.clock_list_v:
                // A tap on the overlay only leaves delete mode, passing -1 as the other exits from
                // delete mode do.
                if (isCurListState && mClockListAdapter != null && mClockListAdapter.isDelet()) {
                    mClockListAdapter.setIsDelet(-1);

                }
                break;
            case R.id.menu_img:
                if (mCallback != null) {
                    mCallback.onMenuClick();
                }
                break;
        }
    }

    /**
     * Saves the chosen mode to preferences and swaps the layouts. The text shows the shown clock's
     * weekdays, or the no-clock string in single view when the list is empty. The views and
     * adapter from onCreateView must exist.
     */
    private void setPageShow(boolean showListState) {
        if (showListState) {
            isCurListState = true;
            SharedPreferenceCfg.setClockIsShowList(mContext, true);
            mClockLy.setVisibility(View.GONE);
            mListLy.setVisibility(View.VISIBLE);
            mClockListAdapter.updataDataChang(mDataList);
            mNoClock.setText(ClockTimeUtil.getWeekText(mContext, curShowClockBean.period));
        } else {
            isCurListState = false;
            SharedPreferenceCfg.setClockIsShowList(mContext, false);
            mClockLy.setVisibility(View.VISIBLE);
            mListLy.setVisibility(View.GONE);
            if (mDataList.size() <= 0) {
                mNoClock.setText(getString(R.string.no_clock));
            } else {
                mNoClock.setText(ClockTimeUtil.getWeekText(mContext, curShowClockBean.period));
            }
        }
    }

    private void setClockViewShowInfo(ClockBean clockbean) {
        if (clockbean == null) {
            clockbean = mgr.getNewClockBean(mDataList);
        }
        curShowClockBean = clockbean;
        saveCurBeanId(curShowClockBean);
        // Minutes on a 12-hour dial: 14:30 gives 14 % 12 = 2, then 2 * 60 + 30 = 150.
        int setTime = curShowClockBean.getSetHour() %12*60+curShowClockBean.getSetMin();
        setCircleTime(setTime);
    }

    private void saveCurBeanId(ClockBean clockbean) {
        // Skips id 0, so placeholder beans never overwrite the stored shown id.
        if (clockbean.clockId != 0) {
            curShowClockID = clockbean.clockId;
            SharedPreferenceCfg.setShowClockId(mContext, curShowClockID);
        }
    }

    public void setMenuCallback(TimeFragment.MenuCallback callback) {
        mCallback = callback;
    }

    /**
     * The adapter calls these methods for item edit, item tap and item delete.
     */
    public class ClockItemModifyCallBack implements ClockAdapter.ItemModifyCallBack {
        @Override
        public void modifyItem(int position) {
            modifyOrAddClock(0, position);
            UMPostUtils.INSTANCE.onEvent(mContext, "click_to_alarmedit");
        }

        @Override
        public void chooseItemCallback(ClockBean clockBean) {
            if (mClockListAdapter != null) {
                // While delete mode is on, a tap only leaves that mode; otherwise the tapped clock
                // opens in single view.
                if (mClockListAdapter.isDelet()) {
                    mClockListAdapter.setIsDelet(-1);
                } else {
                    curShowClockBean = clockBean;
                    setClockViewShowInfo(curShowClockBean);
                    setPageShow(false);
                }
            }
        }

        @Override
        public void deletItem(int position) {
            // The manager removes the item by position, saves the list, and cancels the alarm when
            // no open clock still shares its id.
            ClockBean deletedClock = mgr.deletClockItem(mDataList, position);
            if (deletedClock.clockId == curShowClockID) {
                if (mDataList.size() == 0) {
                    curShowClockBean = new ClockBean();
                    isCurListState = false;
                } else {
                    // Picks a neighbour of the deleted shown clock. With 3 clocks, deleting
                    // position 2 leaves size 2, so index 1 is shown; deleting position 0 shows the
                    // clock that moved into index 0.
                    if (mDataList.size() <= position) {
                        curShowClockBean = mDataList.get(position - 1);
                    } else {
                        curShowClockBean = mDataList.get(position);
                    }
                }
            } else {
                if (mDataList.size() == 0) {
                    curShowClockBean = new ClockBean();
                    isCurListState = false;
                }
            }
            // setPageShow runs first, so its weekday text comes from the newly chosen bean;
            // setClockViewShowInfo then stores that bean's id.
            setPageShow(isCurListState);
            setClockViewShowInfo(curShowClockBean);
        }

    }

    /*
     * 更改或者添加闹钟
     */
    void modifyOrAddClock(int reqCode, int clockKey) {
        Log.e("joker", "modifyOrAddClock");
        Intent intent = new Intent(mContext, AddClockActivity.class);
        // Carries -1 for a new clock, or the list position when editing.
        intent.putExtra("clock_key", clockKey);
        startActivityForResult(intent, reqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the request or result code, so a cancelled edit also refreshes the
        // list.
        initData();
        setPageShow(isCurListState);
        // Posting defers the scroll to the last item until the list has taken in the adapter
        // change.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mClockList.setSelection(mDataList.size() - 1);
            }
        });
        SharedPreferenceCfg.getIsHoneyTip(mContext);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyDown() {
        // Returns false when the key press was used here to leave delete mode; true lets it go on.
        if (isCurListState && mClockListAdapter != null && mClockListAdapter.isDelet()) {
            mClockListAdapter.setIsDelet(-1);// 隐藏删除按钮

            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Caught so that a failed unregister still reaches super.onDestroy.
        try {
            LocalBroadcastHelper.unregisterLocalReceiver(mContext, mCloseClockReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private BroadcastReceiver mCloseClockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("joker", "mDataList onReceive");
            // Reloads without initData's sort or null check, so the list keeps its stored order.
            mDataList = (ArrayList) SharedPreferenceJson.parseJsonArray(mContext,
                    new TypeToken<List<ClockBean>>() {
                    }.getType());
            if (mClockListAdapter != null) {
                mClockListAdapter.updataDataChang(mDataList);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to DOPermissions with this fragment as the callbacks.
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void startPermissionGuide() {
        Log.e("aabb", "" + Build.MANUFACTURER);
        // Sets the app-wide guiding flag before leaving for the guide.
        DTapps.Companion.setGuideIng(true);
        // Devices matched by isHuaWeiDevice, isVivoDevice or isMeiZuDevice, and isOppoDevice on
        // Android 10 or later, get Help2PermissionActivity; all others get
        // Help3PermissionActivity.
        if (PermissionUtils.isHuaWeiDevice() || PermissionUtils.isVivoDevice() || PermissionUtils.isMeiZuDevice()) {
            startActivity(new Intent(requireContext(), Help2PermissionActivity.class));
        } else if (PermissionUtils.isOppoDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivity(new Intent(requireContext(), Help2PermissionActivity.class));
        } else {
            startActivity(new Intent(requireContext(), Help3PermissionActivity.class));
        }
    }
}
