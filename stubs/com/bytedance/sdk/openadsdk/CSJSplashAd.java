package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** Stand-in (see TTAdSdk): a loaded splash ad; the stand-in never loads one. */
public interface CSJSplashAd {
    int getInteractionType();

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
