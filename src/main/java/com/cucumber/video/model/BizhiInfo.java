package com.cucumber.video.model;

/**
 * One wallpaper, read by Gson from an asset json array such as [{"url": "..."}].
 */
public class BizhiInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
