package com.cucumber.video.ui.second;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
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

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import xin.cucumber.video.R;

/**
 * 图片压缩
 */
public final class PicCompressActivity extends AdActivity {
    /**
     * Callers start this screen through companion.launch, which supplies the required "picPath"
     * extra.
     */
    public static final PicCompressActivity.Companion companion = new PicCompressActivity.Companion();
    /**
     * The defaults of 0.5 scale and quality 50 apply until the matching seek bar reports a change.
     */
    private float scale = 0.5F;
    private HashMap viewCache;
    private int quality = 50;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String picPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compress;
    }

    @Override
    protected void initView() {

        ((QMUITopBarLayout) this.getCachedView(R.id.topbar))
                .setTitle("图片压缩");

        ((QMUITopBarLayout) this.getCachedView(R.id.topbar))
                .addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });
        ((QMUITopBarLayout) this.getCachedView(R.id.topbar))
                .addRightImageButton(R.mipmap.ic_complete, R.id.qmui_dialog_edit_right_icon).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View it) {
                        startCompress();
                    }
                });
        String stringExtra = this.getIntent().getStringExtra("picPath");
        // "picPath" is required. If it is absent, checkNotNull throws NullPointerException before
        // anything loads.
        Intrinsics.checkNotNull(stringExtra);
        this.picPath = stringExtra;
        Glide.with(this).load(this.picPath).into((ImageView) this.getCachedView(R.id.iv_pic));
        this.showAds((FrameLayout) this.getCachedView(R.id.ad_container_top), (FrameLayout) this.getCachedView(R.id.ad_container_bottom));

        ((SeekBar) this.getCachedView(R.id.sb_pixel)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by 10 so scale never drops below 10%. For example, progress 0
                // gives 0.10 and progress 90 gives 1.00.
                int percent = progress + 10;
                PicCompressActivity.this.scale = (float) percent / 100.0F;
                TextView pixelText = (TextView) PicCompressActivity.this.getCachedView(R.id.tv_pixel);
                pixelText.setText(percent + "%");
            }
        });
        ((SeekBar) this.getCachedView(R.id.sb_quality)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same offset, so progress 40 gives quality 50. Bitmap quality tops out at 100, so
                // the bar's max must keep progress plus 10 within that.
                PicCompressActivity.this.quality = progress + 10;
                TextView qualityText = (TextView) PicCompressActivity.this.getCachedView(R.id.tv_quality);
                qualityText.setText(PicCompressActivity.this.quality + "%");
            }
        });
    }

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

    private final void startCompress() {
        this.showLoading("压缩中...");
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                App app = App.getInstance();
                // The ".jpg" suffix matches format, which this class never changes from JPEG.
                String outputPath = app.getPicturesAppDir() + "/" + FileUtils.generateFileName() + ".jpg";
                BitmapUtils.compress(PicCompressActivity.this.picPath, PicCompressActivity.this.scale, PicCompressActivity.this.format, PicCompressActivity.this.quality, outputPath);

                MediaUtils.scanMediaFile(PicCompressActivity.this, outputPath);
                PicCompressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PicCompressActivity.this.hideLoading();
                        Toast.makeText(PicCompressActivity.this, "压缩完成~", Toast.LENGTH_SHORT).show();
                        // The screen closes right after the toast, whatever the compression
                        // produced.
                        PicCompressActivity.this.finish();
                    }
                });
            }
        })).start();
    }

    public static final class Companion {
        private Companion() {    }

        public final void launch(Context context, String picPath) {
            AnkoInternals.internalStartActivity(context, PicCompressActivity.class, new Pair[]{TuplesKt.to("picPath", picPath)});
        }
    }

}
