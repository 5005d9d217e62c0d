/*
 * Profile tab: on setup it shows or hides the filing-number label and loads a feed ad into its
 * container. One click handler, shared by every tappable row, routes to feedback, the filing
 * lookup, the privacy and user agreement pages, identity checking, or a complaint tip. Rows that
 * open a screen through an Intent fall through to a single startActivity call; the others launch
 * or respond directly and return.
 */
package com.cucumber.video.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cucumber.video.ad.AdFragment;
import com.cucumber.video.common.PrivacyActivity;
import com.cucumber.video.ui.second.Authentication;
import com.cucumber.video.ui.second.CheckIdCardActivity;
import com.cucumber.video.util.PreferenceHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import xin.cucumber.video.R;

public class MineFragment extends AdFragment {
    /**
     * The filing number is shown in the label and passed to ProviderActivity as its search
     * keyword; an empty value hides the label.
     */
    private String icpNumber = "粤ICP备2024251882号-8A";

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv_provider)
    TextView tvProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        if (TextUtils.isEmpty(icpNumber)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(icpNumber);
        }

        showFeedAd(flFeed);
    }

    @OnClick
    public void viewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.qib_advice:
                intent = new Intent(getActivity(), AdviceActivity.class);
                break;
            case R.id.tv_provider:
                if (TextUtils.isEmpty(icpNumber)) {
                    showToast("备案号为空");
                } else {
                    ProviderActivity.launch(mContext, icpNumber);
                }
                return;
            case R.id.qib_private:
                // 0 and 1 are the same arguments PrivacyDialog passes for its privacy-policy and
                // user-agreement links.
                PrivacyActivity.launch(getContext(), 0);
                return;
            case R.id.qib_user:
                PrivacyActivity.launch(getContext(), 1);
                return;
            case R.id.qib_check:
                // Identity counts as already checked only when both a name and an id are stored in
                // the status preferences. If either is missing, the authentication flow starts
                // instead and nothing else is launched.
                PreferenceHelper sp = new PreferenceHelper(mContext, "status");
                String name = sp.getString("name", "");
                String id = sp.getString("id", "");

                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                    intent = new Intent(mContext, CheckIdCardActivity.class);
                } else {
                    Authentication.start(mContext, 1);
                    return;
                }
                break;
            case R.id.qib_report:
                showTip(topBar, "投诉已受理");
                return;
            default:
                return;
        }
        // Reached only from branches that set intent, so it is never null here.
        startActivity(intent);
    }
}
