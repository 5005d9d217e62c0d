package com.select.medialug;

/**
 * Stand-in for the com.select.medialug media picker library (not served): what to pick. Without
 * imageOnly() or videoOnly() both images and videos are offered. One item is asked for unless the
 * counts are changed; the request code comes back in the PickerResult.
 */
public class PickerRequest {

    private boolean images = true;
    private boolean videos = true;
    private int minCount = 1;
    private int maxCount = 1;
    private int requestCode;
    /** Kept as given; the platform picker allows several items whenever maxCount is above 1. */
    private int selectMode;

    public void imageOnly() {
        images = true;
        videos = false;
    }

    public void videoOnly() {
        images = false;
        videos = true;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    boolean isImages() {
        return images;
    }

    boolean isVideos() {
        return videos;
    }

    int getMinCount() {
        return minCount;
    }

    int getMaxCount() {
        return maxCount;
    }

    int getRequestCode() {
        return requestCode;
    }
}
