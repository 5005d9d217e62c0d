/*
 * Covers the image-process screen end to end against the local test server. setUp picks a grey 32
 * by 24 PNG through the screen's chooser, then each test presses next and checks the outcome. A
 * successful run shows the saved path and the result image and raises the "times" counter in the
 * "sp" preferences. A run over an unreadable file shows the service's error, and a run at the
 * limit is refused with a toast and changes nothing.
 */
package com.cucumber.video.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;
import com.cucumber.video.ui.EditFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessActivityTest {
    private ImageProcessActivity activity;
    private SharedPreferences sp;
    private TextView result;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(ImageProcessActivity.class).setup().get();
        sp = activity.getSharedPreferences("sp", 0);
        result = activity.findViewById(R.id.tv_result);
        activity.findViewById(R.id.iv_select).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The picker answer carries a single uri through setData, not ClipData.
        Intent data = new Intent().setData(EditFragmentTest.png(activity, "old.png", 32, 24, 0x808080));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourizeShowsAndSavesResultAndCountsRun() {
        activity.findViewById(R.id.qib_next).performClick();
        TestSupport.waitFor(() -> result.length() > 0);
        File[] saved = new File(App.getInstance().getPicturesAppDir()).listFiles();
        assertEquals("已保存到：" + saved[0].getAbsolutePath(), result.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_result)).getDrawable());
        // One successful run moves the counter from its starting value of 1 to 2.
        assertEquals(2, sp.getInt("times", 0));
    }

    @Test
    public void serviceErrorIsShown() throws Exception {
        // Opening a FileOutputStream truncates the picked file to zero bytes, so processing ends
        // in the service's format error.
        new FileOutputStream(new File(activity.getCacheDir(), "old.png")).close();
        activity.findViewById(R.id.qib_next).performClick();
        TestSupport.waitFor(() -> result.length() > 0);
        assertEquals("处理失败：image format error", result.getText().toString());
    }

    @Test
    public void thirtiethRunIsRefused() {
        // 29 runs done: the counter starts at 1.
        sp.edit().putInt("times", 30).commit();
        // commit() writes synchronously, so this click already sees the counter at 30.
        activity.findViewById(R.id.qib_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        // A refused run leaves both the counter and the result text untouched.
        assertEquals(30, sp.getInt("times", 0));
        assertTrue(result.length() == 0);
    }
}
