package api.ttfeed;

import android.content.Context;

import api.bean.API_TT_FeedBean;

import java.util.ArrayList;

/**
 * Self-rendered feed ad contract; TT_Feed implements it.
 */
public abstract class Feed_API_TT {

    public abstract void LoadTTFeed(Context context, String appKey, String blockId, int count, int installAPP, boolean debug, TTFeedListener listener);

    public interface TTFeedListener {
        void onError(int code, String msg);

        void onFeedLoad(ArrayList<API_TT_FeedBean> ads);
    }
}
