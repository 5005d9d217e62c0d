/*
 * Downloads the first wallpaper of the "bizhi" set through ImgDetailActivity and the local test
 * server, and checks that exactly one file is saved even though the URL's decoded last segment
 * contains a slash.
 */
package com.cucumber.video.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class ImgDetailActivityTest {

    /** The first wallpaper's last path segment decodes to a text holding '/'. */
    @Test
    public void firstWallpaperDownloadsThoughItsNameHoldsASlash() {
        TestSupport.startServer();
        Intent i = new Intent(App.getInstance(), ImgDetailActivity.class).putExtra("tag", "bizhi");
        ImgDetailActivity a = Robolectric.buildActivity(ImgDetailActivity.class, i).setup().get();
        // Waits until the list has items from the server.
        TestSupport.waitFor(() -> a.rvImage.getAdapter().getItemCount() > 0);
        a.findViewById(R.id.ivDownload).performClick();
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(App.getInstance().getPicturesAppDir()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("src=http:__image109.360doc.com_DownloadImg"));
    }
}
