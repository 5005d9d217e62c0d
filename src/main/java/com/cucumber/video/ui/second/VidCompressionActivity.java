/*
 * Lets the user pick one video and transcodes it into a new MP4 in the app's pictures folder at
 * half its width and height, so a 1920x1080 source becomes 960x540. The picker launcher is
 * registered in initView. Its result goes through onVideoPicked into startCompress, which builds
 * the output path, shows the loading state and runs the transcoder. The listener callbacks end
 * that loading state on every outcome: success has the media scanner index the file, and failure
 * deletes the output path.
 */
package com.cucumber.video.ui.second;

import androidx.activity.result.ActivityResultLauncher;

import com.cucumber.video.App;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.util.FileUtils;
import com.cucumber.video.util.MediaUtils;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.medialug.PickerMediaContract;
import com.select.medialug.PickerRequest;
import com.select.medialug.PickerResult;

import java.io.File;

import xin.cucumber.video.R;

/**
 * 视频压缩：选一个视频，把宽高各减半的副本写进应用目录。
 */
public final class VidCompressionActivity extends AdActivity {
    private ActivityResultLauncher<PickerRequest> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vid_compression;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("视频压缩");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // registerForActivityResult must be called while the activity is being created, before it
        // is started, which is why the launcher is made here rather than inside the click handler.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onVideoPicked);
        findViewById(R.id.btn_select).setOnClickListener(v -> {
            PickerRequest request = new PickerRequest();
            request.videoOnly();
            pickerLauncher.launch(request);
        });
        showAds(findViewById(R.id.ad_container_top), findViewById(R.id.ad_container_bottom));
    }

    private void onVideoPicked(PickerResult result) {
        // A pick that did not succeed is ignored, and only the first item of a successful result
        // is compressed.
        if (result.isSuccess()) {
            startCompress(result.getItems().get(0).getPath());
        }
    }

    private void startCompress(String videoPath) {
        showLoading("压缩中...");
        // The name comes from the current time to the millisecond, so successive compressions get
        // distinct files. The listener below captures this path to scan the file or delete it.
        String outputPath = App.getInstance().getPicturesAppDir() + "/" + FileUtils.generateFileName() + ".mp4";
        // The listener runs on the main thread, which started the transcoding.
        Transcoder.into(outputPath)
                .addDataSource(videoPath)
                .setVideoTrackStrategy(DefaultVideoStrategy.fraction(0.5F).build())
                .setListener(new TranscoderListener() {
                    // Progress is not shown; the loading text stays fixed until one of the end
                    // callbacks runs.
                    @Override
                    public void onTranscodeProgress(double progress) {
                    }

                    @Override
                    public void onTranscodeCompleted(int successCode) {
                        // SUCCESS_NOT_NEEDED: the source had no track to compress, so no copy was written.
                        if (successCode != Transcoder.SUCCESS_TRANSCODED) {
                            // Any code other than SUCCESS_TRANSCODED goes through the failure
                            // path: the loading state ends, the output path is deleted and the
                            // failure toast is shown.
                            onTranscodeFailed(null);
                            return;
                        }
                        hideLoading();
                        // The scan adds the new MP4 to the media store so the gallery lists it;
                        // FileUtils.saveToAlbum uses the same helper.
                        MediaUtils.scanMediaFile(mContext, outputPath);
                        showToast("压缩完成~");
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        // Cancelling only ends the loading state; no toast is shown and the output
                        // path is not touched.
                        hideLoading();
                    }

                    @Override
                    public void onTranscodeFailed(Throwable exception) {
                        hideLoading();
                        // The delete result is ignored: if the transcoder never created the file
                        // there is nothing to remove.
                        new File(outputPath).delete();
                        showToast("压缩失败");
                    }
                })
                .transcode();
    }
}
