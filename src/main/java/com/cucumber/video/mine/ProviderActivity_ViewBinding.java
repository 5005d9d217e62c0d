/*
 * Assigns ProviderActivity's top bar, result text, search field and search button from the given
 * root view by id; every lookup is required, so a missing id fails the bind. No click listeners
 * are set here because the activity attaches its own in initView, and unbind clears nothing.
 */
package com.cucumber.video.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class ProviderActivity_ViewBinding implements Unbinder {
    @UiThread
    public ProviderActivity_ViewBinding(final ProviderActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.result = Utils.findRequiredViewAsType(view, R.id.result, "field 'result'", TextView.class);
        target.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", EditText.class);
        target.qibSearch = Utils.findRequiredViewAsType(view, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
