/*
 * Creates the bar in the constructor, adds it as a child view of the WebView, and installs a
 * WebChromeClient that turns page-load progress into the bar's value and visibility.
 */
package com.cucumber.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin horizontal progress bar along its top edge, shown while a page loads and
 * hidden once it has finished.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // This is 3 dp converted to pixels by hand and truncated; at density 2.75 it gives 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView.LayoutParams takes x and y after width and height; 0, 0 pins the full-width bar
        // to the top left corner.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        // The bar is driven only by this client; a WebChromeClient set later replaces it and the
        // bar stops updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value, such as the first report of the next
                // page, shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
