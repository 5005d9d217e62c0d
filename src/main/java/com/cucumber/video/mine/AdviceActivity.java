/*
 * Feedback screen: a top bar with a back button, two text fields for a description and a contact
 * number, and a submit handler that the binding class wires to the submit button. Submitting with
 * both fields blank only shows a toast; otherwise it confirms with a toast and closes the
 * activity.
 */
package com.cucumber.video.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cucumber.video.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

/**
 * 意见反馈
 */
public class AdviceActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView() {
        topBar.setTitle("意见反馈").setTextColor(Color.WHITE);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            String des = editDes.getText().toString();
            String phone = editPhone.getText().toString();
            // Only both fields blank is rejected, so text in either one is enough. Because of
            // trim, input made only of whitespace counts as blank.
            if (des.trim().isEmpty() && phone.trim().isEmpty()) {
                Toast.makeText(mContext, "未输入反馈建议及联系方式", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "反馈已提交", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
