/*
 * Looks up Authentication's four views in the inflated layout, assigns them to its package-visible
 * fields, and wires clicks on the confirm view to Authentication.onClick.
 */
package com.cucumber.video.ui.second;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class Authentication_ViewBinding implements Unbinder {
    @UiThread
    public Authentication_ViewBinding(final Authentication target, View source) {
        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type, so the layout and the field types must stay in step.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qtv_sure, "field 'qtv_sure' and method 'onClick'");
        target.qtv_sure = Utils.castView(view, R.id.qtv_sure, "field 'qtv_sure'", QMUIAlphaTextView.class);
        // Butter Knife's debouncing listener drops a click that follows another too closely, which
        // limits repeated submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
