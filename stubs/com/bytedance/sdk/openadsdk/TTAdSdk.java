package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which is not served here.
 * Initialisation always succeeds; every ad load then answers "no ad" through its error callback,
 * so no ad is ever shown. Only the members the app calls are here.
 */
public class TTAdSdk {

    private static boolean ready;
    private static final TTAdManager adManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /** Marks the SDK ready and answers success at once. */
    public static void start(Callback callback) {
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
