/*
 * Converts the dp radius to pixels once and applies it with Glide's
 * TransformationUtils.roundedCorners, which takes its target bitmap from Glide's pool. equals,
 * hashCode and the disk cache key all depend only on ID and the pixel radius, so Glide reuses
 * cached results between transforms with equal radii.
 */
package com.cucumber.video.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the loaded bitmap by a radius given in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.cucumber.video.util.RoundedCornersTransform";
    private final int radius;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // The radius is stored in pixels. For example, 8 dp at density 3.0 gives 8 × 3 + 0.5 =
        // 24.5, truncated to 24 px, so the same dp value can give different cache keys on
        // different screens.
        this.radius = BitmapUtils.dp2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used: the bitmap keeps its size and only its corners are
        // cut.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This has to agree with equals. Transforms with the same radius write the same bytes, so
        // their outputs share one disk cache entry.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
