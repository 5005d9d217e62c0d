/*
 * Displays an article. initView reads an ArticleModel from the "model" extra, loads its asset HTML
 * and passes it to loadContent. loadContent rewrites the HTML with Jsoup on a worker thread, then
 * posts back to the UI thread to hide the loading state. The posted code either loads the result
 * into the WebView or shows a failure tip. A banner is also requested into the two banner
 * containers.
 */
package com.cucumber.video.ui.second;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cucumber.video.ad.AdActivity;
import com.cucumber.video.model.ArticleModel;
import com.cucumber.video.util.ImageUrls;
import com.cucumber.video.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import xin.cucumber.video.R;

public class DetailActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private void loadContent(String html) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Parsing runs off the UI thread; only the posted runnables touch views.
                    Element document = Jsoup.parse(html);
                    Elements es = document.select("img");
                    for (Element element : es) {
                        // Dropping the inline style and forcing full width with auto height makes
                        // each image scale to the WebView width.
                        element.removeAttr("style");
                        element.attr("width", "100%");
                        element.attr("height", "auto");
                    }
                    es = document.select("a");
                    for (Element element : es) {
                        // Links lose their targets, so tapping them does not navigate away from
                        // the page.
                        element.removeAttr("href");
                    }
                    Elements result = document.getElementsByClass("reply-read");
                    if (result != null) {
                        result.remove();
                    }
                    String rs = document.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The base URL is null, so relative references in the HTML have no
                            // page address to resolve against.
                            webView.loadDataWithBaseURL(null, rs, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    // Any exception during parsing or rewriting ends here: the loading state is
                    // cleared and the failure tip is shown.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showTip(topBar, "加载失败，请重试！");
                        }
                    });
                }

            }
        }.start();

    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(final Context context, ArticleModel model) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // Must be launched through start, which supplies the "model" extra read here.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        // The asset is read on the UI thread; only the parsing and rewriting move to the worker
        // thread.
        loadContent(ImageUrls.readAssetText(model.filePath));
        loadBanner(bannerView, findViewById(R.id.bannerView2));
    }

}
