package api.txSplash;

import android.widget.FrameLayout;

/**
 * Splash ad contract of the Baidu library. getInstance finds the library's splash by name and
 * gives null when it is absent.
 */
public abstract class Splash_API_BD {
    private static Splash_API_BD instance;

    public static synchronized Splash_API_BD getInstance() {
        if (instance == null) {
            instance = (Splash_API_BD) Splash_API_TT.load("com.baidu.mobads.BD_Splash");
        }
        return instance;
    }

    public abstract void LoadSplash(FrameLayout container, String appId, String posId, SplashListener listener);

    public interface SplashListener {
        void onFailed(String msg);

        void onDismissed();

        void onLpClosed();

        void onClick();

        void onPresent();
    }
}
