package api.ttfullvideo;

import android.app.Activity;

/**
 * Full-screen video ad contract; TT_FullVideo implements it.
 */
public abstract class FullVideo_API_TT {

    public abstract void LoadTTFullVideo(Activity act, String appId, String blockId, int style, int installAPP, boolean debug, int orientation, TTFullVideoListener listener);

    public abstract void onDestroy();

    public interface TTFullVideoListener {
        void onError(int code, String message);

        void onObShow();

        void onObVideoBarClick();

        void onVideoComplete();

        void onSkippedVideo();

        void onObClose();
    }
}
