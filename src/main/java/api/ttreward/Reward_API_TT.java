package api.ttreward;

import android.app.Activity;

/**
 * Rewarded video ad contract; TT_RewardVideo implements it.
 */
public abstract class Reward_API_TT {

    public abstract void LoadTTReward(Activity act, String appId, String blockId, String uid, String name, int amount, int type, int installAPP, boolean debug, int orientation, boolean isExpress, TTRewardListener listener);

    public interface TTRewardListener {
        void onError(int code, String message);

        void onLoaded();

        void onShow();

        void onVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();

        void onClose();
    }
}
