package api.ttInteraction;

import android.app.Activity;

/**
 * Interstitial template ad contract; TT_ExpressInteraction implements it.
 */
public abstract class Interaction_API_TT {

    public abstract void LoadTTInteraction(Activity act, String appKey, String blockId, int width, int height, int installAPP, TTInteractionListener listener);

    public abstract void onDestroy();

    public interface TTInteractionListener {
        void onError(int code, String message);

        void onLoad();

        void onObClicked(int type);

        void onObShow(int type);

        void onRenderFail(String msg, int code);

        void onRenderSuccess();
    }
}
