/*
 * Adds equal left, right and bottom spacing around each RecyclerView item, with the top spacing
 * chosen by a mode number.
 */
package com.bravonia.alrbea.UI.CustomView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int typeSpaceTop;


    public SpacesItemDecoration(int space, int typeSpaceTop) {
        this.space = space;
        this.typeSpaceTop = typeSpaceTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Mode 0 gives no top gap, mode 1 gives a top gap on every item and mode 2 only on the
        // item at layout position 0. Any other mode leaves outRect.top untouched.
        switch (typeSpaceTop) {
            case 0:
                outRect.top = 0;
                break;
            case 1:
                outRect.top = space;
                break;
            case 2:
                // Top margin only for the first item
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = space;
                } else {
                    outRect.top = 0;
                }
                break;
            default:
                break;
        }
    }
}
