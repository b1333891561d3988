package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK (not served by any registry): the SDK's start settings.
 */
public class TTAdConfig {

    final String appId;
    final TTCustomController controller;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        controller = builder.controller;
    }

    public static class Builder {
        private String appId;
        private TTCustomController controller;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        /**
         * Builder settings besides appId and customController are dropped here, unlike the SDK,
         * which applies them.
         */
        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController customController) {
            controller = customController;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
