package com.cucumber.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;
import com.cucumber.video.ui.second.ImageConcatActivity;
import com.cucumber.video.ui.second.ImageProcessActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class EditFragmentTest {
    private FragmentActivity activity;
    private ShadowActivity shadow;

    /** A real PNG file in the cache folder, as a picked uri. */
    public static Uri png(Context context, String name, int w, int h) throws Exception {
        File f = new File(context.getCacheDir(), name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditFragment()).commitNow();
        shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tool number index; when uris are given, the picker answers with them. */
    private void tap(int index, Uri... picked) {
        RecyclerView funList = activity.findViewById(R.id.funList);
        funList.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (picked.length > 0) {
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            shadow.getNextStartedActivity(); // the same picker intent
            assertEquals(index == 3, picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            ClipData clip = ClipData.newRawUri("", picked[0]);
            for (int i = 1; i < picked.length; i++) clip.addItem(new ClipData.Item(picked[i]));
            Intent data = new Intent();
            data.setClipData(clip);
            shadow.receiveResult(picker, Activity.RESULT_OK, data);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstToolOpensImageProcess() {
        tap(0);
        assertEquals(ImageProcessActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperTapDoesNotRerunLastTool() {
        tap(0);
        shadow.getNextStartedActivity();
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void otherToolOpensEditorInMappedMode() throws Exception {
        Uri a = png(activity, "a.png", 40, 30);
        tap(2, a);
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(100, editor.requestCode);
        assertEquals(7, editor.intent.getIntExtra(EditImageActivity.EXTRA_MODE, -1));
        assertEquals(a.getPath(), editor.intent.getStringExtra(EditImageActivity.FILE_PATH));
    }

    @Test
    public void concatNeedsTwoImagesAndSavesOneImage() throws Exception {
        Uri a = png(activity, "a.png", 40, 30), b = png(activity, "b.png", 60, 50);
        tap(3, a);
        assertNull(shadow.getNextStartedActivity());
        tap(3, a, b);
        Intent concat = shadow.getNextStartedActivity();
        assertEquals(ImageConcatActivity.class.getName(), concat.getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());

        ImageConcatActivity screen = Robolectric.buildActivity(ImageConcatActivity.class, concat).setup().get();
        screen.findViewById(R.id.topbar_right_btn).performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getInstance().getPicturesAppDir()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
