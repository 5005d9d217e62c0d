/*
 * Stacks the images from the "models" extra vertically inside a ScrollView. On save, it captures
 * that scroll view into a bitmap on a worker thread. initView inflates one item per MediaItem and
 * loads it with Glide, and hasImages records whether any item was added, which gates saving. The
 * capture outcome is posted back to the UI thread: success closes the screen, and failure leaves
 * it open.
 */
package com.cucumber.video.ui.second;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.util.FileUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.medialug.MediaItem;

import java.util.List;

import xin.cucumber.video.R;

public class ImageConcatActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private boolean hasImages = false;

    private void onBackClick(View view){
        finish();
    }

    private void onSaveClick(View view) {
        saveImage();
    }

    private void saveImage() {
        // With no images there is nothing to capture, so the save tap is ignored.
        if (!hasImages) {
            return;
        }
        showLoading("正在保存");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success here means only that the bitmap is non-null. It is recycled immediately,
                // so it must not be used afterwards.
                Bitmap bitmap = FileUtils.captureScrollView(scrollView);
                if (bitmap != null) {
                    FileUtils.recycleBitmap(bitmap);
                    scrollView.post(() -> {
                        onSaveSuccess();
                    });
                } else {
                    scrollView.post(() -> {
                        onSaveFailed();
                    });
                }
            }
        }).start();
    }

    private void onSaveSuccess() {
        hideLoading();
        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onSaveFailed() {
        hideLoading();
        Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_concat;
    }

    @Override
    protected void initView() {
        topBar.setTitle("拼接");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.addRightImageButton(R.mipmap.save, R.id.topbar_right_btn).setOnClickListener(this::onSaveClick);

        // The launcher must supply this list, because a null value fails in the loop below. An
        // empty list leaves hasImages false.
        final List<MediaItem> models = getIntent().getParcelableArrayListExtra("models");

        for (MediaItem model : models) {
            hasImages = true;
            // With a null parent, the item layout's root layout_ attributes are dropped, and
            // addView applies the LinearLayout's default params instead.
            View targetView = LayoutInflater.from(mContext).inflate(R.layout.imageview_layout, null, false);
            ImageView iv = targetView.findViewById(R.id.iv);
            Glide.with(mContext).load(model.getPath()).placeholder(R.mipmap.img_default).into(iv);
            content.addView(targetView);
        }
    }
}
