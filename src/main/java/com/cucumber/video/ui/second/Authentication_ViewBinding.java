package com.cucumber.video.ui.second;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

/**
 * Assigns each bound field from the view with the matching id in source.
 */
public class Authentication_ViewBinding implements Unbinder {
    @UiThread
    public Authentication_ViewBinding(final Authentication target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.etName = c.c(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etId = c.c(source, R.id.et_id, "field 'etId'", EditText.class);
        View view;
        view = c.b(source, R.id.qtv_sure, "field 'qtv_sure' and method 'onClick'");
        target.qtv_sure = c.a(view, R.id.qtv_sure, "field 'qtv_sure'", QMUIAlphaTextView.class);
        // Clicks on qtv_sure go to onClick, so the clickable state set in updateSubmitState
        // decides whether submission can start.
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick();
            }
        });
    }
}
