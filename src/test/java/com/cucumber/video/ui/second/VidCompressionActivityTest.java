package com.cucumber.video.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;

import com.cucumber.video.App;
import com.cucumber.video.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class VidCompressionActivityTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in each test.
     */
    private final List<String> opened = new ArrayList<>();

    /** Picks an empty file, with a video track if asked; expects the failure report. */
    private String pickAndFail(boolean videoTrack) throws Exception {
        VidCompressionActivity activity = Robolectric.buildActivity(VidCompressionActivity.class).setup().get();
        File video = new File(activity.getCacheDir(), "v.mp4");
        // The file exists but holds zero bytes, so any real content the extractor sees comes only
        // from a track registered below.
        new FileOutputStream(video).close();
        if (videoTrack) {
            // Name each descriptor the transcoder opens by its file.
            DataSource.setFileDescriptorTransform((fd, offset) -> {
                try {
                    // The numeric descriptor sits in FileDescriptor's private int field "fd" and
                    // has no public getter, so it is read by reflection.
                    Field f = FileDescriptor.class.getDeclaredField("fd");
                    f.setAccessible(true);
                    String path = new File("/proc/self/fd/" + f.getInt(fd)).getCanonicalPath();
                    opened.add(path);
                    return path;
                } catch (Exception e) {
                    // Any reflection or IO failure surfaces here as an unchecked exception raised
                    // from the transform.
                    throw new RuntimeException(e);
                }
            });
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
            // KEY_DURATION is in microseconds, so this is a one-second 320x240 AVC track backed by
            // 16 zero bytes of sample data.
            format.setLong(MediaFormat.KEY_DURATION, 1000000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format, new byte[16]);
        }
        activity.findViewById(R.id.btn_select).performClick();
        ShadowActivity sa = shadowOf(activity);
        Intent picker = sa.getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        sa.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Polled rather than checked once, because the toast need not be shown by the time
        // receiveResult returns.
        TestSupport.waitFor(() -> "压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new File(App.getInstance().getPicturesAppDir()).list().length);
        return video.getPath();
    }

    /** No codecs or EGL here: the picked video reaches the transcoder, which fails. */
    @Test
    public void pickedVideoReachesTranscoderAndFailureIsReported() throws Exception {
        // The returned path must have passed through the descriptor transform, which shows that
        // the activity opened the picked file.
        assertTrue(opened.contains(pickAndFail(true)));
    }

    /** No track to compress: nothing is written, also a failure. */
    @Test
    public void fileWithoutTracksIsReportedAsFailure() throws Exception {
        // Every check lives in pickAndFail; without a track the run must still end in the same
        // toast and an empty output folder.
        pickAndFail(false);
    }
}
