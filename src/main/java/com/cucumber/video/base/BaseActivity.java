/*
 * Base of every screen. onCreate sets mContext and mActivity, inflates getLayoutId(), binds
 * ButterKnife fields and calls initView last, so subclasses can use bound views and both fields
 * there. It also manages a single loading dialog and a short toast helper.
 */
package com.cucumber.video.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds the views, then calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks views up in the inflated
        // layout; initView comes after both.
        ButterKnife.bind(this);
        initView();
    }

    public void showLoading(String text) {
        // Dismisses any dialog already showing, so two calls in a row never stack dialogs and the
        // field holds only the latest one.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulled so a second hideLoading does nothing.
            loadingDialog = null;
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
