/*
 * Lets the user pick one of two clock themes and open a larger preview of either. onCreate sizes
 * both preview images, wires the click handlers, reads the saved theme id and marks it through
 * choseTheme, which keeps mCurTheme and the two indicator images in step. The selection lives only
 * in memory until the title is tapped or Back is pressed; both paths go through onFinishActivty,
 * which writes it to preferences and closes the screen.
 */
package com.zenvivel.dtclock.subject;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.BaseActivity;
import com.zenvivel.dtclock.constant.ClockGlobal;
import com.zenvivel.dtclock.constant.SharedPreferenceCfg;
import com.zenvivel.dtclock.utils.DisplayUtil;
import com.zenvivel.umlibrary.UMPostUtils;

/**
 * 主题选择页面
 */
public class SubjectActivity extends BaseActivity implements View.OnClickListener{
    private TextView mBackText;
    private ImageView mThem1Img,mThem2Img;
    private ImageView mChoseTheme2Img,mChosedTheme1Img;
    private RelativeLayout mChoseTheme1Ry,mChiseTheme2Ry;

    /**
     * Current selection, 0 for the first theme and 1 for the second; it is written to preferences
     * only in onFinishActivty.
     */
    private int mCurTheme = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        mBackText = findViewById(R.id.subject_title);
        mBackText.setOnClickListener(this);

        mThem1Img = findViewById(R.id.them1_img);
        setImgLayoutParams(mThem1Img);
        mThem1Img.setBackgroundResource(R.drawable.theme_1);
        mThem1Img.setOnClickListener(this);

        mThem2Img = findViewById(R.id.them2_img);
        setImgLayoutParams(mThem2Img);
        mThem2Img.setBackgroundResource(R.drawable.theme_2);
        mThem2Img.setOnClickListener(this);

        mChoseTheme1Ry = findViewById(R.id.theme1_chose_ry);
        mChoseTheme1Ry.setOnClickListener(this);

        mChiseTheme2Ry = findViewById(R.id.theme2_chose_ry);
        mChiseTheme2Ry.setOnClickListener(this);

        mChosedTheme1Img = findViewById(R.id.them1_chosed_point);
        mChoseTheme2Img = findViewById(R.id.them2_chosed_point);

        // If the stored id is neither 0 nor 1, choseTheme matches no case, so the indicators keep
        // their layout defaults and the stored value is saved back unchanged on exit.
        mCurTheme = SharedPreferenceCfg.getThemeID(this);

        // Marking the loaded theme goes through choseTheme, so it also sends the matching
        // analytics event each time the screen opens.
        choseTheme(mCurTheme);
    }

    /**
     * 预览图宽度为屏幕的一半（减去边距），高度按 1.77 的比例计算
     */
    private void setImgLayoutParams(ImageView v){
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)v.getLayoutParams();
        // Two previews sit side by side with 50dp of total margin. For example, a 1080px screen
        // with 50dp giving 150px yields (1080-150)/2 = 465 wide and (int)(465*1.77) = 823 high.
        // The view's parent must supply RelativeLayout.LayoutParams for the cast above to succeed.
        params.width =  (ClockGlobal.screen_width - DisplayUtil.dip2px(this, 50.0F))/2;
        params.height = (int)(params.width * 1.77);
        v.setLayoutParams(params);
    }

    @Override
    protected Activity getInstance() {
        return this;
    }

    @Override
    protected String getName() {
        return "SubjectActivity";
    }

    @Override
    public void onClick(View v) {
        // Preview taps only open a dialog, row taps change the selection, and the title tap saves
        // and exits.
        switch(v.getId()){
            case R.id.subject_title:
                onFinishActivty();
                break;
            case R.id.them1_img:
                enlargeImg(0);
                break;
            case R.id.them2_img:
                enlargeImg(1);
                break;
            case R.id.theme1_chose_ry:
                choseTheme(0);
                break;
            case R.id.theme2_chose_ry:
                choseTheme(1);
                break;
            default:
                break;
        }
    }

    private void enlargeImg(int themId){
        UMPostUtils.INSTANCE.onEvent(SubjectActivity.this,"preview_theme");
        // A new dialog is built on every tap and shown for the given theme index.
        EnlargeImgDialog dialog = new EnlargeImgDialog(this);
        dialog.showLargeThem(themId);
    }


    /**
     * 选择主题 0:主题1 1:主题2
     */
    private void choseTheme(int themeId){
        // Both indicators are set in each case, so only one shows the chosen point.
        switch(themeId){
            case 0:
                mChosedTheme1Img.setBackgroundResource(R.drawable.them_chose_point);
                mChoseTheme2Img.setBackgroundResource(R.drawable.theme_choice_normal);
                mCurTheme = 0;
                UMPostUtils.INSTANCE.onEvent(SubjectActivity.this,"chose_theme_tasteful");
                break;
            case 1:
                mChosedTheme1Img.setBackgroundResource(R.drawable.theme_choice_normal);
                mChoseTheme2Img.setBackgroundResource(R.drawable.them_chose_point);
                mCurTheme = 1;
                UMPostUtils.INSTANCE.onEvent(SubjectActivity.this,"chose_theme_warm");
                break;

        }
    }

    private void onFinishActivty(){
        // Saving before finish ensures the next getThemeID read sees the choice.
        SharedPreferenceCfg.setThemeID(this,mCurTheme);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the selection is saved; all other keys go to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            onFinishActivty();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
