/*
 * Gives grid items in a sectioned list equal widths and even gaps. Items are grouped into sections
 * bounded by header entries, and each item's offsets depend on its column and row within its own
 * section. getItemOffsets attaches lazily to the RecyclerView's BaseSectionQuickAdapter and
 * registers an observer, so buildSections reruns on every data change. It converts the dp spacings
 * to pixels once, on first use. Headers and empty positions get zero offsets, and the first and
 * last rows of a section use sectionBottomMargin. Other layout managers or adapters fall back to
 * the default offsets.
 */
package com.cucumber.video.space;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private List<Section> sections = new ArrayList<>();
    private RecyclerView.AdapterDataObserver adapterObserver = new SectionDataObserver();
    private BaseSectionQuickAdapter adapter;
    private int sideMargin;
    // -1 until computeSizes has turned the dp values into pixels
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;
    private int sectionBottomMargin;
    /**
     * This is not a view width. It is the total horizontal offset (left plus right) that every
     * column receives, so all columns shrink by the same amount and keep equal widths.
     */
    private int itemWidth;
    private float sideMarginDp;
    private float horizontalSpacingDp;
    private float verticalSpacingDp;
    private float sectionBottomMarginDp;

    public GridSectionAverageGapItemDecoration(float horizontalSpacingDp, float verticalSpacingDp, float sideMarginDp, float sectionBottomMarginDp) {
        this.horizontalSpacingDp = horizontalSpacingDp;
        this.verticalSpacingDp = verticalSpacingDp;
        this.sideMarginDp = sideMarginDp;
        this.sectionBottomMarginDp = sectionBottomMarginDp;
    }

    /**
     * Rebuilds the sections whenever the adapter's data changes, so every position stays in one.
     */
    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            buildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            buildSections();
        }
    }

    /**
     * 一个分组（两个header之间）的数据范围
     */
    private class Section {
        /**
         * Inclusive bounds of one section's non-header items, in the indexing used by
         * getItemOrNull.
         */
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int position) {
            return position >= startPos && position <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @NonNull
        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    private Section findSection(int itemPos) {
        for (Section section : sections) {
            if (section.contains(itemPos)) {
                return section;
            }
        }
        //TODO handle exception
        return null;
    }

    /**
     * position is the 1-based index within the section. Example: size 7 with spanCount 3 gives mod
     * 1 and a last-row start of 6, so only position 7 counts as last row. Size 6 gives mod 0 and a
     * start of 3, so positions 4 to 6 count.
     */
    private boolean isLastRowItem(int position, int spanCount, int size) {
        int mod = size % spanCount;
        int lastRowStartIndex = size - (mod != 0 ? mod : spanCount);
        if (position > lastRowStartIndex)
            return true;
        else
            return false;
    }

    /**
     * Scans every item once. A header closes the running section at the item before it and opens a
     * new section at the item after it. Example: header, a, b, header, c yields sections 1..2 and
     * 4..4. Items before any header form a section starting at 0. The section still open after the
     * loop is appended at the end.
     */
    private void buildSections() {
        if (adapter != null) {
            sections.clear();
            Section section = new Section();
            int size = adapter.getItemCount();
            for (int index = 0; index < size; index++) {
                Object object = adapter.getItemOrNull(index);
                SectionEntity entity = (SectionEntity) object;
                if (entity != null && entity.isHeader()) {
                    if (index != 0) {
                        section.endPos = index - 1;
                        sections.add(section);
                    }
                    section = new Section();
                    section.startPos = index + 1;
                } else {
                    section.endPos = index;
                }
            }
            if (!sections.contains(section))
                sections.add(section);
        }
    }

    /**
     * Unregisters the observer from any previous adapter first, so one observer never listens to
     * two adapters. It then registers on the new adapter and builds sections at once, because no
     * change event will arrive for data that already exists.
     */
    private void setAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null)
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);

        buildSections();
    }

    /**
     * Runs only while the spacings are still -1, so it uses the span count seen on that first
     * call. Below API 17 the display metrics are left unfilled. Example in pixels: side margin 16,
     * spacing 8 and span 3 give itemWidth (32 + 16) / 3 = 16.
     */
    private void computeSizes(RecyclerView parent, int spanCount) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = parent.getDisplay();
            display.getMetrics(metrics);
        }
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacingDp, metrics);
        verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacingDp, metrics);
        sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideMarginDp, metrics);
        sectionBottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionBottomMarginDp, metrics);
        itemWidth = (sideMargin * 2 + horizontalSpacing * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager) || !(parent.getAdapter() instanceof BaseSectionQuickAdapter)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
        // Switching to a different adapter rebinds the observer and rebuilds the sections before
        // any lookup happens.
        if (this.adapter != adapter) {
            setAdapter(adapter);
        }
        int spanCount = layoutManager.getSpanCount();
        // Subtracts the header layout views so this index matches getItemOrNull and the indices
        // that buildSections used.
        int absPosInList = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
        //不要用 adapter.getData() 哦，不支持headerViews数据是错误的
        Object object = adapter.getItemOrNull(absPosInList);
        if (object == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        SectionEntity entity = (SectionEntity) object;
        if (entity.isHeader()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        Section section = findSection(absPosInList);
        //初始化尺寸参数
        if (horizontalSpacing < 0 || verticalSpacing < 0) {
            computeSizes(parent, spanCount);
        }
        outRect.top = verticalSpacing;
        outRect.bottom = 0;
        // This is a 1-based index within the section: the item at startPos gets 1. So % spanCount
        // equal to 1 marks the first column, and 0 marks the last.
        int relPosInSection = absPosInList + 1 - section.startPos;
        // With the example sizes, the first column gets left 16 and right 0, the middle column 8
        // and 8, and the last 0 and 16. Every gap is then 8, each outer edge is 16, and each
        // column gives up 16.
        if (relPosInSection % spanCount == 1) { //每行的第一个item
            outRect.left = sideMargin;
            outRect.right = itemWidth - outRect.left;
        } else if (relPosInSection % spanCount == 0) { //每行的最后一个item
            outRect.left = itemWidth - sideMargin;
            outRect.right = itemWidth - outRect.left;
        } else { // 中间的
            //两边patternding 总宽度除平均分得每个itemview矩阵,itemview实际宽度都一样
            // each column's left offset is the spacing less the right offset of the one before it
            outRect.left = sideMargin + (relPosInSection % spanCount - 1) * (horizontalSpacing - itemWidth);
            outRect.right = itemWidth - outRect.left;
        }
        //区域第一行top补
        if (relPosInSection - spanCount <= 0) {
            outRect.top = sectionBottomMargin;
        }
        //区域末行bottom补
        if (isLastRowItem(relPosInSection, spanCount, section.size())) {
            outRect.bottom = sectionBottomMargin;
        }

    }
}
