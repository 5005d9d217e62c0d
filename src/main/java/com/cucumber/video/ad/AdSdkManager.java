/*
 * Wraps the ads SDK's static entry points. init registers the app id and name, then starts the
 * SDK. isInitialized and getAdManager forward to the SDK, and loadExpressAd requests a feed or
 * banner ad sized to the screen width and puts the first result's view into the given container.
 */
package com.cucumber.video.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cucumber.video.App;

import java.util.List;

import xin.cucumber.video.R;

/**
 * Starts the ads SDK once SplashActivity has the config, and loads the feed and banner ads.
 */
public class AdSdkManager {

    /**
     * Relies on App.getInstance(), so it must run after App.onCreate; the callback reports when
     * the SDK start finishes.
     */
    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getInstance(), new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .appName(App.getInstance().getString(R.string.app_name))
                .build());
        TTAdSdk.start(callback);
    }

    public static boolean isInitialized() {
        return TTAdSdk.isSdkReady();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Fills the container with a feed (or banner) ad; it stays empty when ads are off or none loads.
     */
    static void loadExpressAd(Activity activity, ViewGroup container, boolean banner) {
        if (AdConfig.adDisabled || !isInitialized()) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(banner ? AdConfig.getBannerCodeId() : AdConfig.getFeedCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(activity), 0)
                .build();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error the container is emptied, so an earlier ad does not stay visible.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns early and leaves the container's current content
                // untouched.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // Cleared before adding, so a reload replaces the previous ad view instead of
                // stacking it.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                // render is called after the view is attached to the container.
                ad.render();
            }
        };
        TTAdNative adNative = getAdManager().createAdNative(activity);
        if (banner) {
            adNative.loadBannerExpressAd(adSlot, listener);
        } else {
            adNative.loadNativeExpressAd(adSlot, listener);
        }
    }
}
