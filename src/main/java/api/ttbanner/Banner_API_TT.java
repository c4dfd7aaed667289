package api.ttbanner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Template banner contract; TT_Banner implements it.
 */
public abstract class Banner_API_TT {

    public abstract void loadTTBanner(Context context, String appKey, String blockId, int width, int height, int installAPP, boolean debug, ViewGroup container, int count, TTBannerListener listener);

    public abstract void bindDislike(FragmentActivity activity, ViewGroup container);

    public abstract void expressDestroy();

    public interface TTBannerListener {
        void onError(int code, String message);

        void onLoad(int count);

        void onObClicked(int type);

        void onObShow(int type);

        void onRenderFail(String msg, int code);

        void onRenderSuccess();
    }
}
