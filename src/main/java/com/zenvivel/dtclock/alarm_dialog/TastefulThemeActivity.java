/*
 * Shows a ringing clock with animated album art, the current time, the clock's name and a snooze
 * button, and lets the user dismiss it by sliding the page away. onPostCreate moves the whole
 * content into a SlidingPaneLayout whose open callback dismisses and finishes; the snooze button
 * calls snoozeAlarm and a three-minute AutoCloseHelper timeout calls dismissAlarm, both inherited
 * methods. initView receives the clock, builds the views and starts that timer, or finishes at
 * once when the clock is null.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.utils.BitmapUtils;
import com.zenvivel.dtclock.utils.TimeFormatUtils;
import com.zenvivel.umlibrary.UMPostUtils;
import com.lis.slidingclose.SlidingPaneLayout;
import com.lis.slidingclose.ViewHelper;

import java.io.FileNotFoundException;
import java.io.IOException;

public class TastefulThemeActivity extends BaseThemActivity implements
        SlidingPaneLayout.PanelSlideListener, AutoCloseHelper.AutoCloseListener {

    private ImageView albumImage;//专辑封面
    private TextView timeText;//时间
    private TextView clockNameText;//备注名
    private Button dismissButton;
    private ImageView pulseImage;
    private TextView overlayText;
    private AutoCloseHelper autoCloseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //状态栏半透明，Android4.4 之前无效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // autoCloseHelper stays null when initView finished early for a null clock; cancelling
        // here keeps a pending timeout from calling dismissAlarm after the page is destroyed.
        if (autoCloseHelper != null){
            autoCloseHelper.cancelTimer();
        }
        super.onDestroy();
    }

    //用SlidingPaneLayout包裹内容view，实现滑动关闭
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate, so the DecorView's first child already holds the layout
        // set during it and can be moved under the sliding layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        //取出内容部分的根view
        View contentView = rootView.getChildAt(0);
        //将内容部分view移出交给父布局管理
        rootView.removeView(contentView);
        //初始化父布局
        SlidingPaneLayout slidingPaneLayout = new SlidingPaneLayout(this);
        slidingPaneLayout.setPanelSlideListener(this);
        slidingPaneLayout.setCoveredFadeColor(Color.GREEN);
        //给覆盖view加MATCH_PARENT参数，并将父布局添加入DecorView中
        overlayText = new TextView(this);
        ViewHelper.setAlpha(overlayText, 0);
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slidingPaneLayout.addView(overlayText, layoutParam);
        slidingPaneLayout.addView(contentView);
        rootView.addView(slidingPaneLayout);
    }

    @Override
    protected void initView(Context context, ClockBean bean) {
        super.initView(context, bean);
        UMPostUtils.INSTANCE.onEvent(context, "use_theme_tasteful");
        setContentView(R.layout.activity_tasteful_theme);
        if (bean != null){
            RelativeLayout rightButton = findViewById(R.id.rl_right);
            albumImage = findViewById(R.id.id_album);
            albumImage.setImageDrawable(loadAlbumArt(clockBean.ringAlbum_id));
            timeText = findViewById(R.id.id_time);
            clockNameText = findViewById(R.id.id_clock_name);
            dismissButton = findViewById(R.id.id_dismiss_button);
            // View.setAlpha needs API 11; on later versions the snooze button is dimmed to 30%
            // opacity.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                dismissButton.setAlpha(0.3f);
            }
            TextView tvRightHint = findViewById(R.id.id_right_hint);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.album_circle_rotate);
            albumImage.startAnimation(animation);
            timeText.setText(TimeFormatUtils.formatHourMinute(System.currentTimeMillis()));
            String hint = context.getString(R.string.hint_slide_to_close) + "," + bean.clockName;
            clockNameText.setText(hint);
            dismissButton.setText(context.getString(R.string.label_snooze, bean.interval));

            pulseImage = (ImageView)findViewById(R.id.white_pulse_img);
            Animation pulseAnim = AnimationUtils.loadAnimation(context, R.anim.right_arrow_tran);
            pulseImage.startAnimation(pulseAnim);
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snoozeAlarm(clockBean);
                    // Cancelling after the snooze keeps the three-minute timeout from also calling
                    // dismissAlarm.
                    autoCloseHelper.cancelTimer();
                }
            });
            // The constructor starts the countdown, so the three minutes run from here; the
            // listener is set on the next line, before the delayed message can be handled.
            autoCloseHelper = new AutoCloseHelper(this);
            autoCloseHelper.setListener(this);
        }else {
            finish();
        }
    }

    @Override
    public void onPanelOpened(View panel) {
        // A full slide dismisses the alarm, then stops the pending timeout so dismissAlarm does
        // not run a second time, and closes the page.
        dismissAlarm();
        autoCloseHelper.cancelTimer();
        super.finish();
    }

    @Override
    public void onPanelClosed(View panel) {

    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onTimeout() {
        // Unlike onPanelOpened, this calls neither finish nor cancelTimer; the timer's single
        // message has already been handled when this runs.
        dismissAlarm();
    }

    /**
     * 加载album专辑
     *
     * @param albumId 专辑id
     */
    private BitmapDrawable loadAlbumArt(long albumId) {
        // Reads the MediaStore album art for albumId and runs it through
        // BitmapUtils.processBitmap; the FileNotFoundException and general Exception branches fall
        // back to the bundled default_album drawable.
        Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(artworkUri, albumId);
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            bitmap = BitmapUtils.processBitmap(bitmap);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();

            bitmap = BitmapFactory
                    .decodeResource(getResources(),
                            R.drawable.default_album);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = BitmapFactory
                    .decodeResource(getResources(),
                            R.drawable.default_album);
        }

        return new BitmapDrawable(bitmap);
    }
}
