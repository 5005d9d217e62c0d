/*
 * Builds the single OkHttpClient that RxHttp uses, then sets RxHttp's disk cache. The client keeps
 * cookies in a file under the external cache dir, allows 10 seconds each for connect, read and
 * write, and carries an interceptor from applyServerSetting. That interceptor can send every
 * request to one server named by a system property. applyServerSetting is public, so other
 * builders can get the same redirect.
 */
package com.cucumber.video.util;

import android.app.Application;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpConfig {

    /** System property naming a server (e.g. http://127.0.0.1:8642/) that gets every request instead. */
    public static final String SERVER_PROPERTY = "cucumber.server";


    /**
     * RxHttp
     */
    public static void initRxHttp(Application application) {
        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // The interceptor must be added before build(), because the built client carries only the
        // interceptors the builder already holds.
        OkHttpClient okClient = applyServerSetting(new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS))
                .build();
        RxHttp.init(okClient);
        RxHttp.setDebug(true, true);

        File cacheFile = new File(application.getExternalCacheDir(), "RxHttpCache");
        // The cache limit is 100 * 1000 = 100,000 bytes. ONLY_NETWORK is the default mode for
        // requests that don't choose their own.
        RxHttpPlugins.setCache(cacheFile, 100 * 1000L, CacheMode.ONLY_NETWORK);
        // A query parameter named "time" is left out of cache keys, so requests that differ only
        // in that value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }

    /**
     * When SERVER_PROPERTY is set, each request goes to that server's scheme, host and port,
     * keeping its path and query; otherwise requests keep their own addresses.
     */
    public static OkHttpClient.Builder applyServerSetting(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            // The property is read again on every request, so setting or clearing it at runtime
            // takes effect on the next call without rebuilding the client.
            String server = System.getProperty(SERVER_PROPERTY);
            if (server == null) {
                return chain.proceed(chain.request());
            }
            // A malformed property value makes HttpUrl.get throw inside the interceptor, and that
            // request fails.
            HttpUrl target = HttpUrl.get(server);
            // Only scheme, host and port are copied, so any path in the property value is ignored.
            // The request keeps its own path and query under the new origin.
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
    }
}
