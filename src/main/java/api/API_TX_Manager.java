package api;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Sets up the Tencent (GDT) ad SDK in two steps, like TTManagerHolder: init only records the app
 * id, start then brings the SDK up.
 */
public class API_TX_Manager {
    private static API_TX_Manager instance;

    public static synchronized API_TX_Manager getInstance() {
        if (instance == null) {
            instance = new API_TX_Manager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
    }

    public void start() {
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Log.d("API_TX_Manager", "success");
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e("API_TX_Manager", "Error: " + e.getMessage());
            }
        });
    }
}
