/*
 * Decides at startup whether ads run and whether a splash ad shows, then moves on to MainActivity.
 * initView resets AdActivity's static timing state and calls one of two config loaders. Each
 * loader posts to api/queryConfigByKey, writes flags into static AdConfig and AdActivity fields,
 * retries on error and then calls scheduleMainNavigation. That method waits 500 ms and calls
 * initAdSdk, which starts analytics and the ad SDK unless ads are disabled, then loads a splash ad
 * into the container if showSplashAd is set. Ads being off, SDK failure, ad load or render
 * failure, and the ad closing each lead to goToMainActivity.
 */
package com.cucumber.video.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cucumber.video.MainActivity;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.ad.AdConfig;
import com.cucumber.video.ad.AdSdkManager;
import com.cucumber.video.ad.ScreenUtils;
import com.cucumber.video.base.BaseActivity;
import com.cucumber.video.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

import xin.cucumber.video.R;

public class SplashActivity extends BaseActivity{

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Shared by both config loaders. Starting at 1, it allows three requests in all: failures move
     * it from 1 to 2 and from 2 to 3 with a retry each time, and the third failure, seeing 3 > 2,
     * goes on without a config.
     */
    private int retryCount = 1;

    /**
     * Reached from several ad callbacks. It opens MainActivity, removes any ad view shown in the
     * container, and finishes this screen.
     */
    private void goToMainActivity() {
        Log.d("广告TAG","goToMainActivity-:");

        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void loadAdConfig() {
        // Reports the configured app id to analytics before requesting the config keyed by that
        // id.
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAppId());
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());

