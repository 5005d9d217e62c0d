package com.cucumber.video.common;

import static org.junit.Assert.*;

import com.cucumber.video.MainActivity;
import com.cucumber.video.TestSupport;
import com.cucumber.video.ad.AdConfig;
import com.cucumber.video.util.HttpConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The splash reads its config from a server answering {@code json} (null: HTTP 500) and goes on to Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private void splashWith(String json) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the server
        // url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which the empty 500 needs; 0 would
            // mean a chunked body.
            ex.sendResponseHeaders(json == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty(HttpConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AdConfig.adDisabled = false;
        // Ads start enabled in mode 0, so every assertion below shows a change made by the
        // response.
        AdConfig.adMode = 0;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), StartFlowTest.next(splash).getComponent().getClassName());
    }

    @After
    public void tearDown() {
        server.stop(0);
        TestSupport.startServer();
        AdConfig.adDisabled = true; // later tests run with ads off
    }

    @Test
    public void closeAdDisablesAdsAndVacationGivesTheMode() throws Exception {
        splashWith("{\"code\":200,\"obj\":{},\"closeAd\":1,\"vacation\":2}");
        // closeAd 1 switched ads off, and vacation 2 became the mode.
        assertTrue(AdConfig.adDisabled);
        assertEquals(2, AdConfig.adMode);
    }

    @Test
    public void channelUnderReviewDisablesAdsAndObjAdModeWins() throws Exception {
        // Here closeAd is 0, yet ads end up off, and obj's adMode 4 is used instead of vacation 2.
        splashWith("{\"code\":200,\"obj\":{\"status\":\"0\",\"official\":\"1.1\",\"adMode\":\"4\"},\"closeAd\":0,\"vacation\":2}");
        assertTrue(AdConfig.adDisabled);
        assertEquals(4, AdConfig.adMode);
    }

    @Test
    public void serverErrorsAreRetriedTwiceThenMainOpens() throws Exception {
        splashWith(null);
        // Three requests: the first plus two retries, after which MainActivity still opens.
        assertEquals(3, requests.get());
    }
}
