/*
 * Runs screens and helpers on real JPEG files in native graphics mode: building a GIF from picked
 * images, editing EXIF tags and listing picture-info rows. jpeg() writes a solid-colour file to
 * the cache dir, pick() taps the add cell of a screen's list and answers the picker, and encode()
 * presses the done icon and waits for a given toast. Each test reads its result back through the
 * GIF header, ExifInterface or MediaUtils.buildPictureInfo. Each test also checks the refusal path
 * for a too-small image or a missing file.
 */
package com.cucumber.video.ui.second;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;
import com.cucumber.video.model.PictureInfoModel;
import com.cucumber.video.util.FileUtils;
import com.cucumber.video.util.MediaUtils;
import com.select.medialug.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import xin.cucumber.video.R;

/** Screens and parts that work on real image files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrphanImageTest {

    private static File jpeg(String name, int w, int h) throws Exception {
        File f = new File(App.getInstance().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A solid fill is enough, because later checks read only the file's size and metadata, not
        // its pixels.
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Taps the add cell (always last) and answers the picker with the files. */
    private static void pick(Activity a, File... files) {
        RecyclerView list = a.findViewById(R.id.list);
        // The add cell is found by child index, so every item must be laid out as a child first.
        TestSupport.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        list.getChildAt(list.getChildCount() - 1).performClick();
        // A null label is accepted; the first file makes the clip and the rest are added as items.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        // The click has started the picker for a result, and its intent is needed to route the
        // answer back.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
    }

    private static void encode(Activity a, String toast) {
        a.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // Polls until the latest toast is the expected one, since the result may arrive after the
        // click returns.
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void imagesBecomeGifOfSmallestSidesAndTinyImageIsRefused() throws Exception {
        Activity a = Robolectric.setupActivity(Img2GifActivity.class);
        // The inputs have widths 300 and 200 and heights 200 and 260.
        pick(a, jpeg("a.jpg", 300, 200), jpeg("b.jpg", 200, 260));
        encode(a, "gif创建成功，可在相册查看");
        File[] gifs = new File(App.getInstance().getPicturesAppDir()).listFiles((d, n) -> n.endsWith(".gif"));
        byte[] h = Files.readAllBytes(gifs[0].toPath());
        // Bytes 6-7 and 8-9 of a GIF header hold the logical screen width and height,
        // little-endian; the smallest input width (200) and smallest input height (200) are
        // expected.
        assertEquals(200, (h[6] & 0xff) | (h[7] & 0xff) << 8);
        assertEquals(200, (h[8] & 0xff) | (h[9] & 0xff) << 8);

        pick(a, jpeg("c.jpg", 300, 80));
        // An 80-pixel side is under the limit, so encoding is refused with the size toast.
        encode(a, "选择的图片尺寸过小，图片尺寸宽高必须大于100");
    }

    private static EditExifActivity exif(String path) {
        MediaItem item = new MediaItem();
        item.setPath(path);
        // The date is in EXIF form, carried in the item and expected back in TAG_DATETIME after
        // saving.
        item.setDateTime("2021:05:06 07:08:09");
        Intent i = new Intent(App.getInstance(), EditExifActivity.class).putExtra("MediaModel", item);
        return Robolectric.buildActivity(EditExifActivity.class, i).setup().get();
    }

    @Test
    public void exifEditIsWrittenToTheFileAndMissingFileIsReported() throws Exception {
        File f = jpeg("e.jpg", 120, 120);
        EditExifActivity a = exif(f.getPath());
        // The fields are reached directly because the test shares the activity's package.
        a.makeEt.setText("Acme");
        a.modelEt.setText("X1");
        a.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Re-reads the file to prove the tags were written to disk.
        ExifInterface e = new ExifInterface(f.getPath());
        assertEquals("2021:05:06 07:08:09", e.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals("Acme", e.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("X1", e.getAttribute(ExifInterface.TAG_MODEL));

        // The path has no file behind it, so the save is refused and the screen stays open.
        a = exif(f.getPath() + ".missing");
        a.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("未找到图片！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void pictureInfoListsRowsOfRealJpegAndOneErrorRowForMissingFile() throws Exception {
        File f = jpeg("p.jpg", 300, 200);
        MediaItem m = new MediaItem();
        m.setPath(f.getPath());
        m.setName("p.jpg");
        m.setCreateDate("2024-01-02 03:04:05");
        // Five rows in a fixed order: name, path, creation date, size and resolution, which is why
        // the rows are read by index below.
        List<PictureInfoModel.Item> rows = MediaUtils.buildPictureInfo(m).getInfoList();
        assertEquals(Arrays.asList("名称：", "路径：", "创建日期：", "大小：", "分辨率："),
                rows.stream().map(PictureInfoModel.Item::getTitle).collect(Collectors.toList()));
        assertEquals(f.getPath(), rows.get(1).getContent());
        assertEquals(FileUtils.formatFileSize(f.length()), rows.get(3).getContent());
        // The resolution row reads width x height of the real file.
        assertEquals("300 x 200", rows.get(4).getContent());

        m.setPath(f.getPath() + ".missing");
        rows = MediaUtils.buildPictureInfo(m).getInfoList();
        // A missing file yields one error row in place of the five.
        assertEquals(1, rows.size());
        assertEquals("图片错误！", rows.get(0).getContent());
    }
}
