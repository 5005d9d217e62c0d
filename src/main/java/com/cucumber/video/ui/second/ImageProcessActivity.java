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
import com.select.medialug.MediaItem;
import com.select.medialug.PickerMediaContract;
import com.select.medialug.PickerRequest;
import com.select.medialug.PickerResult;

import java.util.HashMap;

import xin.cucumber.video.R;

/**
 * Screen that takes one picked image and passes its path to BaiduColorizer. The image data,
 * processing flag and result handler live in the base class.
 */
public final class ImageProcessActivity extends BaseImageProcessActivity {
    private HashMap viewCache;

    private ActivityResultLauncher<PickerRequest> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_image_process;
    }

    @Override
    protected void initView() {

        ((QMUITopBarLayout) getCachedView(R.id.image_process_topbar))
                .setTitle("老照片修复");

        ((QMUITopBarLayout) getCachedView(R.id.image_process_topbar))
                .addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });

        QMUIAlphaImageButton nextButton = (QMUIAlphaImageButton) this.getCachedView(R.id.qib_next);
        // Next starts disabled. It is enabled only in the pick callback after setImageData, so the
        // click handler below is not reachable before an image is set.
        nextButton.setEnabled(false);
        // The Activity Result API requires the launcher to be registered before the activity is
        // started, not lazily on click.
        this.pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerResult>() {
            @Override
            public final void onActivityResult(PickerResult it) {

                if (it.isSuccess()) {
                    // A successful result is assumed to hold at least one item, or get(0) throws.
                    // Only the first item is used and any others are dropped.
                    MediaItem item = it.getResultData().get(0);
                    ImageProcessActivity.this.setImageData(item);
                    // This loads from getImageData() after the set, so the preview always shows
                    // the stored image.
                    Glide.with(ImageProcessActivity.this.mContext).load(ImageProcessActivity.this.getImageData().getPath()).into((ImageView) ImageProcessActivity.this.getCachedView(R.id.iv_image));

                    QMUIAlphaImageButton nextButton = (QMUIAlphaImageButton) ImageProcessActivity.this.getCachedView(R.id.qib_next);
                    nextButton.setEnabled(true);
                }

            }
        });

        ((ImageView) this.getCachedView(R.id.iv_select))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {

                        // Both the placeholder and the preview open the same image-only picker.
                        ActivityResultLauncher<PickerRequest> launcher = ImageProcessActivity.this.pickerLauncher;
                        if (launcher != null) {
                            PickerRequest request = new PickerRequest();
                            request.imageOnly();
                            launcher.launch(request);
                        }
                    }
                });
        ((ImageView) this.getCachedView(R.id.iv_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                ActivityResultLauncher<PickerRequest> launcher = ImageProcessActivity.this.pickerLauncher;
                if (launcher != null) {
                    PickerRequest request = new PickerRequest();
                    request.imageOnly();
                    launcher.launch(request);
                }

            }
        });
        initProcessViews();
        ((QMUIAlphaImageButton) this.getCachedView(R.id.qib_next))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if (isImageInvalid()) {
                            ImageProcessActivity.this.showTip((QMUITopBarLayout) ImageProcessActivity.this.getCachedView(R.id.image_process_topbar), "图片异常");
                        } else {
                            PreferenceHelper prefs=new PreferenceHelper(mActivity,"sp");
                            // Run counter in preference file "sp" starts at 1 when absent and runs
                            // are allowed while it is below 30. A fresh install gets 29 runs (1
                            // through 29), and the 30th press shows the busy toast.
                            if(prefs.getInt2("times",1)>=30){
                                prefs.showBusyToast();
                            }else {
                                // The count is written before processImage starts, so a run that
                                // later fails still counts.
                                prefs.putInt2("times",prefs.getInt2("times",1)+1);
                                processImage();
                            }

                        }
                    }
                });
    }

    private final void processImage() {
        // the side lengths are computed but not used
        int longSide = Math.max(this.getImageData().getWidth(), this.getImageData().getHeight());
        int shortSide = Math.min(this.getImageData().getWidth(), this.getImageData().getHeight());
        // The flag is set before the request starts, and the result comes back through the base
        // class handler.
        this.setProcessing(true);
        BaiduColorizer.colourize(this.getImageData().getPath(), this.getResultHandler());
    }


    /**
     * Caches findViewById by id. A null lookup is stored, but since null reads as missing it is
     * looked up again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
