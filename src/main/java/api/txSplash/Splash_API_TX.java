package api.txSplash;

import android.widget.FrameLayout;

/**
 * Splash ad contract of the GDT (Tencent) library. getInstance finds the library's splash by name
 * and gives null when it is absent.
 */
public abstract class Splash_API_TX {
    private static Splash_API_TX instance;

    public static synchronized Splash_API_TX getInstance() {
        if (instance == null) {
            instance = (Splash_API_TX) Splash_API_TT.load("com.qq.e.ads.splash.GDT_Splash");
        }
        return instance;
    }

    public abstract void SplashTx(FrameLayout container, String posId, SplashListener listener);

    public interface SplashListener {
        void onFailed(String code, String msg);

        void onClick();

        void onPresent();

        void onDismissed();

        void onLoaded();
    }
}
