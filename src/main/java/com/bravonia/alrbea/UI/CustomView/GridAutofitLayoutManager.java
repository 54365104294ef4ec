/*
 * Grid layout manager that recalculates its span count on every layout pass. It divides the space
 * across the scroll direction by a column width that is set later. setColumnWidth asks for a new
 * layout, so the column count follows the list's size, including after rotation.
 */
package com.bravonia.alrbea.UI.CustomView;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid that fits as many columns of the set width as the list is wide, at least one.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private int columnWidth;

    public GridAutofitLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Width of one column in pixels; 0 or less keeps the span count given to the constructor.
     */
    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The space is measured across the scroll direction, minus padding: the width for a
        // vertical list, the height for a horizontal one. For example, 1080 px with 16 px padding
        // on each side and 300 px columns gives 1048 / 300 = 3 columns.
        int space = getOrientation() == VERTICAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first measure the size is 0, so the span count is left as it is until there
        // is room to divide.
        if (columnWidth > 0 && space > 0) {
            setSpanCount(Math.max(1, space / columnWidth));
        }
        // The span count is set before the superclass lays out children, so this pass already uses
        // it.
        super.onLayoutChildren(recycler, state);
    }
}
