package com.cucumber.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: compressing an image file, reading an image's size, dp to pixels.
 */
public class BitmapUtils {

    /**
     * Decodes the image at path, scales both sides by scale (at least 1 pixel each) and writes it
     * to outPath in the given format and quality.
     */
    public static void compress(String path, float scale, Bitmap.CompressFormat format, int quality, String outPath) {
        Bitmap source = BitmapFactory.decodeFile(path);
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            scaled.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
    }

    /**
     * Reads only the image header: returns {width, height}, or {-1, -1} when the file is not a
     * decodable image.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
