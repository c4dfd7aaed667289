/*
 * Shows a timer-finished notice as a system window through WindowManager as soon as the object is
 * constructed. The message text comes from the saved timepiece state. The close button removes the
 * window and then notifies the callback set with setOnTipDissmissListenerPlayer.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.bean.TimePieceSaveStateBean;
import com.zenvivel.dtclock.fragment.TimePieceFragmentMgr;
import com.zenvivel.dtclock.utils.DisplayUtil;
import com.zenvivel.umlibrary.UMPostUtils;

public class TimepieceWarmTip extends LinearLayout {

	private Context mContext;
	private WindowManager mWM;
	private View mView;
	private TipDismissCallback callback;
	private Button mCloseBtn;
	private TextView mCloseText;
	private TimePieceSaveStateBean bean;
	private WindowManager.LayoutParams dialogParams;
	/**
	 * 要申明的对话框的布局参数
	 */
	private WindowManager.LayoutParams mWMParams;

	public TimepieceWarmTip(final Context context) {
		super(context);
		mContext = context;
		mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

		// The saved state is read once; its titleName decides the message.
		bean = TimePieceFragmentMgr.getTimepieceState(mContext);

		dialogParams = new WindowManager.LayoutParams();
		dialogParams.x = 0;
		dialogParams.y = 0;
		// A system window type, so the tip is not tied to any activity window.
		dialogParams.type = WindowManager.LayoutParams.TYPE_PHONE;// 类型
		dialogParams.format = PixelFormat.RGBA_8888;
		// Sized from the screen: 5/6 of the width and half the height, so a 1080 x 2340 screen
		// gives 900 x 1170.
		dialogParams.width = DisplayUtil.getScreenW(context) * 5 / 6;// 窗口的宽和高
		dialogParams.height = DisplayUtil.getScreenH(context) / 2;

		// Inflating with this as the root attaches the layout to this view and returns it, so
		// mView is the tip itself.
		mView = LayoutInflater.from(context).inflate(R.layout.timepiece_wram_tip, this);
		mCloseBtn = findViewById(R.id.close_btn);
		mCloseText = findViewById(R.id.timepiece_over_text);
		// A null or empty title falls back to the default text; otherwise the title goes before
		// the time-up text, separated by one space.
		if (TextUtils.isEmpty(bean.titleName)) {
			mCloseText.setText(mContext.getString(R.string.timepiece_defult_time_up));
		} else {
			mCloseText.setText(bean.titleName + " " + mContext.getString(R.string.timepiece_time_up));
		}
		// Added in the constructor, so creating the object shows the tip; it stays until
		// dismissDialog runs.
		mWM.addView(mView, dialogParams);
		UMPostUtils.INSTANCE.onEvent(mContext, "Timer_reminder");
		
		mCloseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// dismissDialog declares Exception, hence the catch; any error is only
					// printed.
					dismissDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	public void setOnTipDissmissListenerPlayer(
			TipDismissCallback callback) {
		this.callback = callback;

	}

	public void dismissDialog() throws Exception {
		// mView is never cleared, so a second call reaches removeView again; the callback runs
		// only after the removal.
		if (mView != null) {
			mWM.removeView(mView);
		}
		if (callback != null){
			callback.onTipDismiss();
		}
	}
	
	public interface TipDismissCallback{
		void onTipDismiss();
	}
}
