/*
 * Static holder of ad settings: fixed ids returned by getters, public switches written elsewhere,
 * and per-maker config strings stored by setters. isRestricted reads those strings, choosing one
 * by Build.MANUFACTURER. The switches keep their defaults (false, 0) until something sets them,
 * and the maker strings stay null until their setters run.
 */
package com.cucumber.video.ad;

import android.os.Build;

/**
 * Ad settings: the app's fixed ids, and the switches SplashActivity sets from the server's config.
 */
public class AdConfig {

    private static final String APP_ID = "xin.cucumber.video";
    private static final String SPLASH_CODE_ID = "splash01";
    private static final String FEED_CODE_ID = "feed01";
    private static final String BANNER_CODE_ID = "banner01";
    private static final String INTERSTITIAL_CODE_ID = "interstitial01";
    private static final String REWARD_CODE_ID = "reward01";

    public static String umengAppKey = "cucumber-video-umeng";

    /**
     * Read by AdFragment and AdSdkManager: when true, no ads load and gated features count as
     * unlocked.
     */
    public static boolean adDisabled;
    public static int adMode;
    public static boolean showSplashAd;

    private static String appName;
    private static String huaweiConfig;
    private static String vivoConfig;
    private static String xiaomiConfig;
    private static String oppoConfig;
    private static String threeConfig;

    public static String getAppId() {
        return APP_ID;
    }

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }

    public static String getFeedCodeId() {
        return FEED_CODE_ID;
    }

    public static String getBannerCodeId() {
        return BANNER_CODE_ID;
    }

    public static String getInterstitialCodeId() {
        return INTERSTITIAL_CODE_ID;
    }

    public static String getRewardCodeId() {
        return REWARD_CODE_ID;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuaweiConfig(String config) {
        huaweiConfig = config;
    }

    public static void setVivoConfig(String config) {
        vivoConfig = config;
    }

    public static void setXiaomiConfig(String config) {
        xiaomiConfig = config;
    }

    public static void setOppoConfig(String config) {
        oppoConfig = config;
    }

    public static void setThreeConfig(String config) {
        threeConfig = config;
    }

    /**
     * True when the server marks the app store of this phone's maker as restricted ("1"); makers
     * without their own entry use the "three" (third-party stores) entry.
     */
    public static boolean isRestricted() {
        // Lower-cased so the match ignores case. The checks run in order, so "HONOR" becomes
        // "honor" and picks huaweiConfig. A maker name containing two keys takes the first
        // matching branch.
        String maker = Build.MANUFACTURER.toLowerCase();
        String config;
        if (maker.contains("huawei") || maker.contains("honor")) {
            config = huaweiConfig;
        } else if (maker.contains("vivo")) {
            config = vivoConfig;
        } else if (maker.contains("xiaomi")) {
            config = xiaomiConfig;
        } else if (maker.contains("oppo")) {
            config = oppoConfig;
        } else {
            config = threeConfig;
        }
        // Writing "1".equals(config) makes a null config, for a setter that never ran, count as
        // not restricted.
        return "1".equals(config);
    }
}
