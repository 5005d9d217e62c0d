/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer "type"
 * extra that launch puts on the intent. initView reads that extra, sets the title and starts one
 * of two form POSTs to api/getPolicyInfo. The response decides whether the WebView loads a server
 * page or a bundled asset. Once any page finishes loading, the WebView client calls two page-side
 * JavaScript functions to fill in the company and app names. The loading indicator is shown before
 * each request and hidden from the observer callbacks.
 */
package com.cucumber.video.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cucumber.video.base.BaseActivity;
import com.cucumber.video.model.ChannelIdConfig;
import com.cucumber.video.model.PolicyInfoModel;
import com.cucumber.video.util.HttpConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import xin.cucumber.video.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Starts this screen for the given type: 0 shows the privacy policy, and any other value shows
     * the user agreement.
     */
    public static void launch(Context context, int type) {

        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, so the screen falls back to the privacy policy.
        final int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to reach
        // page functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, whether from the server or from the assets, and
                // expects the page to define setCompany and textModify. The result callbacks are
                // empty because the returned values are not used.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        if (type == 0){
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        // The back button only finishes this activity.
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
    }

    private void loadPrivacyPolicy(){
        showLoading("加载中...");

        // Both loaders post to the same endpoint and differ only in the umengid value and the
        // bundled fallback page.
        RxHttp request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "xin.cucumber.video");
        request.add("channelId", ChannelIdConfig.getValue());

        // RxLife.asOnMain delivers callbacks on the main thread and disposes of the request with
        // this activity's lifecycle, so the WebView calls below run on the UI thread.
        request.asClass(PolicyInfoModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel model) {
                System.out.println("onNext: " + model);

                hideLoading();
                if (model.getCode() == 200){
                    // The URL is the server base from the HttpConfig.SERVER_PROPERTY system
                    // property (or a fixed default when unset), then "m/", then the page path from
                    // the response. For example, a page path of "p.html" gives base + "m/p.html".
                    webView.loadUrl(System.getProperty(HttpConfig.SERVER_PROPERTY, "http://203.0.113.10/") + "m/" + model.getObj().getPageUrl());
                } else {
                    // Any code other than 200 falls back to the bundled page, so the screen still
                    // shows text without the server.
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                System.out.println("onError: " + e.getMessage());
                // A failed request also shows the bundled privacy page.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                // The indicator is hidden here as well, which covers a stream that completes
                // without delivering an item.
                hideLoading();
            }
        });
    }

    private void loadUserAgreement(){
        showLoading("加载中...");
        RxHttp request = RxHttp.postForm("api/getPolicyInfo");
        // The ".UserRule" suffix on the key selects the user agreement instead of the privacy
        // policy.
        request.add("umengid", "xin.cucumber.video.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());

        request.asClass(PolicyInfoModel.class).as(RxLife.asOnMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel model) {
                System.out.println("onNext: " + model);

                hideLoading();
                if (model.getCode() == 200){
                    webView.loadUrl(System.getProperty(HttpConfig.SERVER_PROPERTY, "http://203.0.113.10/") + "m/" + model.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                System.out.println("onError: " + e.getMessage());
                // A failed request shows the bundled agreement page.
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });
    }

    private void onBackClicked(View v){
        finish();
    }


}
