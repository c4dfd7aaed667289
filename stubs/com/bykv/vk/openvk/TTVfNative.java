// Stand-in for the Pangle ad SDK (service not rebuilt here): every load answers "no ad" through
// the listener's onError, posted to the main thread as the SDK's callbacks are.
package com.bykv.vk.openvk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTVfNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad";
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface VfListListener {
        void onError(int code, String message);

        void onVfListLoad(List<TTVfObject> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();

        void onFullVideoCached(TTFullVideoObject ad);
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onSphVsLoad(TTSphObject ad);

        void onTimeout();
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadItExpressVi(VfSlot slot, NtExpressVfListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadVfList(VfSlot slot, VfListListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadFullVideoVs(VfSlot slot, FullScreenVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    /**
     * Here timeoutMillis is ignored and onTimeout is never called, whereas the SDK calls onTimeout
     * when a splash load runs past that time.
     */
    public void loadSphVs(VfSlot slot, SphVfListener listener, int timeoutMillis) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }
}
