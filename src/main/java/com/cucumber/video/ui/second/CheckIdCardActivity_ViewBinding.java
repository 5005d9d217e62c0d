/*
 * Assigns the top bar and the two text views from the inflated layout to CheckIdCardActivity's
 * fields; no listeners are attached here.
 */
package com.cucumber.video.ui.second;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class CheckIdCardActivity_ViewBinding implements Unbinder {
    @UiThread
    public CheckIdCardActivity_ViewBinding(CheckIdCardActivity activity, View source) {
        // Each lookup fails at bind time if its id is absent or the view has another type.
        activity.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        activity.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
