/*
 * Shows the name and ID number last saved by Authentication.onAuthSuccess, read from the "status"
 * preferences in initView. A back button finishes the screen.
 */
package com.cucumber.video.ui.second;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.util.PreferenceHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class CheckIdCardActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;

    private void onBackClick(View view){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        topbar.setTitle("实名查看");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        PreferenceHelper helper = new PreferenceHelper(mActivity, "status");
        // If nothing has been saved, the default empty string leaves only the label text showing.
        tvName.setText("姓名：" + helper.getString("name", ""));
        tvId.setText("身份证号码：" + helper.getString("id", ""));
    }
}
