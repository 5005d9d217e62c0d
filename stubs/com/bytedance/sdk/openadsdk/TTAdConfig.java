package com.bytedance.sdk.openadsdk;

/** Stand-in (see TTAdSdk): the SDK settings; the stand-in needs none of them. */
public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
