/*
 * Base of image-processing screens. A subclass stores the picked MediaItem and starts work that
 * posts a message to getResultHandler(). onResult then runs on the main thread: it hides the
 * loading dialog and either shows the error text or decodes, saves and displays the result.
 * initProcessViews must run before any result arrives, because onResult writes to the two views it
 * finds.
 */
package com.cucumber.video.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.cucumber.video.App;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.colorize.BaiduColorizer;
import com.cucumber.video.util.FileUtils;
import com.select.medialug.MediaItem;

import java.io.File;
import java.io.FileOutputStream;

import xin.cucumber.video.R;

/**
 * Holds the picked image and shows the processing result: the result image is shown and saved in
 * the app's pictures folder, or the failure text is shown.
 */
public abstract class BaseImageProcessActivity extends AdActivity {
    private MediaItem imageData;
    private ImageView ivResult;
    private TextView tvResult;
    /**
     * Bound to the main looper, so worker threads such as BaiduColorizer's can send messages while
     * onResult still runs on the UI thread.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper(), this::onResult);

    protected MediaItem getImageData() {
        return imageData;
    }

    protected void setImageData(MediaItem item) {
        imageData = item;
    }

    protected Handler getResultHandler() {
        return resultHandler;
    }

    protected boolean isImageInvalid() {
        // True for a null item, or for a path that is missing or is a directory.
        return imageData == null || !new File(imageData.getPath()).isFile();
    }

    protected void setProcessing(boolean processing) {
        if (processing) {
            showLoading("处理中...");
        } else {
            hideLoading();
        }
    }

    protected void initProcessViews() {
        ivResult = findViewById(R.id.iv_result);
        tvResult = findViewById(R.id.tv_result);
    }

    private boolean onResult(Message msg) {
        setProcessing(false);
        // Any code other than MSG_SUCCESS counts as a failure, and msg.obj then carries the error
        // text.
        if (msg.what != BaiduColorizer.MSG_SUCCESS) {
            tvResult.setText("处理失败：" + msg.obj);
            return true;
        }
        byte[] image = (byte[]) msg.obj;
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // For example, with a pictures folder of /x/Pictures the path becomes
        // /x/Pictures/<generated name>.jpg.
        String path = App.getInstance().getPicturesAppDirWithSlash() + FileUtils.generateFileName() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is JPEG's highest setting. The file is written before the image is
            // shown, so a save error leaves the previous image in ivResult.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            tvResult.setText("保存失败：" + e.getMessage());
            return true;
        }
        ivResult.setImageBitmap(bitmap);
        tvResult.setText("已保存到：" + path);
        return true;
    }
}
