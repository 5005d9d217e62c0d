/*
 * Robolectric tests for PermissionUtils.requestPermissions, MiscUtils.computeAngle and three
 * RecyclerView item decorations. The decoration tests ask each decoration for the offsets of one
 * detached View at a time. That View carries its position in its tag, and taggedList hands that
 * tag back as the adapter and layout position. This way offsets are checked for any position
 * without laying out real children. Only the section test also attaches the list and gives it a
 * grid layout manager and an adapter.
 */
package com.cucumber.video.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cucumber.video.space.GridItemDecoration;
import com.cucumber.video.space.GridSectionAverageGapItemDecoration;
import com.cucumber.video.space.GridSpaceItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class OrphanUtilsTest {

    @Test
    public void permissionCallbackOnlyWhenAllGranted() {
        Activity a = Robolectric.setupActivity(Activity.class);
        String cam = Manifest.permission.CAMERA, mic = Manifest.permission.RECORD_AUDIO;
        // A one-element array, because a lambda may only capture effectively final locals but may
        // change an array element.
        int[] calls = {0};
        shadowOf(a.getApplication()).grantPermissions(cam);
        // Both grant and deny are set on the application's shadow, so the first request sees
        // CAMERA granted and RECORD_AUDIO denied.
        shadowOf(a.getApplication()).denyPermissions(mic);
        PermissionUtils.requestPermissions(a, () -> calls[0]++, cam, mic);
        // With one permission still denied the callback must not run.
        assertEquals(0, calls[0]);
        shadowOf(a.getApplication()).grantPermissions(mic);
        PermissionUtils.requestPermissions(a, () -> calls[0]++, cam, mic);
        // Exactly one call: only the second request, made with both permissions granted, ran its
        // callback.
        assertEquals(1, calls[0]);
    }

    @Test
    public void computeAngleDocumentedExamples() {
        // From the asserted values, the angle is in degrees, measured clockwise from straight up
        // (screen y grows downward). Taking (100,100) as the first point: (100,0) is straight up,
        // giving 0; (200,0) is up-right, giving 45; (200,100) is right, giving 90; (200,200) is
        // down-right, giving 135; and (0,100) is left, giving 270.
        assertEquals(45f, MiscUtils.computeAngle(100, 100, 200, 0), 1e-3f);
        assertEquals(135f, MiscUtils.computeAngle(100, 100, 200, 200), 1e-3f);
        assertEquals(0f, MiscUtils.computeAngle(100, 100, 100, 0), 1e-3f);
        assertEquals(90f, MiscUtils.computeAngle(100, 100, 200, 100), 1e-3f);
        assertEquals(270f, MiscUtils.computeAngle(100, 100, 0, 100), 1e-3f);
    }

    /** A list whose children report the adapter position held in their tag. */
    private static RecyclerView taggedList(Activity a) {
        return new RecyclerView(a) {
            @Override
            public int getChildAdapterPosition(View child) {
                // A view without an Integer tag falls back to the real lookup.
                return child.getTag() instanceof Integer ? (int) child.getTag() : super.getChildAdapterPosition(child);
            }

            @Override
            public int getChildLayoutPosition(View child) {
                // Layout position mirrors the tag too, so a decoration gets the same position
                // whichever lookup it uses.
                return getChildAdapterPosition(child);
            }
        };
    }

    private static Rect offsets(RecyclerView.ItemDecoration d, RecyclerView rv, int position) {
        // The view is never attached; the overridden lookups read only its tag.
        View v = new View(rv.getContext());
        v.setTag(position);
        Rect r = new Rect();
        d.getItemOffsets(r, v, rv, new RecyclerView.State());
        return r;
    }

    @Test
    public void gridItemGapGoesBeforeEveryItemButTheFirst() {
        RecyclerView rv = taggedList(Robolectric.setupActivity(Activity.class));
        GradientDrawable line = new GradientDrawable();
        // The divider drawable is 3 wide and 5 high.
        line.setSize(3, 5);
        GridItemDecoration vertical = new GridItemDecoration(line, LinearLayoutManager.VERTICAL);
        assertEquals(new Rect(), offsets(vertical, rv, 0));
        // In a vertical list the drawable's height, 5, becomes the top offset; position 0 gets no
        // gap.
        assertEquals(new Rect(0, 5, 0, 0), offsets(vertical, rv, 1));
        // In a horizontal list the drawable's width, 3, becomes the left offset instead.
        assertEquals(new Rect(3, 0, 0, 0), offsets(new GridItemDecoration(line, LinearLayoutManager.HORIZONTAL), rv, 2));
    }

    private static class Item implements SectionEntity {
        final boolean header;

        Item(boolean header) {
            this.header = header;
        }

        @Override
        public boolean isHeader() {
            return header;
        }
    }

    private static class SectionAdapter extends BaseSectionQuickAdapter<Item, BaseViewHolder> {
        SectionAdapter(List<Item> data) {
            // Headers and items share item_fun, and both convert methods are empty, because only
            // the positions and header flags matter to the decoration.
            super(R.layout.item_fun, R.layout.item_fun, data);
        }

        @Override
        protected void convertHeader(BaseViewHolder holder, Item item) {
        }

        @Override
        protected void convert(BaseViewHolder holder, Item item) {
        }
    }

    /**
     * Returns one header followed by the given number of items, so section(4) fills positions 0 to
     * 4.
     */
    private static List<Item> section(int items) {
        List<Item> list = new ArrayList<>();
        list.add(new Item(true));
        for (int i = 0; i < items; i++) list.add(new Item(false));
        return list;
    }

    @Test
    public void sectionGapsAreEqualAcrossFourColumnsAndFollowDataChanges() {
        Activity a = Robolectric.setupActivity(Activity.class);
        RecyclerView rv = taggedList(a);
        // Unlike the other decoration tests, this one attaches the list and gives it a 4-span grid
        // and the adapter. These supply the column count and tell which positions are headers.
        a.setContentView(rv);
        rv.setLayoutManager(new GridLayoutManager(a, 4));
        SectionAdapter adapter = new SectionAdapter(section(4));
        rv.setAdapter(adapter);
        // 8dp between columns, 16dp at the sides, 4dp between rows, 10dp around each section
        GridSectionAverageGapItemDecoration d = new GridSectionAverageGapItemDecoration(8, 4, 16, 10);
        float density = a.getResources().getDisplayMetrics().density;
        // The decoration takes dp values, so the expectations are converted and rounded. At
        // density 1.5 this gives gap 12 and side 24.
        int gap = Math.round(8 * density), side = Math.round(16 * density);
        assertEquals(new Rect(), offsets(d, rv, 0));
        Rect[] row = new Rect[4];
        for (int i = 0; i < 4; i++) row[i] = offsets(d, rv, i + 1);
        assertEquals(side, row[0].left);
        assertEquals(side, row[3].right);
        assertEquals(Math.round(10 * density), row[0].top);
        // These checks fix every offset. At density 1 each item's left plus right must be
        // (2*16+3*8)/4=14, which gives (left, right) pairs of (16,-2), (10,4), (4,10) and (-2,16).
        for (int i = 0; i < 3; i++) {
            assertEquals(gap, row[i].right + row[i + 1].left);
            assertEquals(row[0].left + row[0].right, row[i + 1].left + row[i + 1].right);
        }
        // a second section added later gets its own first row
        List<Item> more = section(4);
        // The list becomes header 0, items 1-4, header 5, then items 6-7. Position 6 opens the new
        // section's first row.
        more.addAll(section(2));
        adapter.setNewInstance(more);
        assertEquals(side, offsets(d, rv, 6).left);
        // a header view above the list is no item and moves the items down by one
        adapter.addHeaderView(new View(a));
        assertEquals(new Rect(), offsets(d, rv, 0));
        assertEquals(side, offsets(d, rv, 7).left);
    }

    @Test
    public void gridSpaceOffsetsSplitTheGapsEvenly() {
        RecyclerView rv = taggedList(Robolectric.setupActivity(Activity.class));
        GridSpaceItemDecoration d = new GridSpaceItemDecoration(3, 12, 12);
        // Each row is {top, left, right} for positions 0 to 3 in three columns with 12 as both
        // spacings. In each row left plus right is 8 (2*12/3), and facing offsets add to 12 (8+4,
        // 4+8). Position 3 starts the second row, so it alone gets top 12.
        int[][] expected = {{0, 0, 8}, {0, 4, 4}, {0, 8, 0}, {12, 0, 8}};
        for (int i = 0; i < expected.length; i++) {
            Rect r = offsets(d, rv, i);
            assertEquals(expected[i][0], r.top);
            assertEquals(expected[i][1], r.left);
            assertEquals(expected[i][2], r.right);
        }
    }
}
