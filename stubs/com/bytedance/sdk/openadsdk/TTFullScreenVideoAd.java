package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in (see TTAdSdk): a loaded interstitial; the stand-in never loads one. */
public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}
