/*
 * Checks where each button of the compress page sends the user. The tap() helper puts a fresh
 * Page2Fragment into the shared host activity, clicks one view, answers the picker with the given
 * files as ClipData and returns the intent of the next started screen. qib1 and iv pass one image
 * path to the single-image compressor, and qib2 passes every picked image as MediaItems to the
 * batch screen. qib3 opens video compression without a pick, and qib4 hands the image to the
 * editor.
 */
package com.cucumber.video.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cucumber.video.ui.second.PicCompressActivity;
import com.cucumber.video.ui.second.PicCompressionActivity;
import com.cucumber.video.ui.second.VidCompressionActivity;
import com.select.medialug.MediaItem;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class Page2FragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final File a = new File(activity.getCacheDir(), "a.jpg");

    /** Taps the view, answers the picker with the files; gives the next screen. */
    private Intent tap(int id, File... files) throws Exception {
        Page2Fragment fragment = new Page2Fragment();
        // replace, not add, so repeated calls within one test leave a single fragment on screen.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        fragment.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity sa = shadowOf(activity);
        if (files.length > 0) {
            // The first file builds the clip; the loop adds the rest and creates every file empty,
            // so each picked path points at an existing file.
            ClipData clip = new ClipData("", new String[]{"image/*"}, new ClipData.Item(Uri.fromFile(files[0])));
            for (File f : files) {
                f.createNewFile();
                if (f != files[0]) clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            }
            Intent data = new Intent();
            data.setClipData(clip);
            sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        }
        // When no files are given, no picker is answered, and this is the screen opened straight
        // by the click.
        return sa.getNextStartedActivity();
    }

    @Test
    public void qib1AndIvOpenSingleCompressWithPickedImage() throws Exception {
        // Both views must lead to the same screen with the same extra.
        for (int id : new int[]{R.id.qib1, R.id.iv}) {
            Intent next = tap(id, a);
            assertEquals(PicCompressActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(a.getPath(), next.getStringExtra("picPath"));
        }
    }

    @Test
    public void qib2OpensBatchWithAllPickedImages() throws Exception {
        File b = new File(activity.getCacheDir(), "b.jpg");
        Intent next = tap(R.id.qib2, a, b);
        assertEquals(PicCompressionActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<MediaItem> items = next.getParcelableArrayListExtra("items");
        assertEquals(2, items.size());
        // Order is kept: the second picked file is the second item.
        assertEquals(b.getPath(), items.get(1).getPath());
    }

    @Test
    public void qib3OpensVideoCompression() throws Exception {
        assertEquals(VidCompressionActivity.class.getName(), tap(R.id.qib3).getComponent().getClassName());
    }

    @Test
    public void qib4OpensEditorInMode3() throws Exception {
        Intent next = tap(R.id.qib4, a);
        assertEquals(a.getPath(), next.getStringExtra(EditImageActivity.FILE_PATH));
        // Mode 3 is the value this button is expected to pass.
        assertEquals(3, next.getIntExtra(EditImageActivity.EXTRA_MODE, 0));
    }
}
