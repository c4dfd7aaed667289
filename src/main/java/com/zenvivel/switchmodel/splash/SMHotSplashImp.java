/*
 * Fetches this app's ad switches from the switch server, stores them on the device and reads the
 * hot-start settings back. init builds a GET URL from the package, version and ad type, queues it
 * on OkHttp and returns at once. The reply is parsed on OkHttp's thread. Each entry's open flag
 * and source order go into the "switch_model_config" preferences. The hot-start mode and interval
 * go through SwitchModelPreferenceSetting, where getHotMode and getHotIntervalTime read them, so
 * until a reply succeeds the getters return whatever was stored before.
 */
package com.zenvivel.switchmodel.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.vallelia.switchmodel.SMBeanResponse;
import com.vallelia.switchmodel.bean.DataBean;
import com.vallelia.switchmodel.util.SwitchModelPreferenceSetting;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hot-start splash settings: mode (1 splash, 2 full-screen video, else none) and the seconds the
 * app must have been away, as kept by {@link SwitchModelPreferenceSetting}.
 */
public class SMHotSplashImp {
    private static final String TAG = "SMHotSplash";
    /** The switch server; the system property switch.server sends the request to another one (runs and tests). */
    private static final String SERVER = "https://switch.example/switch/config";

    /**
     * Asks the switch server for this app's switches and stores them in "switch_model_config":
     * each entry's open flag and source order under its ad type, and, from the entry of advType,
     * the hot-start mode and interval. A reply that fails keeps what is stored.
     */
    public void init(Context context, String packageName, String versionName, String versionCode, final String advType) {
        // Only the application context is captured, so the callback, which runs later on an OkHttp
        // worker thread, does not keep the caller's Activity alive.
        final Context app = context.getApplicationContext();
        HttpUrl url = HttpUrl.get(System.getProperty("switch.server", SERVER)).newBuilder()
                .addQueryParameter("packageName", packageName)
                .addQueryParameter("versionName", versionName)
                .addQueryParameter("versionCode", versionCode)
                .addQueryParameter("advType", advType).build();
        // Each call uses a new client, and enqueue returns at once, so nothing from this reply can
        // be read yet when init returns.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "switch server: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SMBeanResponse reply;
                try (Response r = response) {
                    // Gson returns null for an empty body, and the check below handles that like a
                    // parse failure; an IOException from reading the body is not caught here and
                    // goes to OkHttp.
                    reply = new Gson().fromJson(r.body().string(), SMBeanResponse.class);
                } catch (JsonParseException e) {
                    reply = null;
                }
                if (reply == null || reply.getStatusCode() != 200 || reply.getData() == null) {
                    Log.i(TAG, "switch server: " + reply);
                    return;
                }
                SharedPreferences.Editor editor = app.getSharedPreferences("switch_model_config", Context.MODE_PRIVATE).edit();
                for (DataBean bean : reply.getData()) {
                    // For example, an order of TT then TX is stored as "TT,TX"; a null order
                    // passes null to putString, which removes the key.
                    String order = bean.getAdvOrder() == null ? null : TextUtils.join(",", bean.getAdvOrder());
                    editor.putBoolean(bean.getAdvType(), bean.isOpen()).putString(bean.getAdvType() + "_order", order);
                    // Only the entry whose type equals advType sets the hot-start values; if no
                    // entry matches, the stored ones stay. advType must not be null here.
                    if (advType.equals(bean.getAdvType())) {
                        SwitchModelPreferenceSetting.INSTANCE.setHotMode(app, bean.getHotMode());
                        SwitchModelPreferenceSetting.INSTANCE.setHotIntervalTime(app, bean.getHotIntervalTime());
                    }
                }
                editor.apply();
            }
        });
    }

    public int getHotMode(Context context) {
        return SwitchModelPreferenceSetting.INSTANCE.getHotMode(context);
    }

    public int getHotIntervalTime(Context context) {
        return SwitchModelPreferenceSetting.INSTANCE.getHotIntervalTime(context);
    }
}
