package com.cucumber.video.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.cucumber.video.MainActivity;
import com.cucumber.video.TestSupport;
import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.ad.AdConfig;
import com.cucumber.video.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /** Waits (moving the clock on for the splash's delayed step) until the screen starts the next one. */
    static Intent next(android.app.Activity a) {
        TestSupport.waitFor(() -> {
            // Moves the paused main looper on by 100 ms each pass, on top of waitFor's own 20 ms
            // idle, so a delayed start is reached within a few passes.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        AdConfig.adDisabled = true; // later tests run with ads off
    }

    @Test
    public void agreeGoesThroughSplashToMainAndIsRemembered() {
        TestSupport.startServer();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        // Agreeing both finishes the start screen and starts the splash.
        assertTrue(start.isFinishing());
        Intent splashIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        // The server's config (settings.json) turns ads on; the ad stand-in has no splash ad.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        Intent mainIntent = next(splash);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertFalse(AdConfig.adDisabled);
        assertEquals(1, AdConfig.adMode);
        assertEquals(60_000, AdActivity.adDelayMillis);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Four tabs, matched by four BaseFragment pages attached to the fragment manager.
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());

        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        // The latest dialog is still the one from the first run, so the second StartActivity
        // showed none because the agreement was remembered.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesWithoutGoingOn() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // The no button finishes the screen without starting another activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
