package com.cucumber.video.util;

/**
 * Result of Downloader.download, delivered on the main thread.
 */
public interface DownloadCallback {
    void onSuccess(String path);

    void onFailure();
}
