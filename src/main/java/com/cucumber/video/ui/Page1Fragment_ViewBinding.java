/*
 * Finds the list, the feed container and the image view by id in the inflated layout and assigns
 * them to Page1Fragment's fields. findRequiredViewAsType throws if an id is missing or its view
 * has another type. unbind does nothing.
 */
package com.cucumber.video.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xin.cucumber.video.R;

public class Page1Fragment_ViewBinding implements Unbinder {

    @UiThread
    public Page1Fragment_ViewBinding(Page1Fragment target, View source) {
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
