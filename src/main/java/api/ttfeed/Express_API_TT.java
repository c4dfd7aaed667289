package api.ttfeed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Template feed ad contract; TT_Express implements it.
 */
public abstract class Express_API_TT {

    public abstract void LoadTTExpress(Context context, String appId_TT, String blockid_TT, int widthDp, int heightDp, int count, int installAPP, boolean debug, ViewGroup container, TTExpressListener listener);

    public abstract void expressDestroy();

    public interface TTExpressListener {
        void onError(int code, String message);

        void onLoad(int count);

        void onObClicked(int type);

        void onObShow(int type);

        void onRenderFail(String msg, int code);

        void onRenderSuccess();
    }
}
