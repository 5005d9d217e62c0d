/*
 * Connects AdviceActivity's view fields and submit handler to its layout. The constructor looks up
 * each required view by id inside the given root and assigns it to the target, then sends
 * submit-button clicks to onViewClick. unbind is empty, so the fields keep their views after it is
 * called.
 */
package com.cucumber.video.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class AdviceActivity_ViewBinding implements Unbinder {

    @UiThread
    public AdviceActivity_ViewBinding(final AdviceActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.editDes = Utils.findRequiredViewAsType(view, R.id.edit_des, "field 'editDes'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(view, R.id.edit_phone, "field 'editPhone'", EditText.class);
        View view2 = Utils.findRequiredView(view, R.id.btnSubmit, "method 'onViewClick'");
        // The listener is debounced, so rapid repeat taps on submit do not call onViewClick
        // several times.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
