/*
 * Binds the four WatchPartyList views (the arrow, the error text, the list and its swipe-refresh
 * container) to the activity's fields by id, and sets them back to null when unbind is called.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class WatchPartyList_ViewBinding implements Unbinder {
    private WatchPartyList target;

    public WatchPartyList_ViewBinding(WatchPartyList target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public WatchPartyList_ViewBinding(WatchPartyList target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, naming the field
        // concerned.
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
        target.error_msg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'error_msg'", TextView.class);
        target.watch_list = Utils.findRequiredViewAsType(source, R.id.watch_list, "field 'watch_list'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WatchPartyList target = this.target;
        // Clearing twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrow = null;
        target.error_msg = null;
        target.watch_list = null;
        target.swipeRefreshLayout = null;
    }
}
