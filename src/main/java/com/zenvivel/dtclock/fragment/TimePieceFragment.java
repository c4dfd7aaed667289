/*
 * Shows a countdown timer screen. The user picks a duration on a circular dial capped at 3600
 * seconds, in a minute/second wheel picker, or by tapping a saved note in a grid panel. Starting
 * the timer hands the duration, in tenths of a second, to a bound TimepieceService2 binder. The
 * service reports progress through TimerCallback, which is posted to uiHandler so the dial is
 * redrawn on the main thread. The int timerState drives which buttons and fields setState shows.
 * onPause saves the countdown with a timestamp and onResume uses it to work out how much time has
 * passed while the screen was away.
 */
package com.zenvivel.dtclock.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvivel.dtclock.DTapps;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.adapter.NoteAdapter;
import com.zenvivel.dtclock.bean.NoteBean;
import com.zenvivel.dtclock.bean.TimePieceSaveStateBean;
import com.zenvivel.dtclock.constant.AppConstants;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.constant.TimerPresets;
import com.zenvivel.dtclock.service.TimepieceService2;
import com.zenvivel.dtclock.utils.DensityUtils;
import com.zenvivel.dtclock.utils.NameFilterUtils;
import com.zenvivel.dtclock.utils.ObjectFileStore;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.view.BlurUtils;
import com.zenvivel.dtclock.view.CircularSeekBar;
import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.idobox.R;
import com.lis.wheelview.WheelView;

import java.util.ArrayList;

/**
 * Receives clicks from the buttons, mask, reminder panel and wheel bar that register it in
 * createView and initListeners. The timer value is held in remainingSeconds and the screen mode in
 * timerState.
 */
