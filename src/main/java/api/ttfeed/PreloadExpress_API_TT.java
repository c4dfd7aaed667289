package api.ttfeed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Template feed ad loaded ahead and shown later; TT_PreloadExpress implements it.
 */
public abstract class PreloadExpress_API_TT {

    public abstract void LoadTTExpress(Context context, String appId, String blockID, int widthDp, int heightDp, int count, int installAPP, boolean debug, TTExpressLoadListener listener);

    public abstract void showExpress(ViewGroup container, TTExpressInteractionListener listener);

    public abstract void bindDislike(FragmentActivity act, ViewGroup container);

    public abstract void expressDestroy();

    public interface TTExpressLoadListener {
        void onError(int code, String msg);

        void onLoad(int count);
    }

    public interface TTExpressInteractionListener {
        void onObClicked(int type);

        void onObShow(int type);

        void onError(int code, String msg);

        void onRenderSuccess();
    }
}
