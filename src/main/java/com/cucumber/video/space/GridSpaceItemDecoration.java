/*
 * Splits the column spacing among the items of a grid, so every column loses nearly the same width
 * and neighbouring items sit columnSpacing apart. Rows after the first get rowSpacing above them.
 * spanCount is fixed at construction and is used as the column count.
 */
package com.cucumber.video.space;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/*
 * 等分 RecyclerView 的 GridLayout 的. item间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    //RecyclerView 的列数  
    private int spanCount;
    //每列间距  
    private int columnSpacing;
    //每行间距
    private int rowSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        //获取当前view的位置  
        int position = parent.getChildAdapterPosition(view);
        //获取当前view所在的列  
        int column = position % spanCount;

        // Example: span 3 with spacing 9 gives left/right offsets of 0/6, 3/3 and 6/0. Each gap is
        // 6 + 3 = 9, and each column gives up 6 pixels.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        if (position >= spanCount) {
            //第一行不加顶部间距  
            outRect.top = rowSpacing;
        }
    }
}
