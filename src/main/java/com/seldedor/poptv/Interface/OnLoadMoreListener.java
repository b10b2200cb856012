/*
 * Callback asking the implementer to load more items into the given RecyclerView.
 */
package com.seldedor.poptv.Interface;

import androidx.recyclerview.widget.RecyclerView;

public interface OnLoadMoreListener {
    void onLoadMore(RecyclerView recyclerView);
}
