/*
 * Sets up a vertical LinearLayoutManager with a PagerSnapHelper, so each fling settles on a single
 * item. Each time scrolling returns to idle, the snap helper names the settled item. Its adapter
 * position is compared with currentPosition, and the adapter is told only when it differs.
 * moveToPosition sets currentPosition before jumping, so the page it jumps to is not reported when
 * the list next settles.
 */
package com.cucumber.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cucumber.video.util.VideoPlayAdapter;

/**
 * Vertical full-page list that moves one page at a time. When a swipe settles on another page,
 * its VideoPlayAdapter is told the page's position and view.
 */
public class SlidingRecyclerView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Adapter position of the last page reported or jumped to. It starts as NO_POSITION, so the
     * first settle on any page is reported.
     */
    private int currentPosition = NO_POSITION;

    public SlidingRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        // Attached after the layout manager is set; findSnapView below works against that same
        // manager.
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Jumps straight to the page, without animation and without a page-change report.
     */
    public void moveToPosition(int position) {
        // Set before the scroll, so when the list next goes idle on this page it counts as
        // unchanged and onPageChanged is not called.
        currentPosition = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is handled; dragging and settling are skipped, so a page is reported
        // once, after the snap finishes.
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        View view = snapHelper.findSnapView(layoutManager);
        // Null when the layout manager has no child views, for example with an empty adapter.
        if (view == null) {
            return;
        }
        int position = getChildAdapterPosition(view);
        // NO_POSITION is skipped. An unchanged position is also skipped, so a short drag that
        // snaps back to the same page is not reported again.
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            // With any other adapter type, currentPosition is still updated but no call is made.
            if (getAdapter() instanceof VideoPlayAdapter) {
                ((VideoPlayAdapter<?>) getAdapter()).onPageChanged(position, view);
            }
        }
    }
}
