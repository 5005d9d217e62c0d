package com.cucumber.video.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.space.GridSpaceItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrphanUtilsTest {

    @Test
    public void permissionCallbackOnlyWhenAllGranted() {
        Activity a = Robolectric.setupActivity(Activity.class);
        String cam = Manifest.permission.CAMERA, mic = Manifest.permission.RECORD_AUDIO;
        int[] calls = {0};
        shadowOf(a.getApplication()).grantPermissions(cam);
        shadowOf(a.getApplication()).denyPermissions(mic);
        PermissionUtils.requestPermissions(a, () -> calls[0]++, cam, mic);
        assertEquals(0, calls[0]);
        shadowOf(a.getApplication()).grantPermissions(mic);
        PermissionUtils.requestPermissions(a, () -> calls[0]++, cam, mic);
        assertEquals(1, calls[0]);
    }

    @Test
    public void computeAngleDocumentedExamples() {
        assertEquals(45f, MiscUtils.computeAngle(100, 100, 200, 0), 1e-3f);
        assertEquals(135f, MiscUtils.computeAngle(100, 100, 200, 200), 1e-3f);
        assertEquals(0f, MiscUtils.computeAngle(100, 100, 100, 0), 1e-3f);
    }

    @Test
    public void gridSpaceOffsetsSplitTheGapsEvenly() {
        Activity a = Robolectric.setupActivity(Activity.class);
        RecyclerView rv = new RecyclerView(a) {
            @Override
            public int getChildAdapterPosition(View child) {
                return (int) child.getTag();
            }
        };
        GridSpaceItemDecoration d = new GridSpaceItemDecoration(3, 12, 12);
        int[][] expected = {{0, 0, 8}, {0, 4, 4}, {0, 8, 0}, {12, 0, 8}};
        for (int i = 0; i < expected.length; i++) {
            View v = new View(a);
            v.setTag(i);
            Rect r = new Rect();
            d.getItemOffsets(r, v, rv, new RecyclerView.State());
            assertEquals(expected[i][0], r.top);
            assertEquals(expected[i][1], r.left);
            assertEquals(expected[i][2], r.right);
        }
    }
}
