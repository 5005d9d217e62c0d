/*
 * Checks that the compress screens write their output into the app's pictures folder. One 40 by 30
 * PNG goes through the single-image screen at its default setting, and two PNGs go through the
 * batch screen after a format is chosen. compress() presses done, waits for the screen to finish,
 * then reads each written file's bounds and MIME type without decoding pixels.
 */
package com.cucumber.video.ui.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;
import com.select.medialug.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicCompressTest {

    private String image(String name) throws Exception {
        File f = new File(App.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40 by 30 bitmap, since only its size and format matter.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps done, waits for the screen to close; gives the written files' bounds. */
    private BitmapFactory.Options[] compress(Activity activity) {
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // Waiting for the screen to close comes before listing the folder's files.
        TestSupport.waitFor(activity::isFinishing);
        File[] files = new File(App.getInstance().getPicturesAppDir()).listFiles();
        BitmapFactory.Options[] result = new BitmapFactory.Options[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
            // the bitmap.
            result[i].inJustDecodeBounds = true;
            BitmapFactory.decodeFile(files[i].getPath(), result[i]);
        }
        return result;
    }

    @Test
    public void singleImageAtHalfScaleBecomesHalfWidthJpeg() throws Exception {
        Intent intent = new Intent(App.getInstance(), PicCompressActivity.class).putExtra("picPath", image("a.png"));
        BitmapFactory.Options[] out = compress(Robolectric.buildActivity(PicCompressActivity.class, intent).setup().get());
        assertEquals(1, out.length);
        // Half of 40 is 20, the width expected at the screen's default scale.
        assertEquals(20, out[0].outWidth);
        // The PNG input is expected to come out as JPEG by default.
        assertEquals("image/jpeg", out[0].outMimeType);
    }

    @Test
    public void batchWritesOneFilePerImageInChosenFormat() throws Exception {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            MediaItem item = new MediaItem();
            item.setPath(image(name));
            items.add(item);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() launches from the host, and the shadow hands the intent back for buildActivity.
        PicCompressionActivity.start(host, items);
        Activity activity = Robolectric.buildActivity(PicCompressionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView formats = activity.findViewById(R.id.lv_format);
        // Selecting list row 1 picks the output format, and the files are then expected as PNG.
        formats.performItemClick(null, 1, 1);
        BitmapFactory.Options[] out = compress(activity);
        assertEquals(2, out.length);
        for (BitmapFactory.Options o : out) assertEquals("image/png", o.outMimeType);
    }
}
