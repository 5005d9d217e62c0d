package com.select.medialug;

import java.util.ArrayList;

/**
 * Stand-in for the com.select.medialug media picker library (not served): the outcome of one
 * pick. getItems() and getResultData() are the same list.
 */
public class PickerResult {

    private final boolean success;
    private final int requestCode;
    private final ArrayList<MediaItem> items;

    public PickerResult(boolean success, int requestCode, ArrayList<MediaItem> items) {
        this.success = success;
        this.requestCode = requestCode;
        this.items = items;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public ArrayList<MediaItem> getResultData() {
        return items;
    }
}
