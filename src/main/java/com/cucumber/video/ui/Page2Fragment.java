/*
 * Offers compression and editing shortcuts behind an interstitial ad. onClick stores the tapped
 * view's id and shows the ad, and onResumeAction posts runSelectedAction to act on that id.
 * runSelectedAction either opens video compression directly or launches the image picker with a
 * request code. onMediaPicked then routes the result by code to single-image compression, batch
 * compression or the image editor. qib1 and iv share one action.
 */
package com.cucumber.video.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cucumber.video.App;
import com.cucumber.video.ad.AdFragment;
import com.cucumber.video.ui.second.PicCompressActivity;
import com.cucumber.video.ui.second.PicCompressionActivity;
import com.cucumber.video.ui.second.VidCompressionActivity;
import com.select.medialug.PickerMediaContract;
import com.select.medialug.PickerRequest;
import com.select.medialug.PickerResult;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import xin.cucumber.video.R;

public class Page2Fragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private ActivityResultLauncher<PickerRequest> pickerLauncher;

    /**
     * Stays -1 until one of the bound views is tapped; after that it holds that view's resource
     * id.
     */
    private int selectedId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page2;
    }

    @Override
    protected void initViews() {
        showFeedAd(flFeed);
    }

    @Override
    protected void onResumeAction() {
        flFeed.post(this::runSelectedAction);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onMediaPicked);
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.iv, R.id.qib4})
    public void onClick(View v) {
        selectedId = v.getId();
        showInterstitialAd();
    }

    /**
     * These codes match the ones set in runSelectedAction. Codes 1 and 4 use only the first picked
     * item, and code 2 passes the whole list.
     */
    private void onMediaPicked(PickerResult result) {
        if (result.isSuccess()) {
            switch (result.getRequestCode()) {
                case 1:
                    PicCompressActivity.launch(mContext, result.getItems().get(0).getPath());
                    break;
                case 2:
                    PicCompressionActivity.start(mContext, result.getItems());
                    break;
                case 4:
                    String imgFilePath = result.getItems().get(0).getPath();
                    // The editor output is a new .png in the app's pictures folder, named by the
                    // current time in milliseconds.
                    String newFilePath = App.getInstance().getPicturesAppDirWithSlash() + System.currentTimeMillis() + ".png";
                    EditImageActivity.start(mActivity, imgFilePath, newFilePath, 100, 3);
                    break;
                default:
                    break;
            }
        }
    }

    private void runSelectedAction() {
        if (selectedId != -1) {
            switch (selectedId) {
                case R.id.qib1:
                case R.id.iv: {
                    PickerRequest request = new PickerRequest();
                    request.imageOnly();
                    request.setRequestCode(1);
                    pickerLauncher.launch(request);
                    break;
                }
                case R.id.qib2: {
                    PickerRequest request = new PickerRequest();
                    request.imageOnly();
                    // Batch compression accepts between one and twenty images.
                    request.setMinCount(1);
                    request.setMaxCount(20);
                    request.setRequestCode(2);
                    pickerLauncher.launch(request);
                    break;
                }
                case R.id.qib3:
                    startActivity(new Intent(mContext, VidCompressionActivity.class));
                    break;
                case R.id.qib4: {
                    PickerRequest request = new PickerRequest();
                    request.imageOnly();
                    request.setRequestCode(4);
                    pickerLauncher.launch(request);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
