/*
 * Tests ImageCropAdapter and HomeAdapter outside any screen. Each adapter goes into a plain
 * RecyclerView in a bare activity, and a forced 480×800 layout binds its rows. The crop test
 * checks which image each row shows before and after a tap. The home test builds a GameInfo from
 * JSON and reads the bound title.
 */
package com.cucumber.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.model.GameInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import xin.cucumber.video.R;

/** List adapters that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class OrphanAdapterTest {

    private static RecyclerView show(Activity a, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        // Measuring and laying out by hand makes the RecyclerView create and bind its rows;
        // without a layout, getChildCount stays 0.
        return layout(rv);
    }

    private static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Running layout again after a data change rebinds the visible rows, which is how the
        // tap's effect reaches the views checked below.
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static int imageRes(RecyclerView rv, int position) {
        ImageView iv = rv.getChildAt(position).findViewById(R.id.iv_source);
        // Robolectric records the resource id a drawable was created from, so the test can compare
        // mipmap ids instead of pixels.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cropStripShowsTheTappedItemSelected() {
        Activity a = Robolectric.setupActivity(Activity.class);
        // The second list gives each row's selected image and the first its unselected one. Row 0
        // starts selected, so it shows privacy_yes.
        ImageCropAdapter adapter = new ImageCropAdapter(a,
                Arrays.asList(R.mipmap.image_fun01, R.mipmap.image_fun02, R.mipmap.image_fun03),
                Arrays.asList(R.mipmap.privacy_yes, R.mipmap.save, R.mipmap.ic_complete));
        RecyclerView rv = show(a, adapter);
        // All three rows got views, so the child index used below equals the adapter position.
        assertEquals(3, rv.getChildCount());
        assertEquals(R.mipmap.privacy_yes, imageRes(rv, 0));
        rv.getChildAt(2).findViewById(R.id.iv_source).performClick();
        layout(rv);
        // After the tap on row 2, row 0 falls back to its first-list image and row 2 shows its
        // second-list image, so only one row is selected at a time.
        assertEquals(R.mipmap.image_fun01, imageRes(rv, 0));
        assertEquals(R.mipmap.ic_complete, imageRes(rv, 2));
    }

    @Test
    public void homeRowShowsTheGameName() {
        Activity a = Robolectric.setupActivity(Activity.class);
        HomeAdapter adapter = new HomeAdapter();
        adapter.setNewInstance(Collections.singletonList(
                new Gson().fromJson("{\"imgResId\":" + R.mipmap.image_fun01 + ",\"name\":\"拼图\"}", GameInfo.class)));
        RecyclerView rv = show(a, adapter);
        // The bound row's title view shows the name field.
        assertEquals("拼图", ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
