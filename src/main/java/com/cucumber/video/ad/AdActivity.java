package com.cucumber.video.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cucumber.video.base.BaseActivity;

/**
 * Screens with ads. The statics pace the interstitials (see AdFragment) and are reset by SplashActivity.
 */
public abstract class AdActivity extends BaseActivity {

    /** Least time between the close of one interstitial and the next. */
    public static long adDelayMillis;
    public static long lastShowTime;
    public static long lastCloseTime;
    /** The first interstitial of a run shows without waiting for adDelayMillis. */
    public static boolean isFirstShow;

    /** A short message about the given view's action. */
    public void showTip(View view, String text) {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showAds(FrameLayout top, FrameLayout bottom) {
        AdSdkManager.loadExpressAd(this, top, false);
        AdSdkManager.loadExpressAd(this, bottom, false);
    }

    public void loadBanner(ViewGroup container, ViewGroup container2) {
        AdSdkManager.loadExpressAd(this, container, true);
        AdSdkManager.loadExpressAd(this, container2, true);
    }
}
