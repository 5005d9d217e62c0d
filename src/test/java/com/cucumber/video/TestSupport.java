package com.cucumber.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cucumber.video.util.HttpConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StubServer;

/** Starts the server stand-in for tests and waits for async work on the main looper. */
public class TestSupport {

    private static String url;

    public static synchronized String startServer() {
        if (url == null) {
            try {
                url = StubServer.start(0).url();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(HttpConfig.SERVER_PROPERTY, url);
        return url;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // advances the paused main looper's clock too, so postDelayed work runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
