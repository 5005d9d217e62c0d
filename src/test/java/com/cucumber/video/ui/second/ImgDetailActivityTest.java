package com.cucumber.video.ui.second;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class ImgDetailActivityTest {

    @Test
    public void pagerStartsAtPositionAndDownloadSavesThatWallpaper() throws Exception {
        TestSupport.startServer();
        Intent i = new Intent(App.getInstance(), ImgDetailActivity.class).putExtra("tag", "bizhi").putExtra("position", 2);
        ImgDetailActivity a = Robolectric.buildActivity(ImgDetailActivity.class, i).setup().get();
        TestSupport.waitFor(() -> a.rvImage.getAdapter().getItemCount() == 4);
        a.rvImage.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        a.rvImage.layout(0, 0, 320, 480);
        assertEquals(2, ((LinearLayoutManager) a.rvImage.getLayoutManager()).findFirstVisibleItemPosition());

        a.findViewById(R.id.ivDownload).performClick();
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File f = new File(App.getInstance().getPicturesAppDir(), "3.jpg");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/server/wallpaper/3.jpg")), Files.readAllBytes(f.toPath()));
    }
}
