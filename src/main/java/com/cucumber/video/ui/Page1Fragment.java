/*
 * Lists articles under a feed ad and opens an article's detail only after an interstitial ad. A
 * tap on a list row or on the image stores the article and shows the ad. onResumeAction then posts
 * openSelectedArticle, which opens the stored article and clears the choice, so each selection
 * opens once.
 */
package com.cucumber.video.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cucumber.video.ad.AdFragment;
import com.cucumber.video.adapter.ArticleAdapter;
import com.cucumber.video.model.ArticleModel;
import com.cucumber.video.ui.second.DetailActivity;

import xin.cucumber.video.R;

public class Page1Fragment extends AdFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.iv)
    ImageView iv;
    private ArticleAdapter articleAdapter;
    private ArticleModel selectedArticle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page1;
    }

    @Override
    protected void initViews() {
        showFeedAd(flFeed);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        articleAdapter = new ArticleAdapter(ArticleModel.getData());
        rv.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(this::onArticleClick);
        iv.setOnClickListener(this::onImageClick);
    }

    private void onArticleClick(BaseQuickAdapter adapter, View view, int position) {
        selectedArticle = articleAdapter.getItem(position);
        showInterstitialAd();
    }

    private void onImageClick(View view) {
        // The image always stands for the first entry of ArticleModel.getData().
        selectedArticle = ArticleModel.getData().get(0);
        showInterstitialAd();
    }
    @Override
    protected void onResumeAction() {
        flFeed.post(this::openSelectedArticle);
    }

    private void openSelectedArticle() {
        if (selectedArticle != null) {
            DetailActivity.start(getContext(), selectedArticle);
        }
        // Cleared even when nothing was selected, so a later resume without a new tap opens
        // nothing.
        selectedArticle = null;
    }
}
