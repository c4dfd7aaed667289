/*
 * Shows a full-screen reminder over the lock screen and plays a looping sound at half the maximum
 * volume until it is dismissed. onCreate builds the PhoneWorker and VolumeFader first, because
 * createRingPlayer sets the volume through the fader and playIfNotInCall asks the worker for the
 * call state. PhoneWorker reports calls through phoneCallback, which pauses the sound while a call
 * rings and starts it once the call is over, depending on ringState. The close button, the home,
 * recent-apps and assist system actions, and screen-off all lead to dismiss, which restores the
 * volume, stops the sound and finishes; onDestroy restores the volume again and releases the
 * player.
 */
package com.zenvivel.dtclock.timepiece_dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.dtclock.alarm_dialog.ThrowingStub;
import com.zenvivel.dtclock.bean.TimePieceSaveStateBean;
import com.zenvivel.dtclock.fragment.TimePieceNoteManager;
import com.zenvivel.dtclock.utils.VolumeFader;
import com.zenvivel.dtclock.worker.PhoneWorker;
import com.zenvivel.umlibrary.UMPostUtils;

public class TimepieceRingActivity extends Activity {
    private TextView titleView;
    private Button closeButton;
    private PhoneWorker phoneWorker;
    private TimePieceSaveStateBean saveState;
    private ThrowingStub alarmController;
    /**
     * Stays 0 until createRingPlayer sets ALARM_RINGING, so the call callbacks do nothing before
     * the player exists.
     */
    private int ringState = 0;

    private MediaPlayer mediaPlayer;
    private VolumeFader audioHelper;
    /**
     * Set up with the field, so it already exists when onCreate hands it to PhoneWorker.
     */
    private PhoneWorker.PhoneCallback phoneCallback = new PhoneWorker.PhoneCallback() {
        @Override
        public void onCallOver() {
            // Starts the sound held back by a call at launch, or resumes it after a call.
            if (ringState == ALARM_RINGING) {
                if (mediaPlayer != null)
                    mediaPlayer.start();
            } else if (ringState == ALARM_SNOOZE) {
                if (mediaPlayer != null)
                    mediaPlayer.start();
            }

        }

        @Override
        public void onCallRing() {
            // Only a ringing reminder is paused; in any other state an incoming call leaves the
            // player alone.
            if (ringState == ALARM_RINGING)
                mediaPlayer.pause();
        }

        @Override
        public void onCallHoldOn() {

        }
    };


    /**
     * The values ringState can take; the call callbacks compare against them.
     */
    public static final int ALARM_RINGING = 1;
    public static final int ALARM_SNOOZE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dt.idobox.R.layout.activity_timepice_dialog);
        // These flags let the reminder appear over the lock screen, wake the display and keep it
        // on while the sound plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        phoneWorker = new PhoneWorker(phoneCallback, this);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioHelper = new VolumeFader(audioManager);
        // Must come after the VolumeFader is created, because createRingPlayer sets the volume
        // through audioHelper.
        mediaPlayer = createRingPlayer();

        // Loaded before initViews, which reads titleName from it.
        saveState = TimePieceNoteManager.loadTimePiece(this);

        UMPostUtils.INSTANCE.onEvent(this, "Timer_reminder");
        initViews();
        // If a call is in progress the player is created but not started, and onCallOver starts it
        // when the call ends.
        playIfNotInCall(mediaPlayer);

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets the rest of the teardown still run.
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        phoneWorker.unRegisterReceiver();
        // Also when the screen goes without dismiss, e.g. recreated or finished by the system.
        audioHelper.restoreVolume();
        mediaPlayer.release();
    }

    private void initViews() {
        closeButton = (Button) findViewById(com.dt.idobox.R.id.close_btn);
        titleView = (TextView) findViewById(com.dt.idobox.R.id.noteView);
        // An empty or null name shows the generic title; otherwise, for a name "Tea", the text is
        // "Tea " followed by the tip string.
        if (TextUtils.isEmpty(saveState.titleName)) {
            titleView.setText(getString(com.dt.idobox.R.string.timepice_alert_title));
        } else {
            titleView.setText(saveState.titleName + " " + getString(com.dt.idobox.R.string.timepice_alert_tip));
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss declares Exception, so it is caught here; the close event is logged only
                // when dismiss returns normally.
                try {
                    dismiss();
                    UMPostUtils.INSTANCE.onEvent(TimepieceRingActivity.this, "close_timepiece_dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps Back from closing the reminder and stops the volume keys from
        // changing the level set for the sound.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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

    private void playIfNotInCall(MediaPlayer mediaPlayer) {
        if (phoneWorker.getCurrentCallState() == TelephonyManager.CALL_STATE_IDLE) {
            mediaPlayer.start();
        }
    }

    private MediaPlayer createRingPlayer() {
        ringState = ALARM_RINGING;
        // Integer division halves the maximum, e.g. a maximum of 15 gives 7, and the volume is set
        // before the player is created.
        audioHelper.setVolume(audioHelper.getMaxVolume() / 2);
        MediaPlayer player = MediaPlayer.create(this, com.dt.idobox.R.raw.remind);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping means the sound only ends when dismiss stops the player or onDestroy releases
        // it.
        player.setLooping(true);
        return player;
    }

    /**
     * Called from the close button and from closeReceiver; stop leaves the player allocated, and
     * onDestroy releases it after finish.
     */
    public void dismiss() throws Exception {
        if (alarmController != null) {
            alarmController.execute(this);
            throw null;
        }
        audioHelper.restoreVolume();
        mediaPlayer.stop();
        finish();
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The reason extra tells which system action closed the dialogs; any reason other than
            // the three below leaves the reminder ringing.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    //点击home键
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("recentapps".equals(reason)) {
                    //长按home键
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("assist".equals(reason)) {
                    //长按Assist键
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
