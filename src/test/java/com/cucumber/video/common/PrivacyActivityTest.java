/*
 * Checks which url PrivacyActivity loads into its WebView. Type 0 with a reachable server must
 * load the server's privacy policy page. Type 1 with nothing listening must load the bundled user
 * agreement asset.
 */
package com.cucumber.video.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cucumber.video.TestSupport;
import com.cucumber.video.util.HttpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static String loadedUrl(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        WebView webView = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
        // Waits because the url is only loaded after the activity's asynchronous work completes on
        // the looper.
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @After
    public void tearDown() {
        TestSupport.startServer();
    }

    @Test
    public void showsThePageTheServerNames() {
        String server = TestSupport.startServer();
        assertEquals(server + "m/privacy_policy.html", loadedUrl(0));
    }

    @Test
    public void fallsBackToTheBundledPageWhenTheServerFails() throws Exception {
        int port;
        // Binding to port 0 and then closing the socket leaves a local port with nothing
        // listening, so the request fails with a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty(HttpConfig.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(1));
    }
}
