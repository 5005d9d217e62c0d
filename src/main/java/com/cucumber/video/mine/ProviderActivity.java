/*
 * Filing lookup screen: it opens with the keyword passed through launch and queries an online
 * lookup service immediately. It queries again with the trimmed field text whenever the search
 * button is tapped. Each query shows a loader, fetches a ProviderModel on the main thread tied to
 * the activity's lifecycle, and writes into the result view either the first record's details in
 * one colour or a not-found message in red. Failed requests are retried until the shared retry
 * counter passes 2.
 */
package com.cucumber.video.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.model.ProviderModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xin.cucumber.video.R;

/**
 * 备案
 */
public class ProviderActivity extends AdActivity {
    private String keyword = "";
    /**
     * Counts failed requests. It starts at 1 and is never reset, so failures across all searches
     * in this activity share one budget of two retries.
     */
    private int retryCount = 1;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider;
    }

    @Override
    protected void initView() {
        // This is the same extra key that launch writes.
        keyword = getIntent().getStringExtra("provider");
        search.setText(keyword);

        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);
        queryIcp();
    }

    private void onSearchClick(View view) {
        keyword = search.getText().toString().trim();
        // The loader is a dialog, so the query starts on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    queryIcp();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    showTip(topBar, "查询失败，请重试！");
                }
            }
        });
    }

    private void queryIcp() {
        showLoading("正在查询");
        // RxLife.asOnMain delivers the callbacks on the main thread and disposes the request when
        // the activity is destroyed, so the views are only touched while they exist.
        RxHttp.get("https://api.leafone.cn/api/icp?type=6&&name=" + keyword)
        .asClass(ProviderModel.class)
        .as(RxLife.asOnMain(this))
        .subscribe(new DisposableObserver<ProviderModel>() {
            @Override
            public void onNext(ProviderModel providerModel) {
                hideLoading();
                // A non-200 code, null data and a list that cannot be parsed all lead to the same
                // toast and red not-found message.
                if (providerModel.getCode() == 200) {
                    Map<String, String> data = providerModel.getData();
                    if (data != null) {
                        try {
                            // The "list" value is an array in text form; its first entry is shown.
                            // A missing field throws and shows the same red message as a miss.
                            JSONObject model = new JSONArray(data.get("list")).getJSONObject(0);
                            result.setText("App名称: " + model.getString("serviceName")
                                    + "\n\n网站备案/许可证号:" + model.getString("serviceLicence")
                                    + "\n\n主办单位名称:" + model.getString("unitName")
                                    + "\n\n审核日期:" + model.getString("updateRecordTime")
                                    + "\n\n主办单位性质:" + model.getString("natureName"));
                            result.setTextColor(Color.parseColor("#2E00E5"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("查询失败，请稍候再试");
                            result.setText("App未备案/备案号填写错误");
                            result.setTextColor(Color.parseColor("#FF0606"));
                        }
                    } else {
                        showToast("查询失败，请稍候再试");
                        result.setText("App未备案/备案号填写错误");
                        result.setTextColor(Color.parseColor("#FF0606"));
                    }
                } else {
                    showToast("查询失败，请稍候再试");
                    result.setText("App未备案/备案号填写错误");
                    result.setTextColor(Color.parseColor("#FF0606"));
                }
            }

            @Override
            public void onComplete() {
                // The loader is hidden here as well as in onNext, so whichever callback arrives
                // first clears it.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Trace from retryCount 1: the first error raises it to 2 and retries, and the
                // second raises it to 3 and retries. The third finds 3 > 2 and only shows the
                // toast, so a fresh activity makes at most three attempts.
                if (retryCount > 2) {
                    showToast("查询失败，请稍候再试");
                } else {
                    retryCount++;
                    queryIcp();
                }
            }
        });
    }

    /**
     * Starts the screen with provider stored under the extra that initView reads as the first
     * keyword.
     */
    public static void launch(Context context, String provider) {
        Intent intent = new Intent(context, ProviderActivity.class);
        intent.putExtra("provider", provider);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }
}
