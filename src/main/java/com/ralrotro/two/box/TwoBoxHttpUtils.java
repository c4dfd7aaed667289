package com.ralrotro.two.box;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import android.os.AsyncTask;
import com.dt.idobox.utils.HttpUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the box configuration for this app's package and passes the parsed "data" array to the
 * listener.
 */
public class TwoBoxHttpUtils extends AsyncTask<Void, Void, String> {
	private Context mContext;
	public static final String FLASHLIGHT_ICON_CODE = "Light00";
	public static final String COMPASS_ACCOUNT_CODE = "compass00";
	public static final String CALCULATOR_LICAI_CODE = "calculate00";
	public static final String CALCULATOR_ACCOUNT_CODE = "calculate01";

	public static final String TEST_CODE = "test";
	public String PATH = "http://ctrl.example:3001/server/dacon?packageName=";
	public static final String CLOCK_CODE = "clock_code";

	public static boolean isLiCaiADShow = false;
	public static boolean isAccountADShow = false;

	public static final String AD_TYPE_BUTTON = "button";
	public static final String AD_TYPE_ICON= "icon";
	public static final String OPEN_TYPE_WEBVIEW= "webview";
	public static final String OPEN_TYPE_BROWSER= "browser";
	// ---------------------监听接口start

	public interface OnResponseListener {
		public void onSuccessBoxTwoListener(List<BoxTwoBean> mData);

		public void onFailedBoxTwoListener();
	}

	private OnResponseListener mListener;

	public TwoBoxHttpUtils(Context mContext) {
		this.mContext = mContext;
		// These flags are static and shared by all instances. Each new request clears them.
		TwoBoxHttpUtils.isLiCaiADShow = false;
		TwoBoxHttpUtils.isAccountADShow = false;
		ApplicationInfo ai = mContext.getApplicationInfo();
		String packageName = ai.packageName;
		if (!TextUtils.isEmpty(packageName)) {
			// PATH is an instance field, so the name is appended once per request. For example,
			// package "com.example.app" gives "...?packageName=com.example.app".
			PATH += packageName;
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String rs = null;
		try {
			// An IOException leaves rs null, which onPostExecute reports as failure.
			rs = HttpUtils.commonGet(mContext, PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rs;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				// With no listener set, the response is not parsed at all.
				if (mListener != null) {
					List<BoxTwoBean> beans = parseJson(result);
					// beans is null when "data" is missing or empty, and that still counts as
					// success.
					mListener.onSuccessBoxTwoListener(beans);
				}
			} else {
				callBackOnFailedBoxTwoListener();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A JSON error, or an exception thrown by the success callback itself, ends here and
			// triggers the failure callback.
			callBackOnFailedBoxTwoListener();
		}
	}

	// 解析json
	private List<BoxTwoBean> parseJson(String json) throws JSONException {
		List<BoxTwoBean> data = null;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jb = new JSONObject(json);
			if (jb.has("data")) {
				String datas = jb.getString("data");
				if (!TextUtils.isEmpty(datas)) {
					data = JsonUtils.fromJsonArray(datas, BoxTwoBean.class);
				} else {
					return null;
				}
			} else {
				return null;
			}

		} else {
			return null;
		}
		return data;
	}

	public void setOnResponseListener(OnResponseListener mListener) {
		this.mListener = mListener;
	}

	private void callBackOnFailedBoxTwoListener() {
		if (mListener != null) {
			mListener.onFailedBoxTwoListener();
		}
	}

}
