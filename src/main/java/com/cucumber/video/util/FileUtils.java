package com.cucumber.video.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import com.cucumber.video.App;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Draws the whole scrolled content (not only the visible part) into one bitmap and saves it as
     * a JPEG in the app's pictures folder. Returns the bitmap, or null when drawing or saving fails.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // A ScrollView holds one child; drawing it directly ignores the current scroll position.
        View content = scrollView.getChildAt(0);
        try {
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            content.draw(canvas);
            String path = App.getInstance().getPicturesAppDirWithSlash() + generateFileName() + ".jpg";
            try (FileOutputStream out = new FileOutputStream(path)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return null;
                }
            }
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A name from the current time to the millisecond, without extension.
     */
    public static String generateFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * Has the media scanner add the file to the media store, so the gallery shows it.
     */
    public static void saveToAlbum(Activity activity, String path) {
        MediaUtils.scanMediaFile(activity, path);
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024f * 1024 * 1024));
    }

    public static long getFileSize(File file) {
        return file.length();
    }
}
