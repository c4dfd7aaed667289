// Stand-in for the Pangle ad SDK (service not rebuilt here): an ad request's parameters; with no
// service to send them to, only the builder chain is kept.
package com.bykv.vk.openvk;

public class VfSlot {
    public void setDownloadType(int type) {
    }

    public void setSplashButtonType(int type) {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public VfSlot build() {
            return new VfSlot();
        }
    }
}
