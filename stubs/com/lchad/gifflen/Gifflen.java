package com.lchad.gifflen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

/**
 * Stand-in for the Gifflen GIF encoder library (com.lchad.gifflen, not served). encode() runs on
 * the calling thread: it decodes each file, scales it to width x height and hands the frames to
 * com.madgag:animated-gif-lib's AnimatedGifEncoder, then reports the GIF's path to the listener
 * (an empty path when it failed). delay is the time per frame in ms; quality is the encoder's
 * colour sampling step (1 best, 10 default). The encoder builds a palette of up to 256 colours,
 * the most GIF allows; a smaller color count is met by reducing each channel to fewer levels first.
 */
public class Gifflen {

    public interface OnEncodeFinishListener {
        void onEncodeFinish(String path);
    }

    private final int color;
    private final int delay;
    private final int quality;
    private final OnEncodeFinishListener listener;

    private Gifflen(Builder builder) {
        this.color = builder.color;
        this.delay = builder.delay;
        this.quality = builder.quality;
        this.listener = builder.listener;
    }

    public boolean encode(int width, int height, String path, List<File> files) {
        boolean success = false;
        try {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.setSize(width, height);
            encoder.setDelay(delay);
            encoder.setQuality(quality);
            encoder.setRepeat(0);
            success = encoder.start(path);
            for (File file : files) {
                if (!success) {
                    break;
                }
                Bitmap decoded = file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                if (decoded == null) {
                    success = false;
                    break;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
                success &= encoder.addFrame(toBufferedImage(scaled));
                if (scaled != decoded) {
                    scaled.recycle();
                }
                decoded.recycle();
            }
            success &= encoder.finish();
        } catch (RuntimeException e) {
            e.printStackTrace();
            success = false;
        }
        if (!success) {
            new File(path).delete();
        }
        if (listener != null) {
            listener.onEncodeFinish(success ? path : "");
        }
        return success;
    }

    private static int reduce(int value, int levels) {
        int step = Math.round(value * (levels - 1) / 255f);
        return step * 255 / (levels - 1);
    }

    private BufferedImage toBufferedImage(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (color < 256) {
            // levels per channel so that levels^3 colours fit in color
            int levels = Math.max(2, (int) Math.cbrt(color));
            for (int i = 0; i < pixels.length; i++) {
                int r = reduce((pixels[i] >> 16) & 0xff, levels);
                int g = reduce((pixels[i] >> 8) & 0xff, levels);
                int b = reduce(pixels[i] & 0xff, levels);
                pixels[i] = (r << 16) | (g << 8) | b;
            }
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return image;
    }

    public static class Builder {
        private int color = 256;
        private int delay = 500;
        private int quality = 10;
        private OnEncodeFinishListener listener;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder delay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder quality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder listener(OnEncodeFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public Gifflen build() {
            return new Gifflen(this);
        }
    }
}
