/*
 * Recomputes the grid's column count from the inner width before each layout pass, but only when
 * that width has changed.
 */
package com.seldedor.poptv.core.customeui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical grid with as many columns of at least columnWidth pixels as the width holds.
 */
public class GridRecyclerLayoutManager extends GridLayoutManager {

    private final float columnWidth;
    private int lastWidth = -1;

    public GridRecyclerLayoutManager(Context context, float columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (columnWidth > 0 && width > 0 && width != lastWidth) {
            lastWidth = width;
            // Counts the whole columns that fit, never fewer than one: 1000 pixels with a
            // 300-pixel columnWidth give 3 columns, and 200 pixels still give 1.
            setSpanCount(Math.max(1, (int) (width / columnWidth)));
        }
        super.onLayoutChildren(recycler, state);
    }
}
