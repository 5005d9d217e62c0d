package com.cucumber.video.util;

import android.app.Application;

import i.e_2;
import i.f.b.b;
import i.f.i.t;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {


    /**
     * Built with default settings and separate from the client set up in initRxHttp.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .build();


    /**
     * RxHttp
     */
    public static void initRxHttp(Application application) {
        // The cookie file and the cache file both live under the external cache directory.
        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // Connect, read and write timeouts are all 10 seconds.
        okhttp3.OkHttpClient okClient = new okhttp3.OkHttpClient.Builder()
                .cookieJar(new i.f.e.a(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        t.o(okClient);
        t.s(true, true);

        File cacheFile = new File(application.getExternalCacheDir(), "RxHttpCache");
        e_2.h(cacheFile, 100 * 1000L, b.ONLY_NETWORK);
        e_2.j("time");
    }
}
