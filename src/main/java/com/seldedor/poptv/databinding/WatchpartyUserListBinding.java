/*
 * Binds the watchparty_user_list layout: a LinearLayout root holding text views, a
 * SwipeRefreshLayout, a RecyclerView and an included title bar. The included view is wrapped in
 * its own nested BackTitleBarBinding. Both inflate overloads lead to bind, which resolves each
 * required child in order and throws naming the first missing one. All fields are final and
 * assigned once by the private constructor.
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

public final class WatchpartyUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMsg;

  /**
   * A nested binding, not a view: it is built by BackTitleBarBinding.bind from the view found
   * under the include ID.
   */
  @NonNull
  public final BackTitleBarBinding include;

  @NonNull
  public final TextView numberOfUser;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtcollection;

  @NonNull
  public final RecyclerView userList;

  private WatchpartyUserListBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMsg,
      @NonNull BackTitleBarBinding include, @NonNull TextView numberOfUser,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtcollection,
      @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.include = include;
    this.numberOfUser = numberOfUser;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtcollection = txtcollection;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchpartyUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchpartyUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added through addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.watchparty_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchpartyUserListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error thrown below.
    int id;
    // id is set before each lookup, so a break reports the first absent view in this order. If
    // number_of_user and user_list are both missing, only number_of_user is named.
    missingId: {
      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.include;
      // Kept as a plain View because it is only handed on to the nested binding; no class check
      // applies to it here.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs only after the include view is confirmed present. Any check it makes
      // on its own children happens inside that call, outside this block, so its outcome is not
      // routed through the message below.
      BackTitleBarBinding binding_include = BackTitleBarBinding.bind(include);

      id = R.id.number_of_user;
      TextView numberOfUser = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUser == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtcollection;
      TextView txtcollection = ViewBindings.findChildViewById(rootView, id);
      if (txtcollection == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new WatchpartyUserListBinding((LinearLayout) rootView, errorMsg, binding_include,
          numberOfUser, swipeRefreshLayout, txtcollection, userList);
    }
    // getResourceName expands id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
