/*
 * Exercises the grid of edit tools. Each tap goes through tap(), which clicks a cell in the tool
 * list and, when uris are given, answers the system picker with them as ClipData. Tool 0 opens the
 * image-process screen directly, tool 2 sends one picked file to the image editor for a result,
 * and tool 3 needs at least two picks before it opens the concat screen, whose saved output is
 * checked pixel by pixel. One test also follows a wallpaper tap into the full-screen pager and
 * compares the downloaded file with the bytes the local server serves. png() is public and is
 * reused by other test classes.
 */
package com.cucumber.video.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;
import com.cucumber.video.ui.second.ImageConcatActivity;
import com.cucumber.video.ui.second.ImageProcessActivity;
import com.cucumber.video.ui.second.ImgDetailActivity;
import com.cucumber.video.util.ImageUrls;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class EditFragmentTest {
    private FragmentActivity activity;
    private ShadowActivity shadow;

    /** A real PNG file of one colour in the cache folder, as a picked uri. */
    public static Uri png(Context context, String name, int w, int h, int rgb) throws Exception {
        // The file sits in the app's cache dir, so the uri points at a real path the screens can
        // read.
        File f = new File(context.getCacheDir(), name);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets the same rgb, so a later pixel check only needs to know which image a
        // point falls in.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        // Written with the JVM's ImageIO instead of an Android Bitmap.
        ImageIO.write(image, "png", f);
        return Uri.fromFile(f);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditFragment()).commitNow();
        shadow = shadowOf(activity);
        // Runs posted work so the tool list has view holders before tap() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tool number index; when uris are given, the picker answers with them. */
    private void tap(int index, Uri... picked) {
        RecyclerView funList = activity.findViewById(R.id.funList);
        funList.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (picked.length > 0) {
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            // A start for result is also recorded as a plain start; draining it here leaves the
            // next getNextStartedActivity call for the screen that follows the pick.
            shadow.getNextStartedActivity(); // the same picker intent
            // Only tool 3 may ask for multiple selection; every other tool must open a
            // single-choice picker.
            assertEquals(index == 3, picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            // The first uri makes the clip and the rest are added as items, the form a
            // multi-select picker returns.
            ClipData clip = ClipData.newRawUri("", picked[0]);
            for (int i = 1; i < picked.length; i++) clip.addItem(new ClipData.Item(picked[i]));
            Intent data = new Intent();
            data.setClipData(clip);
            // The result is delivered to the activity, which routes it to the fragment that
            // started the picker.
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
    public void wallpaperTapOpensPagerThereAndDownloadSavesIt() throws Exception {
        String server = TestSupport.startServer();
        tap(0);
        // Discards the image-process screen that tool 0 opened, so the next read gets the pager.
        shadow.getNextStartedActivity();
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pager = shadow.getNextStartedActivity();
        assertEquals(ImgDetailActivity.class.getName(), pager.getComponent().getClassName());

        ImgDetailActivity detail = Robolectric.buildActivity(ImgDetailActivity.class, pager).setup().get();
        RecyclerView pages = detail.findViewById(R.id.rvImage);
        // 18 is the wallpaper count the pager is expected to reach once the local server has
        // answered.
        TestSupport.waitFor(() -> pages.getAdapter().getItemCount() == 18);
        // A fixed 320 by 480 measure and layout lets the layout manager report which page is on
        // screen.
        pages.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 320, 480);
        // The pager must open on the tapped wallpaper, position 2, not on the first one.
        assertEquals(2, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        detail.findViewById(R.id.ivDownload).performClick();
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = ImageUrls.getImageUrls().get(2);
        // The download is expected under the URL's last path segment in the app's pictures folder.
        File saved = new File(App.getInstance().getPicturesAppDir(), url.substring(url.lastIndexOf('/') + 1));
        try (InputStream served = new URL(server + url.substring(url.indexOf('/', 8) + 1)).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void otherToolOpensEditorInMappedMode() throws Exception {
        Uri a = png(activity, "a.png", 40, 30, 0);
        tap(2, a);
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        // The request code and mode are the values the fragment is expected to use for tool 2.
        assertEquals(100, editor.requestCode);
        assertEquals(7, editor.intent.getIntExtra(EditImageActivity.EXTRA_MODE, -1));
        assertEquals(a.getPath(), editor.intent.getStringExtra(EditImageActivity.FILE_PATH));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void concatNeedsTwoImagesAndSavesOneImage() throws Exception {
        Uri a = png(activity, "a.png", 40, 30, 0xff0000), b = png(activity, "b.png", 60, 50, 0x0000ff);
        tap(3, a);
        // A single image must not open the concat screen.
        assertNull(shadow.getNextStartedActivity());
        tap(3, a, b);
        Intent concat = shadow.getNextStartedActivity();
        assertEquals(ImageConcatActivity.class.getName(), concat.getComponent().getClassName());
        // Only one screen is started for the two-image pick.
        assertNull(shadow.getNextStartedActivity());

        ImageConcatActivity screen = Robolectric.buildActivity(ImageConcatActivity.class, concat).setup().get();
        // The wait below checks that content's height is the sum of both images scaled to its
        // width; at width 320 that is 240 plus 266.67, and the one-pixel tolerance absorbs the
        // rounding.
        LinearLayout content = screen.findViewById(R.id.content);
        // each picked image at the screen's width, one under the other
        TestSupport.waitFor(() -> Math.abs(content.getHeight() - content.getWidth() * 30 / 40 - content.getWidth() * 50 / 60) <= 1);
        screen.findViewById(R.id.topbar_right_btn).performClick();
        // waitFor polls until the screen closes after the save button.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getInstance().getPicturesAppDir()).listFiles();
        // Exactly one file, because the two images are saved joined as one.
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The red point is at mid-height of the first image, whose scaled height is w*30/40; the
        // blue point is five pixels above the bottom, inside the second image.
        int w = image.getWidth(), red = image.getPixel(w / 2, w * 30 / 40 / 2), blue = image.getPixel(w / 2, image.getHeight() - 5);
        // The saved file keeps the on-screen height of the joined images.
        assertEquals(content.getHeight(), image.getHeight());
        assertTrue(Color.red(red) > 200 && Color.blue(red) < 50);
        assertTrue(Color.blue(blue) > 200 && Color.red(blue) < 50);
    }
}