public class TimePieceFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rootContainer, timerLayout;
    private ImageView backgroundView;
    /**
     * Blurred strip drawn behind the notes panel. It is recycled and cleared in releaseBlurBitmap
     * whenever the panel closes.
     */
    private Bitmap blurredBackground;
    private LinearLayout runningControls, idleLayout, countdownLayout, notesPanel, wheelPanel, wheelCancelLayout, wheelConfirmLayout;
    private Button startButton, pauseButton, resetButton;
    private GridView notesGrid;
    private NoteAdapter noteAdapter;
    private View maskView, reminderView, finishPanel;
    private com.lis.wheelview.MinuteSecondPicker timeWheel;
    private LinearLayout notesButton, addTagButton;
    private RelativeLayout bottomBar;
    private TextView titleText;
    private EditText titleEdit;
    private CheckBox saveNoteCheck;


    /**
     * Host callbacks that show or hide navigation and a panel outside this fragment. Every use
     * checks them for null, so the fragment also works before setNavListener or setPanelListener
     * is called.
     */
    private MainActivity.NavListener navListener;
    private MainActivity.PanelListener panelListener;
    //时间轮盘
    private CircularSeekBar circularSeekBar;
    //当前时间(默认0)
    private int remainingSeconds = 0;
    //timer状态(默认空闲)
    private int timerState = 0;
    /**
     * Notes shown in the grid, loaded once in loadNotes. Item positions in noteAdapter index
     * straight into this list.
     */
    private ArrayList<NoteBean> notes;
    /**
     * Stores notes and the saved timer state, and picks the next free default name number.
     */
    private TimePieceNoteManager timerRepository;

    /**
     * Binder received in onServiceConnected. It stays null until the connection arrives, so each
     * call through it is guarded.
     */
    private TimepieceService2.TimepieceBinder timerService;

    /**
     * Callback that the service invokes, which may be off the main thread. Progress is forwarded
     * through uiHandler rather than touching views here.
     */
    private TimerCallback timerCallback = new TimerCallback() {
        @Override
        public void onProgress(int progress) {
            // Progress comes in tenths of a second because startTimer sends countdown / 100.
            // Multiplying by 100 turns it back into milliseconds: a report of 455 becomes 45500
            // ms.
            Message message = uiHandler.obtainMessage();
            message.obj = progress * 100;
            message.what = 4;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onReset() {
            resetTimer();
        }
    };
    /**
     * Main-thread side of timerCallback. Messages 0 to 3 are ignored, 4 carries progress in
     * milliseconds, and 5 resets the timer.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                    // Milliseconds are cut down to whole seconds: 45500 gives 45, and the dial and
                    // its "mm:ss" center text both show 45 seconds.
                    remainingSeconds = (int) msg.obj / 1000;
                    setDialProgress(remainingSeconds);
                    circularSeekBar.setCenterText(TimeUtils.formatMinutes(remainingSeconds));
                    circularSeekBar.postInvalidate();
                    break;
                case 5:
                    resetTimer();
                    break;
            }
        }
    };
    /**
     * Title shown above the running timer. It is saved with the timer state, so it survives
     * pausing and resuming the fragment.
     */
    private String timerTitle;
    /**
     * Set by showReminder and cleared by the dial's finish-draw listener. The reminder views
     * appear only after the dial has redrawn with its indicator.
     */
    private boolean reminderPending;

    /**
     * Refreshed on every getContext call and not read elsewhere in this class.
     */
    private Activity hostActivity;

    /**
     * Falls back to the application context when the fragment is not attached, so onCreate and the
     * analytics calls always get a non-null Context.
     */
    @Override
    public Context getContext() {
        hostActivity = getActivity();
        if (hostActivity == null) {
            return DTapps.getAppContext();
        }
        return hostActivity;
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.timer_btn_reset:
                resetTimer();
                break;
            case R.id.timer_btn_start:
                if (notesPanel != null && notesPanel.getVisibility() == View.VISIBLE) {
                    closePanels();
                }
                // Duration in milliseconds taken from the dial or wheel. For example, 150 seconds
                // becomes 150000. Zero means nothing has been chosen, so a toast is shown and the
                // timer does not start.
                int startCountdown = remainingSeconds * 1000;
                if (startCountdown <= 0) {
                    Toast.makeText(appContext, appContext.getString(R.string.tips_select_time), Toast.LENGTH_SHORT).show();
                    return;
                }
                UMPostUtils.INSTANCE.onEvent(getContext(), "Timer_click_start");
                // Mode 1 is the "add tag" editing mode entered from timer_add_tag. Only there can
                // a title be typed and the timer saved as a new note.
                if (timerState == 1) {
                    saveNoteCheck.setVisibility(View.GONE);
                    String enteredTitle = titleEdit.getText().toString();
                    if (saveNoteCheck.isChecked()) {
                        NoteBean newNote = new NoteBean();

                        // An empty title falls back to the hint. timer_add_tag sets the hint to
                        // the free-name prefix followed by a free number, so removing the prefix
                        // leaves that number. For example, the prefix followed by 3 gives nameId
                        // 3.
                        if (TextUtils.isEmpty(enteredTitle)) {
                            enteredTitle = titleEdit.getHint().toString();
                            String freeNamePrefix = appContext.getString(R.string.tips_free_tag_name);
                            if (!TextUtils.isEmpty(enteredTitle)) {
                                newNote.nameId = Integer.valueOf(enteredTitle.replace(freeNamePrefix, ""));
                            }
                        } else {
                            // A typed title gets nameId 0, so it takes no slot from the numbered
                            // default names.
                            newNote.nameId = 0;
                        }
                        // Line breaks are removed so the name stays on one line in the grid and
                        // title.
                        newNote.name = enteredTitle.replaceAll("\r|\n", "");
                        newNote.time = startCountdown;
                        newNote.src = "general_normal";
                        // A negative defultId marks a user note. The grid click handler then shows
                        // the stored name instead of looking one up in the localized default
                        // array.
                        newNote.defultId = -1;
                        timerRepository.addNote(notes, newNote);
                        UMPostUtils.INSTANCE.onEvent(getContext(), "Click_add_label_to_custom");
                        timerTitle = enteredTitle;
                    } else {
                        if (TextUtils.isEmpty(enteredTitle)) {
                            CharSequence hint = titleEdit.getHint();
                            if (hint != null) {
                                timerTitle = hint.toString();
                            } else {
                                timerTitle = " ";
                            }
                        } else {
                            timerTitle = enteredTitle;
                        }
                    }
                } else if (timerState == 0) {
                    // Starting straight from mode 0 has no title, so a blank placeholder is shown.
                    timerTitle = "  ";
                }
                // Switches the title area from the editor to the read-only label before the
                // running controls are shown.
                titleText.setText(timerTitle);
                if (titleEdit.getVisibility() == View.VISIBLE) {
                    titleEdit.clearComposingText();
                    titleEdit.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                }
                setState(2);
                startTimer(startCountdown);
                break;
            // Toggles between running (2) and paused (3). Pausing sets timerState directly rather
            // than through setState, because the controls shown are the same in both modes and
            // only the button label changes.
            case R.id.timer_btn_pause:
                if (timerState == 2) {
                    timerState = 3;
                    pauseTimer();
                    pauseButton.setText(appContext.getResources().getString(R.string.btn_resume));
                } else if (timerState == 3) {
                    // Resuming restarts the service from remainingSeconds. The restart is in whole
                    // seconds, so any part-second left at pause time is lost: 45.7 s resumes as
                    // 45000 ms.
                    timerState = 2;
                    startTimer(remainingSeconds * 1000);
                    pauseButton.setText(appContext.getResources().getString(R.string.btn_pause));
                }
                break;
            // Toggles the notes panel, then refreshes the adapter from the current list either
            // way.
            case R.id.timer_btn_notes:
                UMPostUtils.INSTANCE.onEvent(getContext(), "common alarm");
                if (notesPanel != null && notesPanel.getVisibility() != View.VISIBLE) {
                    showNotesPanel();
                } else {
                    closePanels();
                }
                noteAdapter.setNotes(notes);
                break;
            case R.id.timer_sign:
                if (finishPanel.getVisibility() == View.VISIBLE) {
                    dismissReminder();
                }
                break;
            // A tap on the dimming mask closes whatever it covers: the finish reminder, the notes
            // panel and the wheel picker.
            case R.id.timer_hint_mask:
                if (finishPanel.getVisibility() == View.VISIBLE) {
                    dismissReminder();
                }
                closePanels();
                break;
            // Enters title-editing mode with an unchecked "save as note" box, an empty title and a
            // hint numbered with the next free name id. The dial is cleared so a fresh duration
            // must be picked.
            case R.id.timer_add_tag:
                setState(1);
                if(saveNoteCheck.getVisibility()==View.GONE){
                    saveNoteCheck.setVisibility(View.VISIBLE);
                }
                saveNoteCheck.setChecked(false);
                String hint = appContext.getString(R.string.tips_free_tag_name);
                titleEdit.setText("");
                titleEdit.setHint(hint + timerRepository.findFreeNameId(notes));
                closePanels();
                circularSeekBar.setTouchAble(true);
                resetDial();
                UMPostUtils.INSTANCE.onEvent(getContext(), "add tag");
                break;
            case R.id.bottom:
                closePanels();
                break;
            case R.id.tv_btn_cancel:
                cancelWheel();
                break;
            case R.id.tv_btn_confirm:
                confirmWheel();
                break;
        }
    }

    /**
     * appContext is set before super.onCreate because getContext is overridden to fall back to the
     * application context. The note manager built here needs it.
     */
    @Override
    public void onCreate(Bundle savedState) {
        appContext = getContext();
        super.onCreate(savedState);
        timerRepository = new TimePieceNoteManager(appContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return createView(inflater, container, savedState);
    }

    /**
     * Builds the view tree and adds the minute/second wheel picker by hand. The layout is inflated
     * without a parent, so the root's own layout parameters are left to the container.
     */
    private View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_timepiece, null);
        rootContainer = (RelativeLayout) view.findViewById(R.id.fl_root);
        circularSeekBar = (CircularSeekBar) view.findViewById(R.id.timer_wheel);
        startButton = (Button) view.findViewById(R.id.timer_btn_start);
        pauseButton = (Button) view.findViewById(R.id.timer_btn_pause);
        resetButton = (Button) view.findViewById(R.id.timer_btn_reset);
        runningControls = (LinearLayout) view.findViewById(R.id.ll_timing_buttons);
        idleLayout = (LinearLayout) view.findViewById(R.id.ll_notes_btns);
        notesButton = (LinearLayout) view.findViewById(R.id.timer_btn_notes);
        addTagButton = (LinearLayout) view.findViewById(R.id.timer_add_tag);
        countdownLayout = (LinearLayout) view.findViewById(R.id.ll_count_down);
        bottomBar = (RelativeLayout) view.findViewById(R.id.bottom);
        titleText = (TextView) view.findViewById(R.id.tv_title_dot);
        titleEdit = (EditText) view.findViewById(R.id.et_title_edit);
        saveNoteCheck = (CheckBox) view.findViewById(R.id.timer_save_as_note);
        notesPanel = (LinearLayout) view.findViewById(R.id.fl_notes);
        timerLayout = (RelativeLayout) view.findViewById(R.id.rl_timer);
        backgroundView = (ImageView) view.findViewById(R.id.iv_background);
        maskView = view.findViewById(R.id.timer_hint_mask);
        maskView.setOnClickListener(this);
        reminderView = view.findViewById(R.id.timer_hint_view);
        finishPanel = view.findViewById(R.id.timer_sign);
        finishPanel.setOnClickListener(this);
        noteAdapter = new NoteAdapter(appContext);
        notesGrid = (GridView) notesPanel.findViewById(R.id.lv_notes_date);
        // The picker allows 0 to 59 for both minutes and seconds, each shown with two digits. The
        // dial itself goes up to 3600 seconds, so durations of a full hour can only be set on the
        // dial.
        timeWheel = new com.lis.wheelview.MinuteSecondPicker(appContext, R.layout.layout_time_picker);
        wheelPanel = timeWheel.createTimeView(59, "%02d", appContext.getString(R.string.tips_minute), 59, "%02d", appContext.getString(R.string.tips_second), wheelListener);
        RelativeLayout.LayoutParams wp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        wp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        wp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The picker panel sits at the bottom of the root. It stays hidden until the dial is
        // tapped (dialClickListener) and is hidden again by cancel, confirm or closePanels.
        rootContainer.addView(wheelPanel, wp);
        wheelCancelLayout = (LinearLayout) wheelPanel.findViewById(R.id.tv_btn_cancel);
        wheelCancelLayout.setOnClickListener(this);
        wheelConfirmLayout = (LinearLayout) wheelPanel.findViewById(R.id.tv_btn_confirm);
        wheelConfirmLayout.setOnClickListener(this);
        wheelPanel.setVisibility(View.GONE);
        // Must run after every view field above is assigned, because it registers listeners on
        // them and sets up the dial.
        initListeners();
        return view;
    }

    private void cancelWheel() {
        wheelPanel.setVisibility(View.GONE);
        hideOverlay();
    }

    /**
     * Converts the picker into seconds. For example, 2 minutes 30 seconds gives 150, which is
     * stored and pushed to the dial before the picker and mask are hidden.
     */
    private void confirmWheel() {
        remainingSeconds = timeWheel.getMinutes() * 60 + timeWheel.getSeconds();
        circularSeekBar.setProgress(remainingSeconds);
        wheelPanel.setVisibility(View.GONE);
        hideOverlay();
    }

    /**
     * Clears the drawing cache built in showNotesPanel and recycles the blurred bitmap. The field
     * is nulled so a recycled bitmap is never drawn or recycled twice.
     */
    private void releaseBlurBitmap() {
        circularSeekBar.destroyDrawingCache();
        if (blurredBackground != null) {
            blurredBackground.recycle();
        }
        blurredBackground = null;
        backgroundView.setBackgroundDrawable(null);
    }

    /**
     * onPause has normally already unbound, and unbinding a connection that is not bound throws
     * IllegalArgumentException, so the exception is swallowed.
     */
    @Override
    public void onDestroy() {
        try {
            appContext.unbindService(serviceConnection);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Saves the timer with the current time in milliseconds, so onResume can subtract the time
     * spent away. States outside 0 to 3 save nothing. Every listed state stores the same fields.
     */
    @Override
    public void onPause() {
        TimePieceSaveStateBean saveStateBean = null;
        switch (timerState) {
            case 0:
                saveStateBean = new TimePieceSaveStateBean();
                saveStateBean.lastTime = System.currentTimeMillis();
                saveStateBean.time = remainingSeconds * 1000;
                saveStateBean.state = timerState;
                saveStateBean.titleName = timerTitle;
                break;
            case 1:
                saveStateBean = new TimePieceSaveStateBean();
                saveStateBean.lastTime = System.currentTimeMillis();
                saveStateBean.time = remainingSeconds * 1000;
                saveStateBean.state = timerState;
                saveStateBean.titleName = timerTitle;
                break;
            case 2:
                saveStateBean = new TimePieceSaveStateBean();
                saveStateBean.lastTime = System.currentTimeMillis();
                saveStateBean.time = remainingSeconds * 1000;
                saveStateBean.state = timerState;
                saveStateBean.titleName = timerTitle;
                break;
            case 3:
                saveStateBean = new TimePieceSaveStateBean();
                saveStateBean.lastTime = System.currentTimeMillis();
                saveStateBean.time = remainingSeconds * 1000;
                saveStateBean.state = timerState;
                saveStateBean.titleName = timerTitle;
                break;
            default:
                break;
        }
        // Only states 2 and 3 are read back in onResume. For states 0 and 1 the record is written
        // but nothing is restored from it.
        if (saveStateBean != null)
            TimePieceNoteManager.saveTimePiece(saveStateBean, appContext);
        // Unbound on every pause and rebound in onResume. The service was also started with
        // startService, so it keeps running while unbound.
        try {
            appContext.unbindService(serviceConnection);
        } catch (Exception ignored) {
        }

        super.onPause();
    }


    /**
     * Starts and binds the service, then rebuilds the screen from the record saved by onPause or
     * startTimer. Binding completes later in onServiceConnected.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent startIntent = new Intent(appContext, TimepieceService2.class);
        appContext.startService(startIntent);
        appContext.bindService(startIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);

        TimePieceSaveStateBean stateBean = TimePieceNoteManager.loadTimePiece(appContext);
        if (stateBean != null) {
            switch (stateBean.state) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    timerTitle = stateBean.titleName;
                    // Elapsed milliseconds since the save. For example, saved time 90000 with
                    // 24563 ms away leaves 65437.
                    int dt = (int) (System.currentTimeMillis() - stateBean.lastTime);
                    // If the countdown would already have run out, the screen returns to mode 0
                    // with a zero dial instead of restarting.
                    if (stateBean.time - dt <= 0) {
                        remainingSeconds = 0;
                        setState(0);
                    } else {
                        // The remainder is rounded down to a multiple of 20 ms, so 65437 becomes
                        // 65420. The dial then shows 65 seconds and the service restarts from
                        // 65420 ms.
                        int totalMillis = stateBean.time - dt;
                        int mod = totalMillis % 20;
                        totalMillis -= mod;
                        remainingSeconds = totalMillis / 1000;
                        startTimer(totalMillis);
                        setDialProgress(remainingSeconds);
                        setState(2);
                    }
                    titleText.setText(timerTitle);
                    break;
                // A paused timer is restored without restarting the service. The saved
                // milliseconds become whole seconds, so 45000 shows as 45.
                case 3:
                    timerTitle = stateBean.titleName;
                    titleText.setText(timerTitle);
                    setState(stateBean.state);
                    remainingSeconds = stateBean.time / 1000;
                    setDialProgress(remainingSeconds);
                    break;

            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        loadNotes();
    }

    /**
     * Loads the notes list at most once per fragment instance. The early return keeps the list
     * that onClick and the grid have already changed.
     */
    private void loadNotes() {

        if (notes != null) {
            return;
        }
        notes = (ArrayList<NoteBean>) ObjectFileStore.loadObject(
                "notes", appContext);
        // No stored list yet, so default notes are built. Entry i takes its display name from the
        // string array and its image key and duration from the same index in TimerPresets. Those
        // arrays must be at least as long as the string array.
        if (notes == null) {
            String[] defaults = appContext.getResources().getStringArray(R.array.notes_default);
            notes = new ArrayList<>();
            String[] nameSrcs = TimerPresets.presetNames;
            int[] durations = TimerPresets.presetDurations;
            for (int i = 0; i < defaults.length; i++) {
                NoteBean bean = new NoteBean();
                bean.name = defaults[i];
                bean.src = nameSrcs[i];
                bean.time = durations[i];
                bean.nameId = 0;
                bean.isDefult = true;
                bean.defultId = i;
                notes.add(bean);
            }
            // The defaults are saved right away, so later loads find the file and skip this
            // branch.
            ObjectFileStore.saveObject(notes, "notes", appContext);
        }
    }

    /**
     * Context used for resources, the service and storage. It is set in onCreate and may be the
     * application context when the fragment is detached.
     */
    private Context appContext;

    /**
     * Used by the pause button. It calls the binder's reset() and leaves remainingSeconds
     * untouched, so resuming can restart from it.
     */
    private void pauseTimer() {
        if (timerService != null) {
            timerService.reset();
        }
    }

    /**
     * Returns to mode 0 with an empty dial and calls the binder's pause(). It also runs when the
     * service reports onReset or message 5 arrives.
     */
    private void resetTimer() {
        circularSeekBar.setTouchAble(true);
        circularSeekBar.clearProgressArc();
        remainingSeconds = 0;
        resetDial();
        if (timerService != null)
            timerService.pause();
        setState(0);
    }

    /**
     * Wires click targets and sets up the dial. It is called from createView after every view is
     * found, and must not run before then.
     */
    public void initListeners() {
        notesGrid.setAdapter(noteAdapter);
        startButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        notesButton.setOnClickListener(this);
        addTagButton.setOnClickListener(this);
        timerLayout.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        // The dial's progress unit is seconds, so 3600 allows up to one hour.
        circularSeekBar.setMaxProgress(3600);
        resetDial();

        circularSeekBar.initDial();
        circularSeekBar.setLabelText1(appContext.getString(R.string.tips_minute));
        circularSeekBar.setLabelText2(appContext.getString(R.string.tips_second));

        circularSeekBar.setTouchAble(true);
        circularSeekBar.setOnViewClickListener(dialClickListener);

        //设置，移动半径。
        circularSeekBar.setMoveRadio(6.0F);
        setStartButtonActive(false);

        //选择时间的回调监听
        circularSeekBar
                .setSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {
                    // Dragging the dial sets the duration. Progress arrives as a float and is
                    // truncated to whole seconds. Zero switches the start button to its inactive
                    // look.
                    @Override
                    public void onProgressChanged(CircularSeekBar seekBar,
                            float progress) {
                        remainingSeconds = (int) progress;
                        if (progress == 0) {
                            setStartButtonActive(false);
                        } else {
                            setStartButtonActive(true);
                        }

                        circularSeekBar.setCenterText(TimeUtils.formatMinutes((int) progress));


                    }

                });
        // After the dial finishes drawing, a pending reminder is shown once: the overlay views
        // appear, the host navigation is shown and the host panel hidden. The flag is then cleared
        // so later draws do nothing.
        circularSeekBar.setOnFinishDrawListener(new CircularSeekBar.OnFinishDrawListener() {
            @Override
            public void onFinishDraw() {
                if (reminderPending) {
                    reminderView.setVisibility(View.VISIBLE);
                    finishPanel.setVisibility(View.VISIBLE);
                    //开启提醒时候，顶部panel
                    if (navListener != null) {
                        navListener.setNavVisible(true);
                    }
                    if (panelListener != null) {
                        panelListener.setPanelVisible(false);
                    }
                    reminderPending = false;
                }
            }
        });
        circularSeekBar.setAnimFinshedListener(animFinishListener);
        // A tap on a saved note starts it at once and skips mode 1. Default notes take their title
        // from the localized array by defultId, so a language change is reflected. User notes use
        // their stored name.
        notesGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view,
                            int position, long id) {
                        closePanels();
                        NoteBean selectedNote = notes.get(position);

                        int duration = selectedNote.time;
                        // Stored note times are in milliseconds. 300000 becomes 300 seconds for
                        // the dial.
                        remainingSeconds = duration / 1000;
                        if (selectedNote.defultId >= 0) {
                            timerTitle = appContext.getResources().getStringArray(R.array.notes_default)[selectedNote.defultId];
                        } else {
                            timerTitle = selectedNote.name;
                        }
                        titleText.setText(timerTitle);
                        startTimer(duration);
                        setState(2);
                    }
                });
        // Keeps the title filtered and at most five characters long. Each setText here fires the
        // watcher again, and the calls stop once the text is already filtered and short enough.
        titleEdit.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;
            private int textLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
                // This value is overwritten a few lines later with the real length, which is what
                // afterTextChanged checks.
                textLength = before + count;
                String text = titleEdit.getText().toString();
                String filtered = NameFilterUtils.filterName(text);
                // Replaces the text only when filtering changed it, so unchanged input does not
                // start another round of callbacks.
                if (!text.equals(filtered)) {
                    titleEdit.setText(filtered);
                }
                // The cursor is moved to the end after any replacement, and afterTextChanged
                // relies on this: its selection end equals the text length.
                titleEdit.setSelection(titleEdit.length());

                textLength = titleEdit.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the text to its first five characters. Typing a sixth character gives
                // length 6 and selection end 6, so delete(5, 6) removes it.
                if (textLength > 5) {
                    selectionEnd = titleEdit.getSelectionEnd();
                    s.delete(5, selectionEnd);
                    titleEdit.setText(s.toString());
                }
            }
        });
    }

    /**
     * Connection used by onResume's bind. Connecting stores the binder and registers
     * timerCallback, so progress and reset reports reach this fragment.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        // Each reconnection after onResume registers the callback again on the new binder.
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            timerService = (TimepieceService2.TimepieceBinder) service;
            timerService.setListener(timerCallback);
        }
    };

    /**
     * Contract for the service's reports. Progress is in tenths of a second, and onReset returns
     * the screen to its starting mode.
     */
    public interface TimerCallback {
        void onProgress(int progress);

        void onReset();
    }

    /**
     * Signals that the countdown has ended. With AppConstants.vibrateEnabled set it only clears
     * the dial indicator. Otherwise it shows the indicator with its two texts and sets
     * reminderPending, so the full reminder appears after the next draw.
     */
    public void showReminder() {
        if (circularSeekBar == null) {
            return;
        }
        if (AppConstants.vibrateEnabled || circularSeekBar == null) {
            circularSeekBar.finishIndicate();
        } else {
            UMPostUtils.INSTANCE.onEvent(getContext(), "Timer_reminder");
            circularSeekBar.setIndicateContorl(indicateListener);
            circularSeekBar.setIsShowIndicate(true);
            circularSeekBar.setIndicateTopText(getString(R.string.tips_reminder_top));
            circularSeekBar.setIndicateBottomText(getString(R.string.tips_reminder_bottom));
            reminderPending = true;
        }
    }

    /**
     * Closes the finish reminder if it is showing, then closes the notes panel, wheel and mask.
     */
    public void hideReminderAndPanels() {
        if (finishPanel.getVisibility() == View.VISIBLE) {
            dismissReminder();
        }
        closePanels();
    }

    //点击轮盘，弹出时间选择器并显示当前时间
    CircularSeekBar.OnViewClickListener dialClickListener = new CircularSeekBar.OnViewClickListener() {
        // Opens the wheel picker preset to the current duration. For example, 150 seconds shows 2
        // minutes and 30 seconds.
        @Override
        public void onViewClick() {
            wheelPanel.setVisibility(View.VISIBLE);
            showOverlay();
            timeWheel.setMinutes(remainingSeconds / 60);
            timeWheel.setSeconds(remainingSeconds % 60);
        }
    };

    /**
     * Tapping the dial's indicator dismisses the finish reminder, the same as tapping the reminder
     * panel.
     */
    CircularSeekBar.OnIndicateClickListener indicateListener = new CircularSeekBar.OnIndicateClickListener() {
        @Override
        public void onIndicateClick() {

            dismissReminder();

        }
    };
    /**
     * Lets the dial clear its own animation state when an animation ends.
     */
    CircularSeekBar.OnAnimFinishedListener animFinishListener = new CircularSeekBar.OnAnimFinishedListener() {
        @Override
        public void onAnimFinish() {
            circularSeekBar.resetAnimState();
        }
    };

    /**
     * Undoes what the finish-draw listener and showReminder set up: it hides the indicator and
     * reminder views, hides the host navigation and shows the host panel. It also records a
     * preference flag and sets vibrateEnabled, so later calls to showReminder only clear the
     * indicator.
     */
    private void dismissReminder() {
        circularSeekBar.setIsShowIndicate(false);

        if (navListener != null) {
            navListener.setNavVisible(false);
        }
        if (panelListener != null) {
            panelListener.setPanelVisible(true);
        }
        reminderView.setVisibility(View.GONE);
        finishPanel.setVisibility(View.GONE);
        circularSeekBar.finishIndicate();
        ClockPrefs.setFirstTimepiece(appContext, true);
        AppConstants.vibrateEnabled = true;
    }

    /**
     * Opens the notes panel over a blurred copy of the dial's bottom strip. The dial stops taking
     * touches while the panel is open.
     */
    private void showNotesPanel() {
        if (notesPanel != null && notesPanel.getVisibility() != View.VISIBLE) {
            if (circularSeekBar != null) {
                circularSeekBar.setTouchAble(false);
            }
            notesPanel.setVisibility(View.VISIBLE);
            int height;
            // More than four notes use a taller 160 dp panel. Otherwise it is 100 dp.
            if (notes != null && notes.size() > 4) {
                height = DensityUtils.dp2px(appContext, 160);
            } else {
                height = DensityUtils.dp2px(appContext, 100);
            }
            int width = DensityUtils.getScreenWidth(appContext);
            // notesLayoutParams changes the panel's own params object and returns it. The
            // background view therefore shares that object and always matches the panel's size.
            backgroundView.setLayoutParams(notesLayoutParams(height));
            circularSeekBar.buildDrawingCache();
            // The dial's drawing cache is the source image. releaseBlurBitmap later destroys this
            // cache and frees the blurred result.
            blurredBackground = blurCrop(circularSeekBar.getDrawingCache(), height, width);
            backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), blurredBackground));
        }
        showOverlay();
    }

    /**
     * Hides the host panel and shows the dimming mask that catches outside taps.
     */
    void showOverlay() {
        if (panelListener != null) {
            panelListener.setPanelVisible(false);
        }
        if (maskView != null && maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    //更改各种按钮状态
    private void setState(int newState) {
        // Stores the mode and shows the matching views. 0 shows the note buttons and start button.
        // 1 shows the title editor with the start button. 2 and 3 show the title label with the
        // pause/reset controls. The dial takes touches only in 0 and 1.
        timerState = newState;
        switch (newState) {
            case 0:

                if (panelListener != null) {
                    panelListener.setPanelVisible(true);
                }
                //空闲状态下
                idleLayout.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);


                startButton.setVisibility(View.VISIBLE);
                runningControls.setVisibility(View.GONE);


                circularSeekBar.setTouchAble(true);
                break;
            // The host panel is hidden while a title is being typed.
            case 1:
                if (panelListener != null) {
                    panelListener.setPanelVisible(false);
                }
                idleLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                titleEdit.setVisibility(View.VISIBLE);

                startButton.setVisibility(View.VISIBLE);
                runningControls.setVisibility(View.GONE);
                circularSeekBar.setTouchAble(true);
                break;

            case 2:
                if (panelListener != null) {
                    panelListener.setPanelVisible(true);
                }
                idleLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleEdit.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                runningControls.setVisibility(View.VISIBLE);
                if(saveNoteCheck.getVisibility()==View.VISIBLE){
                    saveNoteCheck.setVisibility(View.GONE);
                }
                circularSeekBar.setTouchAble(false);
                break;
            // Same layout as mode 2, except the pause button is labelled for resuming. onResume
            // relies on this when it restores a paused timer.
            case 3:
                if (panelListener != null) {
                    panelListener.setPanelVisible(true);
                }
                idleLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleEdit.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                runningControls.setVisibility(View.VISIBLE);
                pauseButton.setText(appContext.getResources().getString(R.string.btn_resume));
                if(saveNoteCheck.getVisibility()==View.VISIBLE){
                    saveNoteCheck.setVisibility(View.GONE);
                }
                circularSeekBar.setTouchAble(false);
                break;
        }
    }

    /**
     * Sends a countdown in milliseconds to the service. Input is not validated here, so callers
     * must pass a positive value.
     */
    private void startTimer(int countdown) {
        circularSeekBar.setTouchAble(false);
        circularSeekBar.stopAnimation();
        //保存计时状态
        TimePieceSaveStateBean psBean = new TimePieceSaveStateBean();
        // Saved first so that, if the fragment goes away, onResume can work out the elapsed time
        // from this timestamp and countdown.
        psBean.lastTime = System.currentTimeMillis();
        psBean.time = countdown;
        psBean.titleName = timerTitle;
        TimePieceNoteManager.saveTimePiece(psBean, appContext);
        if (pauseButton != null) {
            pauseButton.setText(appContext.getString(R.string.btn_pause));
        }
        if (timerService != null) {
            // The service counts in tenths of a second: 90000 ms is sent as 900. Nothing is sent
            // while the binder is not yet connected.
            timerService.setRemaining(countdown / 100);
        }
        if(saveNoteCheck.getVisibility()==View.VISIBLE){
            saveNoteCheck.setVisibility(View.GONE);
        }

    }

    /**
     * Null-safe, because progress messages can arrive before or after the dial exists.
     */
    private void setDialProgress(int progress) {
        if (circularSeekBar != null) {
            circularSeekBar.setProgress(progress);
        }
    }

    /**
     * Reverses showOverlay and also hides the host navigation, so a reminder left open by these
     * paths ends with navigation hidden.
     */
    void hideOverlay() {
        if (navListener != null) {
            navListener.setNavVisible(false);
        }
        if (panelListener != null) {
            panelListener.setPanelVisible(true);
        }
        if (maskView != null && maskView.getVisibility() != View.GONE) {
            maskView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns false when the back press closed something and true when nothing was open, so the
     * caller can run its default back action. Leaving title editing is checked first, then the
     * notes panel, then the finish reminder.
     */
    public boolean handleBackPress() {
        if (timerState == 1) {
            setState(0);
            resetDial();
            return false;
        }
        if (notesPanel != null
                && notesPanel.getVisibility() == View.VISIBLE) {
            closePanels();
            return false;
        }
        if (finishPanel != null && finishPanel.getVisibility() == View.VISIBLE) {
            hideReminderAndPanels();
            return false;
        }
        return true;
    }

    /**
     * Sets the dial to zero with center text "00:00" and the inactive start button look.
     * remainingSeconds is not changed here, so callers that need it cleared do so themselves, as
     * resetTimer does.
     */
    void resetDial() {
        if (circularSeekBar != null) {
            circularSeekBar.setProgress(0.0F);
            circularSeekBar.setCenterText("00:00");
            setStartButtonActive(false);

        }
    }

    /**
     * 是否选择 时间(结束重置后   时间轮盘与按钮的状态)
     *
     */
    private void setStartButtonActive(boolean active) {
        // The background only signals whether a duration is chosen. A zero duration is still
        // stopped by the check in onClick.
        if (active) {
            startButton.setBackgroundResource(R.drawable.action_action_button_start_drawable_zen);
        } else {
            startButton.setBackgroundResource(R.drawable.action_action_button_start_drawable);
        }
    }

    /**
     * Closes the notes panel, wheel picker and mask. The dial is re-enabled and the blur bitmap
     * freed only when the notes panel was actually open, so calling this repeatedly is harmless.
     */
    public void closePanels() {
        if (notesPanel != null && notesPanel.getVisibility() != View.GONE) {
            if (circularSeekBar != null) {
                circularSeekBar.setTouchAble(true);
            }
            notesPanel.setVisibility(View.GONE);
            releaseBlurBitmap();
        }
        if (wheelPanel.getVisibility() == View.VISIBLE) {
            wheelPanel.setVisibility(View.GONE);
        }
        hideOverlay();
    }

    /**
     * Changes the notes panel's existing layout params in place and returns the same object.
     */
    private RelativeLayout.LayoutParams notesLayoutParams(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) notesPanel.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = height;
        return params;
    }

    /**
     * Crops the bottom strip of the dial image, height pixels tall and width pixels wide, and
     * blurs it with radius 20. Bitmap.createBitmap throws IllegalArgumentException if the dial is
     * shorter than the strip or narrower than the screen.
     */
    private Bitmap blurCrop(Bitmap bmp, int height, int width) {
        int y = circularSeekBar.getHeight() - height;
        Bitmap source = Bitmap.createBitmap(bmp, 0, y, width, height);
        return BlurUtils.blur(appContext, source, 20);
    }

    /**
     * Called by the host to receive navigation visibility changes.
     */
    public void setNavListener(MainActivity.NavListener navListener) {
        this.navListener = navListener;
    }

    /**
     * Called by the host to receive panel visibility changes.
     */
    public void setPanelListener(MainActivity.PanelListener panelListener) {
        if (this.panelListener != panelListener) {
            this.panelListener = panelListener;
        }
    }


    /**
     * Passed to the wheel picker. Changes are read only on confirm, so this listener does nothing.
     */
    WheelView.OnWheelChangeListener wheelListener = new WheelView.OnWheelChangeListener() {

        @Override
        public void onWheelChanged() {
        }
    };

}
