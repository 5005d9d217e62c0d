/*
 * Connects MineFragment's fields and its shared click handler to the fragment layout. The
 * constructor looks up each required view by id under the given root and assigns the top bar, ad
 * container and provider label to the target. It gives the provider label and the five rows each a
 * debounced listener that forwards to viewClick, where the view id picks the action. unbind is
 * empty, so nothing is released or cleared.
 */
package com.cucumber.video.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class MineFragment_ViewBinding implements Unbinder {

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // The provider label is both a field and a click target, so it is found once as a plain
        // View and then cast to TextView. The description string names both uses in the error
        // raised if the id is missing from the layout.
        View view2 = Utils.findRequiredView(view, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
        target.tvProvider = Utils.castView(view2, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        // The remaining rows only take clicks and are not stored on the fragment; each gets its
        // own listener instance.
        View view3 = Utils.findRequiredView(view, R.id.qib_advice, "method 'viewClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.qib_private, "method 'viewClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.qib_user, "method 'viewClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.qib_check, "method 'viewClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.qib_report, "method 'viewClick'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
