/*
 * Binds the watchparty_list layout to four required children: two text views, a SwipeRefreshLayout
 * and a RecyclerView, under a LinearLayout root. Both inflate overloads end in bind, which
 * constructs the binding only after every lookup succeeds.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class WatchpartyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView watchList;

  private WatchpartyListBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow,
      @NonNull TextView errorMsg, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView watchList) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.errorMsg = errorMsg;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.watchList = watchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchpartyListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchpartyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView after inflating, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.watchparty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchpartyListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error thrown below.
    int id;
    // Lookups run in the order arrow, error_msg, swipeRefreshLayout, watch_list. id always names
    // the current one, so the first missing view is the one reported.
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.watch_list;
      RecyclerView watchList = ViewBindings.findChildViewById(rootView, id);
      if (watchList == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another class fails here
      // with ClassCastException.
      return new WatchpartyListBinding((LinearLayout) rootView, arrow, errorMsg, swipeRefreshLayout,
          watchList);
    }
    // getResourceName maps the failing id to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
