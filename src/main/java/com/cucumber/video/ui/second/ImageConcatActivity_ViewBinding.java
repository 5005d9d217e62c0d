/*
 * Assigns ImageConcatActivity's top bar, the image container and the scroll view that is captured
 * on save, all from the inflated layout.
 */
package com.cucumber.video.ui.second;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class ImageConcatActivity_ViewBinding implements Unbinder {
    @UiThread
    public ImageConcatActivity_ViewBinding(ImageConcatActivity activity, View source) {
        // Each lookup fails at bind time if the id is absent or its view has another type.
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
