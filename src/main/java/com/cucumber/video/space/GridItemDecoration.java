/*
 * Spaces and draws dividers between RecyclerView items using one Drawable. getItemOffsets reserves
 * room before each item except the first, and onDrawOver then paints the drawable on top of the
 * children after they are drawn. The reserved space follows the orientation given at construction:
 * the drawable's intrinsic height above items in a vertical list, or its intrinsic width to their
 * left in a horizontal one. A null drawable makes both methods return without doing anything.
 */
package com.cucumber.video.space;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable drawable;
    private int orientation;

    public GridItemDecoration(Drawable drawable, int orientation) {
        this.drawable = drawable;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        int position = parent.getChildLayoutPosition(view);
        // Position 0 gets no offset, so space appears only between items. A child with no known
        // layout position yields -1 here and is skipped as well.
        if (position < 1) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = drawable.getIntrinsicHeight();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = drawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        // Loops over every attached child and paints both a strip to its left and a strip above
        // it, whatever the orientation. Only the offsets depend on orientation.
        int childCount = parent.getChildCount();
        int parentWidth = parent.getWidth();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int left = parent.getPaddingLeft() + childView.getPaddingLeft();
            // The upper strip runs from the padded left edge to the full parent width. Vertically
            // it spans from this top minus the drawable's intrinsic height down to this top, just
            // above the child's top margin.
            int top = childView.getTop() - layoutParams.topMargin;
            int right = top - drawable.getIntrinsicHeight();
            int bottom = top;
            int right2 = childView.getTop() + layoutParams.topMargin;
            // The side strip ends at the child's left edge less its left margin and is as wide as
            // the drawable's intrinsic width. It runs from the child's top plus its top margin
            // down to its bottom plus its bottom margin.
            int top2 = childView.getLeft() - layoutParams.leftMargin;
            int bottom2 = childView.getBottom() + layoutParams.bottomMargin;
            int left2 = top2 - drawable.getIntrinsicWidth();
            //左边框
            drawable.setBounds(left2, right2, top2, bottom2);
            drawable.draw(canvas);

            //上边框
            drawable.setBounds(left, right, parentWidth, bottom);
            drawable.draw(canvas);

        }
    }
}
