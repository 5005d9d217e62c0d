package com.cucumber.video.ui.second;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import com.cucumber.video.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

/**
 * Fills topBar, webView and bannerView by id; bannerView2 is not bound here and is looked up in
 * initView instead.
 */
public class DetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public DetailActivity_ViewBinding(DetailActivity activity, View source) {
        activity.topBar = c.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.webView = c.c(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        activity.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }
}
