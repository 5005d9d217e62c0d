/*
 * Downloads through one shared OkHttp client and hands the saved path, or a failure, to a
 * DownloadCallback. download works out the target file synchronously and then enqueues the
 * request. OkHttp runs the enqueued callbacks on its own worker thread, so each outcome is posted
 * back through the activity's runOnUiThread. Every download shares this client, with its
 * connection pool and the settings HttpConfig.applyServerSetting put on the builder.
 */
package com.cucumber.video.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cucumber.video.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a file over OkHttp into the app's pictures folder, named after the url's last path
 * segment (a later download of the same url overwrites it), and calls back on the main thread.
 */
public final class Downloader {
    public static final Downloader INSTANCE = new Downloader();

    private final OkHttpClient client = HttpConfig.applyServerSetting(new OkHttpClient.Builder()).build();

    private Downloader() {
    }

    public void download(Activity activity, String url, DownloadCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url before anything is
        // enqueued, so the caller gets that exception instead of onFailure.
        HttpUrl httpUrl = HttpUrl.get(url);
        // a decoded segment may hold '/', which a file name can't
        String name = httpUrl.pathSegments().get(httpUrl.pathSize() - 1).replace('/', '_');
        // A url whose path is /v/clip.mp4 is saved as clip.mp4 in the pictures folder.
        File file = new File(App.getInstance().getPicturesAppDir(), name);
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // This runs on OkHttp's thread, so the callback is moved to the UI thread.
                activity.runOnUiThread(callback::onFailure);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the response and its body on every path, including the
                // non-2xx exception thrown below.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status becomes an IOException so it shares the catch below: it
                        // is logged, the file is deleted and onFailure is posted.
                        throw new IOException("HTTP " + r.code());
                    }
                    // The body is copied to the file in 8 KB chunks, so a large video is never
                    // held whole in memory. An existing file of the same name is truncated.
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // onSuccess is posted only after both streams have closed, so the file is
                    // complete when the callback reads it.
                    activity.runOnUiThread(() -> callback.onSuccess(file.getAbsolutePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes whatever was written before the error, so no half-written file is
                    // left under the final name.
                    file.delete();
                    activity.runOnUiThread(callback::onFailure);
                }
            }
        });
    }
}
