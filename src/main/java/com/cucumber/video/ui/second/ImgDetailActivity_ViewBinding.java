/*
 * Binds ImgDetailActivity's rvImage field and routes clicks on the back and download views to its
 * onViewClick, each wrapped in a DebouncingOnClickListener so rapid repeated clicks are collapsed
 * into one. Lookups go through the required-view helpers, which throw if an id is absent from the
 * source view. unbind does nothing, so the field and listeners stay set.
 */
package com.cucumber.video.ui.second;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cucumber.video.view.SlidingRecyclerView;

import xin.cucumber.video.R;

public class ImgDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public ImgDetailActivity_ViewBinding(ImgDetailActivity target, View source) {
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", SlidingRecyclerView.class);
        Utils.findRequiredView(source, R.id.back, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.ivDownload, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
