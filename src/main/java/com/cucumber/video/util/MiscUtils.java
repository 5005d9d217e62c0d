/*
 * Small standalone helpers with no shared state. randomInt picks a bounded random number,
 * computeAngle gives a point's clockwise angle around a pivot in screen coordinates, and
 * recycleBitmaps frees a batch of bitmaps.
 */
package com.cucumber.video.util;

import android.graphics.Bitmap;

import java.util.Random;

public class MiscUtils {

    /**
     * The result lies in [min, max): randomInt(3, 7) yields 3 to 6. When max - min is not
     * positive, nextInt throws IllegalArgumentException. A new Random is created on every call.
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }

    /**
     * Returns degrees measured clockwise from straight up, with screen y growing downward. For
     * pivot (100,100): point (200,0) gives 45, (200,200) gives 135, (100,0) gives 0 and
     * (200,100) gives 90.
     */
    public static float computeAngle(float pivotX, float pivotY, float px, float py) {
        // 计算以旋转中心点和按键点画直线和水平中点画直线之间的夹角角度
        float k1 = (pivotY - pivotY) / (2 * pivotX - pivotX);
        float k2 = (py - pivotY) / (px - pivotX);
        // k1 is zero, so this reduces to atan(|k2|) in degrees, the angle to the horizontal. For
        // pivot (100,100) and point (200,0), k2 = -1, giving 45, and the first branch returns 90 -
        // 45 = 45.
        float angle = (float) (Math.atan(Math.abs(k1 - k2) / (k1 * k2 + 1)) / Math.PI * 180);
        float degree = 0.0f;
        if ((px > pivotX) && (py < pivotY)) {
            // 第一象限
            degree = 90 - angle;
        } else if ((px > pivotX) && (py > pivotY)) {
            // 第二象限
            degree = 90 + angle;
        } else if ((px < pivotX) && (py > pivotY)) {
            // 第三象限
            degree = 90 - angle;
            // For pivot (100,100) and point (0,200), k2 = -1 and angle = 45, so the result is 90 -
            // 45 + 180 = 225.
            degree += 180;
        } else if ((px < pivotX) && (py < pivotY)) {
            // 第四象限
            degree = 90 + angle;
            degree += 180;
        } else if ((px == pivotX) && (py < pivotY)) {
            // Points on the pivot's vertical or horizontal line are handled by the exact-match
            // branches, because each quadrant branch needs strict inequalities. A point equal to
            // the pivot matches no branch and returns 0.
            degree = 0;
        } else if ((px == pivotX) && (py > pivotY)) {
            degree = 180;
        } else if ((px > pivotX) && (py == pivotY)) {
            degree = 90;
        } else if ((px < pivotX) && (py == pivotY)) {
            degree = 270;
        }
        return degree;
    }

    /**
     * Null entries and already recycled bitmaps are skipped. An exception on one bitmap is
     * printed, and the loop moves on to the rest.
     */
    public static void recycleBitmaps(Bitmap...bitmaps){
        for (Bitmap bitmap:bitmaps){
            if (null != bitmap){
                try {
                    if (!bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
