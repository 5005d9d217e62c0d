/*
 * Checks the article list screen in three ways. Tapping a list row or the header image opens the
 * detail screen with the chosen article as a serialized model. The detail screen loads that
 * article as HTML with inline styles, links and reply-read markers removed. The progress web view
 * shows its bar only while a page is loading. setUp hosts the fragment in a bare FragmentActivity
 * and runs the looper, so the list is laid out before any test looks up its view holders.
 */
package com.cucumber.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.TestSupport;
import com.cucumber.video.model.ArticleModel;
import com.cucumber.video.ui.second.DetailActivity;
import com.cucumber.video.view.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    private FragmentActivity activity;
    private Page1Fragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Page1Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Without this the RecyclerView has no view holders yet, and
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the intent that opened DetailActivity. */
    private Intent tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off the shadow's queue, so each call sees only the screen opened by its
        // own click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tappingArticleShowsItCleaned() {
        RecyclerView rv = fragment.requireView().findViewById(R.id.rv);
        // Position 1 is the second article, so the check also proves that the row index is passed
        // on and not always the first item.
        Intent intent = tap(rv.findViewHolderForAdapterPosition(1).itemView);
        ArticleModel model = (ArticleModel) intent.getSerializableExtra("model");
        assertEquals(ArticleModel.getData().get(1).title, model.title);

        WebView webView = Robolectric.buildActivity(DetailActivity.class, intent).setup().get()
                .findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // The shadow records the last loadDataWithBaseURL call; it stays null until the detail
        // screen has loaded its HTML.
        TestSupport.waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
        String html = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(model.title));
        // Images are expected at full width, and style attributes, links and reply-read markers
        // are all expected to be gone.
        assertTrue(html.contains("width=\"100%\""));
        assertFalse(html.contains("style="));
        assertFalse(html.contains("href"));
        assertFalse(html.contains("reply-read"));
    }

    @Test
    public void imageShortcutOpensFirstArticle() {
        Intent intent = tap(fragment.requireView().findViewById(R.id.iv));
        ArticleModel model = (ArticleModel) intent.getSerializableExtra("model");
        assertEquals(ArticleModel.getData().get(0).filePath, model.filePath);
    }

    @Test
    public void progressBarShowsUntilPageLoaded() {
        ProgressWebView webView = new ProgressWebView(activity, null);
        // The bar is the web view's first child.
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        // Calls the chrome client the view installed on itself, as the engine would while loading
        // a page.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // At 100 the load counts as done and the bar is hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
