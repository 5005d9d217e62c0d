/*
 * Finds the feed container and both lists by id in the inflated layout and assigns them to
 * EditFragment's fields. findRequiredViewAsType throws if an id is missing or its view has another
 * type. unbind does nothing.
 */
package com.cucumber.video.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xin.cucumber.video.R;

public class EditFragment_ViewBinding implements Unbinder {

    @UiThread
    public EditFragment_ViewBinding(EditFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
