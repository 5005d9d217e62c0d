/*
 * Assigns EditExifActivity's top bar, time text and make and model edit fields from the inflated
 * layout; click handling is set up in the activity.
 */
package com.cucumber.video.ui.second;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class EditExifActivity_ViewBinding implements Unbinder {
    @UiThread
    public EditExifActivity_ViewBinding(EditExifActivity activity, View source) {
        // Fails at bind time when an id is missing or its view type differs from the field.
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.timeTv = Utils.findRequiredViewAsType(source, R.id.ed_update_exif_time, "field 'timeTv'", TextView.class);
        activity.makeEt = Utils.findRequiredViewAsType(source, R.id.ed_update_exif_make, "field 'makeEt'", EditText.class);
        activity.modelEt = Utils.findRequiredViewAsType(source, R.id.ed_update_exif_model, "field 'modelEt'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
