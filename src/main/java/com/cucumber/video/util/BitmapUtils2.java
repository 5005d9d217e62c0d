package com.cucumber.video.util;

import android.content.Context;
import android.graphics.BitmapFactory;

public class BitmapUtils2 {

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
