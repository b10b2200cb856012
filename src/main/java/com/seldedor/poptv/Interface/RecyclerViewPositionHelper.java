/*
 * Finds the first and last children of a RecyclerView that lie at least partly inside its padded
 * viewport, and maps them to adapter positions. It scans the laid-out children itself through an
 * OrientationHelper, so it works the same for any LayoutManager.
 */
package com.seldedor.poptv.Interface;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * First and last visible adapter positions of a RecyclerView, whatever its LayoutManager.
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView recyclerView;
    private final RecyclerView.LayoutManager layoutManager;

    RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The LayoutManager is captured once here, so if the RecyclerView is later given another
        // one, this helper keeps using this one.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int findFirstVisibleItemPosition() {
        View child = findOneVisibleChild(0, layoutManager.getChildCount());
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    public int findLastVisibleItemPosition() {
        // The scan runs from the last child index down to 0; with no children the range is -1 to
        // -1, so the loop never runs and NO_POSITION is returned.
        View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    private View findOneVisibleChild(int fromIndex, int toIndex) {
        OrientationHelper helper = layoutManager.canScrollVertically()
                ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        int next = toIndex > fromIndex ? 1 : -1;
        for (int i = fromIndex; i != toIndex; i += next) {
            View child = layoutManager.getChildAt(i);
            // A child counts as visible when its decorated span overlaps the padded area at all:
            // with start 0 and end 1000, a child from -50 to 20 qualifies, but one that ends
            // exactly at 0 does not.
            if (helper.getDecoratedStart(child) < end && helper.getDecoratedEnd(child) > start) {
                return child;
            }
        }
        return null;
    }
}
