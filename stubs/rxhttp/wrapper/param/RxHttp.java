/*
 * Builds a GET or form POST whose add calls go to the query or the form, runs it on
 * Schedulers.io() with the client given to init, and parses the body with Gson.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RxHttp (not served here): builds a GET or form POST, runs it with the OkHttp client
 * given to {@link #init} on Schedulers.io() and parses the JSON body with Gson.
 * Relative urls resolve against the app's server address.
 */
public class RxHttp {

    private static final HttpUrl DEFAULT_DOMAIN = HttpUrl.get("http://203.0.113.10/");
    private static final Gson GSON = new Gson();
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;

    private final HttpUrl.Builder url;
    private final FormBody.Builder form;

    private RxHttp(String url, boolean post) {
        this.url = DEFAULT_DOMAIN.resolve(url).newBuilder();
        this.form = post ? new FormBody.Builder() : null;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * segmentPrint is ignored here, while RxHttp uses it to split long log output into segments.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, false);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, true);
    }

    /** Query parameter for get, form field for postForm. */
    public RxHttp add(String key, Object value) {
        String text = String.valueOf(value);
        if (form != null) {
            form.add(key, text);
        } else {
            url.addQueryParameter(key, text);
        }
        return this;
    }

    public <T> ObservableCall<T> asClass(Class<T> type) {
        Request.Builder builder = new Request.Builder().url(url.build());
        if (form != null) {
            builder.post(form.build());
        }
        Request request = builder.build();
        return new ObservableCall<>(Observable.fromCallable(() -> {
            if (debug) {
                Log.d("RxHttp", request.method() + " " + request.url());
            }
            try (Response response = client.newCall(request).execute()) {
                String body = response.body().string();
                if (debug) {
                    Log.d("RxHttp", response.code() + " " + body);
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                return GSON.fromJson(body, type);
            }
        }).subscribeOn(Schedulers.io()));
    }
}