        request.asClass(AdConfigModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel model) {
                Log.i("广告TAG","http--" + model.toString());

                if (model.getCode() == 200) {
                    Map<String, String> obj = model.getObj();
                    if (obj != null){
                        // Ads are turned off when "status" is "0" and the entry whose key is this
                        // build's channel string equals "1.1", compared case-insensitively.
                        if ("0".equals(obj.get("status")) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                            AdConfig.adDisabled = true;                        }
                        // A closeAd value of 1 also turns ads off. Neither check sets the flag
                        // back to false, so an earlier true value stays.
                        if (model.getCloseAd() == 1){
                            AdConfig.adDisabled = true;
                        }
                        // The vacation value is the default mode. An "adMode" entry of "1" to "5"
                        // replaces it, and any other value or a missing entry keeps it.
                        AdConfig.adMode = model.getVacation();

                        String adMode = obj.get("adMode");

                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }

                        String delay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(delay)){
                            try {
                                // adDelay is given in minutes and stored in milliseconds; for
                                // example, "2" becomes 2 × 60 × 1000 = 120000. Text that is not an
                                // integer leaves the earlier value in place.
                                AdActivity.adDelayMillis = Integer.parseInt(delay) * 60 * 1000;
                            } catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }

                        // Java groups this as (no "zol" entry and mode not 3) or not restricted.
                        // For example, a "zol" entry with mode 1 shows the splash only when
                        // AdConfig.isRestricted() returns false, while no "zol" entry with mode 2
                        // shows it regardless.
                        if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3 || !AdConfig.isRestricted()) {
                            AdConfig.showSplashAd = true;
                        } else {
                            AdConfig.showSplashAd = false;
                        }
                    } else {
                        // Without a config map only closeAd decides, and in this branch it can
                        // also set adDisabled back to false.
                        if (model.getCloseAd() == 1){
                            AdConfig.adDisabled = true;
                        } else {
                            AdConfig.adDisabled = false;
                        }
                    }
                } else {
                    if (model.getCloseAd() == 1){
                        AdConfig.adDisabled = true;
                    } else {
                        AdConfig.adDisabled = false;
                    }
                }
                // Navigation follows every delivered response, whatever its code.
                scheduleMainNavigation();
            }

            @Override
            public void onError(Throwable e) {
                // Once the retries are used up, startup continues with whatever AdConfig already
                // holds.
                if (retryCount > 2){
                    scheduleMainNavigation();
                } else {
                    retryCount++;
                    loadAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void scheduleMainNavigation() {
        Log.i("广告TAG","showMain--" + AdConfig.adDisabled);

        // Without a splash slot id there is no ad to request, so ads are turned off before the SDK
        // step.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())){
            AdConfig.adDisabled = true;
        }
        // A no-argument Handler binds to the current thread's looper. That is the main thread
        // here, since RxLife.asOnMain delivers callbacks there, so initAdSdk runs on the main
        // thread 500 ms later.
        new Handler().postDelayed(() -> initAdSdk(), 500);
    }

    // 初始化友盟
    private void initUmeng() {
        // 初始化SDK
        UMConfigure.init(this,
                AdConfig.umengAppKey,
                getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE,
                "");
        // AUTO mode lets the analytics SDK track activity pages itself, and start_app is logged
        // once per initialization.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    private void initAdSdk() {
        // Analytics and the ad SDK start only while ads stay enabled; otherwise the app goes
        // straight to MainActivity.
        if (!AdConfig.adDisabled) {
            initUmeng();
            Log.i("广告TAG","开始初始化");
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("广告TAG","初始化成功");
                    if (AdConfig.showSplashAd) {
                        loadSplashAd();
                    } else {
                        // The SDK callback may arrive off the main thread, so starting the next
                        // activity is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG","初始化失败");
                    // A failed initialization turns ads off before leaving for MainActivity.
                    AdConfig.adDisabled = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }
            });
        } else {
            goToMainActivity();
        }
    }

    //**************************************开屏广告**********************************************************
    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Returns at once when the ad SDK reports it is not initialized.
        if (!AdSdkManager.isInitialized()) {
            return;
        }
        Log.i("广告TAG","开始加载广告" + AdConfig.getSplashCodeId());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Pixel sizes feed the image size and dp sizes feed the express size, and both cover the
        // whole screen.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.pxToDp(this, height);

        Log.d("广告TAG","loadSplashAd--" + expressViewWidth + "--" + expressViewHeight + "--" + width + "--" + height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())//广告位id
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The event carries the slot id and both requested sizes, which lets load reports be
        // matched with render sizes.
        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId()
                + "_模块渲染尺寸：" + expressViewWidth + "*" + expressViewHeight + "-Image尺寸" + width + "*" + height);

        // The last argument, 5000, is the load timeout in milliseconds. A successful load only
        // reports analytics; showing the ad waits for onSplashRenderSuccess.
        AdSdkManager.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // 上报成功统计数据
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_success", "交互类型：" + ad.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
               MobclickAgent.onEvent(SplashActivity.this,"splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG","onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());

                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                // The container is made visible before the SDK draws the ad into it.
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        // 上报数据
                        MobclickAgent.onEvent(SplashActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        // 上报数据
                        MobclickAgent.onEvent(SplashActivity.this, "render_click");

                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // 上报数据
                        MobclickAgent.onEvent(SplashActivity.this, "render_close", "关闭类型:" + closeType);
                        // However the ad closes, closing it is the path from a shown ad to
                        // MainActivity.
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                // 上报自渲染失败
                MobclickAgent.onEvent(SplashActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d("广告TAG","csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());

                // A render failure skips the ad and goes on.
                goToMainActivity();
            }
        }, 5000);
    }

    /**
     * Used when the app id is "1" or no splash slot id is set. It queries the fixed package key
     * and also stores the app name and the per-vendor config strings in AdConfig. Unlike
     * loadAdConfig, it has no status and channel check.
     */
    private void loadAdConfigFromServer(){
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "xin.cucumber.video");

        request.asClass(AdConfigModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel model) {

                if (model.getCode() == 200) {
                    Map<String, String> obj = model.getObj();
                    if (obj != null){

                        // The setters take values straight from the map, so a missing key passes
                        // null.
                        AdConfig.setAppName(obj.get("appName"));
                        AdConfig.setHuaweiConfig(obj.get("huawei"));
                        AdConfig.setVivoConfig(obj.get("vivo"));
                        AdConfig.setXiaomiConfig(obj.get("xiaomi"));
                        AdConfig.setOppoConfig(obj.get("oppo"));
                        AdConfig.setThreeConfig(obj.get("three"));
                        // As in loadAdConfig, closeAd here can only turn ads off, never back on.
                        if (model.getCloseAd() == 1){
                            AdConfig.adDisabled = true;
                        }
                        AdConfig.adMode = model.getVacation();

                        String adMode = obj.get("adMode");

                        if ("1".equals(adMode)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }

                        String delay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(delay)){
                            try {
                                AdActivity.adDelayMillis = Integer.parseInt(delay) * 60 * 1000;
                            } catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }

                        if (TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3 || !AdConfig.isRestricted()) {
                            AdConfig.showSplashAd = true;
                        } else {
                            AdConfig.showSplashAd = false;
                        }
                    } else {
                        if (model.getCloseAd() == 1){
                            AdConfig.adDisabled = true;
                        } else {
                            AdConfig.adDisabled = false;
                        }
                    }
                } else {
                    if (model.getCloseAd() == 1){
                        AdConfig.adDisabled = true;
                    } else {
                        AdConfig.adDisabled = false;
                    }
                }
                scheduleMainNavigation();
            }

            @Override
            public void onError(Throwable e) {
                // Shares retryCount with loadAdConfig, so the limit counts failures from both
                // loaders together.
                if (retryCount > 2){
                    scheduleMainNavigation();
                } else {
                    retryCount++;
                    loadAdConfigFromServer();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void initView() {
        // 应用已在运行时被带到前台，直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // These static fields live as long as the process, so resetting them makes ad timing start
        // fresh on each pass through this screen.
        AdActivity.lastShowTime = 0;
        AdActivity.lastCloseTime = 0;
        AdActivity.isFirstShow = true;
        // An app id of "1" or an empty splash slot id sends startup to the fixed-key query;
        // otherwise the query is keyed by the app id.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            loadAdConfigFromServer();
        } else {
            Log.i("广告TAG","开始InitAdConfig");
            loadAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the exit transition when this screen finishes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        // requestWindowFeature only takes effect before content is added, so both window settings
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so analytics records the time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
