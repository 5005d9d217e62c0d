/*
 * Lets the user pick one image, previews it with Glide, and on the next button sends its path to
 * BaiduColorizer, which reports through the base class's result handler. initView wires the top
 * bar, a picker launcher shared by the select and preview views, and the next button, which stays
 * disabled until a pick succeeds. A count kept in PreferenceHelper under "times" limits how many
 * times processing can be started.
 */
package com.cucumber.video.ui.second;

import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.cucumber.video.colorize.BaiduColorizer;
import com.cucumber.video.base.BaseImageProcessActivity;
import com.cucumber.video.util.PreferenceHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.medialug.PickerMediaContract;
import com.select.medialug.PickerRequest;
import com.select.medialug.PickerResult;

import xin.cucumber.video.R;

public final class ImageProcessActivity extends BaseImageProcessActivity {
    private ActivityResultLauncher<PickerRequest> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_image_process;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(R.id.image_process_topbar)).setTitle("老照片修复");

        ((QMUITopBarLayout) findViewById(R.id.image_process_topbar))
                .addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        QMUIAlphaImageButton nextButton = findViewById(R.id.qib_next);
        // Disabled until the picker callback stores an image, so processImage is not reachable
        // before this screen has set image data.
        nextButton.setEnabled(false);
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerResult>() {
            @Override
            public void onActivityResult(PickerResult result) {

                if (result.isSuccess()) {
                    // Only the first returned item is kept; the request is image-only and sets no
                    // count here.
                    setImageData(result.getResultData().get(0));
                    Glide.with(mContext).load(getImageData().getPath()).into((ImageView) findViewById(R.id.iv_image));
                    nextButton.setEnabled(true);
                }

            }
        });

        findViewById(R.id.iv_select)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both views build the same image-only request; the launcher is assigned
                        // above, before any click can arrive.
                        if (pickerLauncher != null) {
                            PickerRequest request = new PickerRequest();
                            request.imageOnly();
                            pickerLauncher.launch(request);
                        }
                    }
                });
        findViewById(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pickerLauncher != null) {
                    PickerRequest request = new PickerRequest();
                    request.imageOnly();
                    pickerLauncher.launch(request);
                }

            }
        });
        initProcessViews();
        nextButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isImageInvalid()) {
                            showTip(findViewById(R.id.image_process_topbar), "图片异常");
                        } else {
                            PreferenceHelper prefs=new PreferenceHelper(mActivity,"sp");
                            // The stored count defaults to 1 when absent, so the first click reads
                            // 1 and writes 2; once the stored value reaches 30, every click shows
                            // the busy toast and neither increments nor processes.
                            if(prefs.getInt2("times",1)>=30){
                                prefs.showBusyToast();
                            }else {
                                // The count is raised before processImage, so a click counts
                                // whatever the colourizing outcome.
                                prefs.putInt2("times",prefs.getInt2("times",1)+1);
                                processImage();
                            }

                        }
                    }
                });
    }

    private void processImage() {
        // Marks the base class as processing before the asynchronous call; the outcome arrives
        // through getResultHandler.
        setProcessing(true);
        BaiduColorizer.colourize(getImageData().getPath(), getResultHandler());
    }

}
