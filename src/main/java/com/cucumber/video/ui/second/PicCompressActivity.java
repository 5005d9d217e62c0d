/*
 * Compresses one image chosen by the caller. initView loads the image from the "picPath" extra
 * into a preview, and two seek bars set scale and quality; the top-bar complete button calls
 * startCompress, which on a worker thread writes a JPEG to the app's pictures directory, passes it
 * to media scanning, then closes the screen on the UI thread. The fields hold the current settings
 * and are read when compression runs.
 */
package com.cucumber.video.ui.second;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cucumber.video.App;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.util.BitmapUtils;
import com.cucumber.video.util.FileUtils;
import com.cucumber.video.util.MediaUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Objects;

import xin.cucumber.video.R;

/**
 * 图片压缩
 */
public final class PicCompressActivity extends AdActivity {
    /**
     * Fraction of the original size; the default 0.5 matches progress 40 on the pixel bar (40 + 10
     * = 50%).
     */
    private float scale = 0.5F;
    /**
     * Quality percent, updated by the quality bar.
     */
    private int quality = 50;
    /**
     * Not reassigned in this class, so output is always JPEG, matching the ".jpg" extension in
     * startCompress.
     */
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String picPath = "";

    /**
     * Callers start this screen through launch, which supplies the required "picPath" extra.
     */
    public static void launch(Context context, String picPath) {
        Intent intent = new Intent(context, PicCompressActivity.class);
        intent.putExtra("picPath", picPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compress;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(R.id.topbar)).setTitle("图片压缩");

        ((QMUITopBarLayout) findViewById(R.id.topbar))
                .addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((QMUITopBarLayout) findViewById(R.id.topbar))
                .addRightImageButton(R.mipmap.ic_complete, R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startCompress();
                    }
                });
        // "picPath" is required. If it is absent, requireNonNull throws NullPointerException before
        // anything loads.
        picPath = Objects.requireNonNull(getIntent().getStringExtra("picPath"));
        Glide.with(this).load(picPath).into((ImageView) findViewById(R.id.iv_pic));
        showAds(findViewById(R.id.ad_container_top), findViewById(R.id.ad_container_bottom));

        ((SeekBar) findViewById(R.id.sb_pixel)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding 10 keeps a floor of 10%: progress 0 gives scale 0.10 and progress 90
                // gives 1.00; the top value depends on the bar's maximum in the layout.
                int percent = progress + 10;
                scale = percent / 100.0F;
                ((TextView) findViewById(R.id.tv_pixel)).setText(percent + "%");
            }
        });
        ((SeekBar) findViewById(R.id.sb_quality)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same offset of 10: progress 40 gives quality 50, the default.
                quality = progress + 10;
                ((TextView) findViewById(R.id.tv_quality)).setText(quality + "%");
            }
        });
    }

    private void startCompress() {
        showLoading("压缩中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // scale and quality are read when the thread runs, so the values set at the moment
                // of the click are used.
                String outputPath = App.getInstance().getPicturesAppDir() + "/" + FileUtils.generateFileName() + ".jpg";
                BitmapUtils.compress(picPath, scale, format, quality, outputPath);

                // Runs after compress returns, so the scan is given the already written file path.
                MediaUtils.scanMediaFile(PicCompressActivity.this, outputPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(PicCompressActivity.this, "压缩完成~", Toast.LENGTH_SHORT).show();
                        // The screen closes after every attempt; compress reports no result to
                        // this method.
                        finish();
                    }
                });
            }
        }).start();
    }
}
