/*
 * First screen of the launch flow, where PrivacyDialog.showIfFirstRun decides the next step. A
 * false return sends the app straight to SplashActivity and finishes this screen. Otherwise the
 * listener decides: onAgree opens SplashActivity, and onDisagree only finishes this screen.
 */
package com.cucumber.video.common;

import android.content.Intent;

import com.cucumber.video.base.BaseActivity;
import com.cucumber.video.mine.PrivacyDialog;

import xin.cucumber.video.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        if (!PrivacyDialog.showIfFirstRun(this, new PrivacyDialog.PrivacyListener(){
            @Override
            public void onAgree() {
                startActivity(new Intent(mContext, SplashActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        })){
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

    }
}
