/*
 * Runs the colourize job on a new thread. post() sends a form body and parses the reply as JSON.
 * The first call gets an access token through client credentials. The image file is then read and
 * base64-encoded, and the second call sends it with the token in the query string. Each outcome,
 * token failure, API reply or exception, sends one message to the handler.
 */
package com.cucumber.video.colorize;

import android.os.Handler;
import android.util.Base64;

import com.cucumber.video.util.HttpConfig;

import org.json.JSONObject;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * Old-photo colourizing through Baidu's image-process API: an OAuth token first, then the image
 * as base64. The result goes to the handler (on its own thread) as MSG_SUCCESS with the image
 * bytes, or MSG_FAILURE with the error text.
 */
public class BaiduColorizer {
    /**
     * These codes are read by BaseImageProcessActivity.onResult, which treats anything but
     * MSG_SUCCESS as a failure.
     */
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILURE = 2;

    private static final String API_KEY = "YOUR_BAIDU_API_KEY";
    private static final String SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";
    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String COLOURIZE_URL = "https://aip.baidubce.com/rest/2.0/image-process/v1/colourize";

    /**
     * One client shared by all calls, built with the same HttpConfig server setting that App
     * applies to Glide's client.
     */
    private static final OkHttpClient CLIENT = HttpConfig.applyServerSetting(new OkHttpClient.Builder()).build();

    public static void colourize(String path, Handler handler) {
        new Thread(() -> {
            try {
                JSONObject token = post(TOKEN_URL, new FormBody.Builder()
                        .add("grant_type", "client_credentials")
                        .add("client_id", API_KEY)
                        .add("client_secret", SECRET_KEY)
                        .build());
                // A reply without access_token ends the run, passing the reply's error_description
                // when present, otherwise a fixed message.
                if (!token.has("access_token")) {
                    handler.obtainMessage(MSG_FAILURE, token.optString("error_description", "获取token失败")).sendToTarget();
                    return;
                }
                String image;
                try (BufferedSource source = Okio.buffer(Okio.source(new File(path)))) {
                    // NO_WRAP keeps the base64 text on one line, with no line breaks inside the
                    // form value.
                    image = Base64.encodeToString(source.readByteArray(), Base64.NO_WRAP);
                }
                JSONObject result = post(COLOURIZE_URL + "?access_token=" + token.getString("access_token"),
                        new FormBody.Builder().add("image", image).build());
                if (result.has("image")) {
                    // The returned image is base64 as well; decoding it gives the raw bytes that
                    // onResult turns into a Bitmap.
                    handler.obtainMessage(MSG_SUCCESS, Base64.decode(result.getString("image"), Base64.DEFAULT)).sendToTarget();
                } else {
                    handler.obtainMessage(MSG_FAILURE, result.optString("error_msg", "处理失败")).sendToTarget();
                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" rather than a
                // null obj.
                handler.obtainMessage(MSG_FAILURE, String.valueOf(e.getMessage())).sendToTarget();
            }
        }).start();
    }

    private static JSONObject post(String url, FormBody body) throws Exception {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // Reads the whole reply as text. A reply that is not JSON makes JSONObject throw,
            // which colourize reports as MSG_FAILURE; try-with-resources closes the response
            // either way.
            return new JSONObject(response.body().string());
        }
    }
}
