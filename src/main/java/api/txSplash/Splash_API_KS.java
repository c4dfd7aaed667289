package api.txSplash;

import android.widget.FrameLayout;

/**
 * Splash ad contract of the Kuaishou library. getInstance finds the library's splash by name and
 * gives null when it is absent.
 */
public abstract class Splash_API_KS {
    private static Splash_API_KS instance;

    public static synchronized Splash_API_KS getInstance() {
        if (instance == null) {
            instance = (Splash_API_KS) Splash_API_TT.load("com.kwad.sdk.KS_Splash");
        }
        return instance;
    }

    public abstract void loadSplashKS(FrameLayout container, long posId, SplashListener listener);

    public interface SplashListener {
        void onFailed(int code, String msg);

        void onDownloadTipsCancel();

        void onDownloadTipsDismiss();

        void onDownloadTipsShow();

        void onDismissed();

        void onClick();

        void onPresent();

        void onSkipped();

        void onLoaded();
    }
}
