/*
 * Sets up process-wide state when the app starts. It stores itself in a static field so other
 * classes can reach a Context through getInstance(), configures RxHttp, and replaces Glide's URL
 * loader with one backed by an OkHttp client built from HttpConfig's server setting. The
 * pictures-folder helpers give the base paths where processed images are saved.
 */
package com.cucumber.video;

import android.app.Application;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.cucumber.video.util.HttpConfig;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs; getInstance() returns null until this line has executed.
        instance = this;
        HttpConfig.initRxHttp(this);
        // Glide's image requests go through the server setting too
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpConfig.applyServerSetting(new OkHttpClient.Builder()).build()));
    }

    /** The app's pictures folder (no trailing slash), created if absent. */
    public String getPicturesAppDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The mkdirs result is ignored, so repeated calls on an existing folder are harmless.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getPicturesAppDirWithSlash() {
        // getPicturesAppDir has no trailing slash, so one is added for callers that append a file
        // name directly.
        return getPicturesAppDir() + "/";
    }
}
