/*
 * Base of pages with ads. showInterstitialAd checks AdConfig and AdActivity's shared pacing
 * statics to decide whether to load a full-screen video. It calls onResumeAction directly when
 * skipping, on a load error, or when the shown ad closes. The reward flow sets featureUnlocked,
 * which isFeatureUnlocked combines with the ads-off checks.
 */
package com.cucumber.video.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cucumber.video.base.BaseFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Pages with ads. A page records a tap, calls showInterstitialAd() and acts in onResumeAction(),
 * which runs once: when the interstitial closes, or at once when none can show.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * A per-instance flag, so unlocking on one page does not unlock another, and it resets when
     * the fragment object is recreated.
     */
    private boolean featureUnlocked;

    public void showFeedAd(FrameLayout container) {
        AdSdkManager.loadExpressAd(mActivity, container, false);
    }

    public void showInterstitialAd() {
        // Captured before the asynchronous load, so lastShowTime records the request time, not the
        // moment the ad finished loading.
        long now = System.currentTimeMillis();
        // Because && binds tighter than ||, isFirstShow bypasses only the delay check. Example:
        // with adDelayMillis 60000 and the last close 20000 ms ago, 20000 < 60000, so no ad loads
        // and the action runs at once.
        if (AdConfig.adDisabled || !AdSdkManager.isInitialized()
                || !AdActivity.isFirstShow && now - AdActivity.lastCloseTime < AdActivity.adDelayMillis) {
            onResumeAction();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getInterstitialCodeId()).build();
        AdSdkManager.getAdManager().createAdNative(mActivity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onResumeAction();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        // The next wait is measured from the close, not from the show.
                        AdActivity.lastCloseTime = System.currentTimeMillis();
                        onResumeAction();
                    }
                });
                // Cleared only once an ad has actually loaded, so a failed first load keeps the
                // next attempt free of the delay.
                AdActivity.isFirstShow = false;
                AdActivity.lastShowTime = now;
                ad.showFullScreenVideoAd(mActivity);
            }
        });
    }

    protected void onResumeAction() {
    }

    /** Unlocked once a reward video was watched; with ads off there is nothing to watch, so always. */
    public boolean isFeatureUnlocked() {
        return featureUnlocked || AdConfig.adDisabled || !AdSdkManager.isInitialized();
    }

    /** Offers a reward video that unlocks the feature; when none loads, unlocks it and says so. */
    public void showUnlockDialog(String name) {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("解锁" + name)
                .setMessage("观看一段视频即可解锁" + name)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("观看视频", (dialog, index) -> {
                    dialog.dismiss();
                    // The dialog does not run the feature itself; callers must check
                    // isFeatureUnlocked again after the video.
                    loadRewardAd(name);
                })
                .show();
    }

    private void loadRewardAd(String name) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getRewardCodeId()).build();
        AdSdkManager.getAdManager().createAdNative(mActivity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error also unlocks, so the user is not blocked when no video is
                // available.
                featureUnlocked = true;
                showToast("暂无视频，已为你解锁" + name);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Only a valid reward unlocks; closing early leaves the flag as it was.
                        if (isRewardValid) {
                            featureUnlocked = true;
                        }
                    }
                });
                ad.showRewardVideoAd(mActivity);
            }
        });
    }

    /** A short message about the given view's action. */
    public void showTip(View view, String text) {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
