package api.txSplash;

import android.content.Context;
import android.view.View;

/**
 * Splash ad contract of the TT (Pangle) library. getInstance finds the library's TT_Splash by
 * name, so the splash code builds and runs without it, and gives null when it is absent.
 */
public abstract class Splash_API_TT {
    private static Splash_API_TT instance;

    public static synchronized Splash_API_TT getInstance() {
        if (instance == null) {
            instance = (Splash_API_TT) load("com.zenvivel.toutiaolibrary.TT_Splash");
        }
        return instance;
    }

    /** An instance of the named library class, or null when that library is not in the app. */
    static Object load(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void LoadSplash(Context context, String AppId, String codeId, int button_type, int download_type, boolean debug, SplashListener listener);

    /** The self-run splash's form: the TT loader keeps its own fetch timeout, and runs without debug. */
    public void LoadSplash(Context context, String AppId, String codeId, int button_type, int download_type, int fetchTimeout, SplashListener listener) {
        LoadSplash(context, AppId, codeId, button_type, download_type, false, listener);
    }

    public interface SplashListener {
        void onError(int code, String message);

        void onTimeout();

        void onTimeOver();

        void onClicked(View view, int interactionType);

        void onShow(View view, int interactionType);

        void onSkip();

        void onLoaded(View splashView);
    }
}
