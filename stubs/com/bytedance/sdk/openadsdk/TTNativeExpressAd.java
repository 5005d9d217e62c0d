package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in (see TTAdSdk): a loaded feed/banner ad; the stand-in never loads one. */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
