package com.cucumber.video.model;

/**
 * A home list entry: a drawable resource and a name.
 */
public class GameInfo {
    private int imgResId;
    private String name;

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }
}
