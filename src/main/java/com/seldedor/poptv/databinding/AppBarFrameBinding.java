/*
 * Wraps the app_bar_frame layout, exposing its action button, two frames, a badge text, the root
 * itself and a nested tab bar binding. bind checks each required child in turn and, for the tab
 * bar, wraps the found view with HomeTabsBinding.bind. The root doubles as mAppBarLayout, so
 * getRoot and that field refer to the same LinearLayout. A missing child aborts with an exception
 * naming its id.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class AppBarFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fab;

  @NonNull
  public final FrameLayout fabAction;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout mAppBarLayout;

  /**
   * A nested binding for the included tab bar rather than a plain view.
   */
  @NonNull
  public final HomeTabsBinding mTabBar;

  @NonNull
  public final TextView numberBadge;

  private AppBarFrameBinding(@NonNull LinearLayout rootView, @NonNull TextView fab,
      @NonNull FrameLayout fabAction, @NonNull FrameLayout framelayout,
      @NonNull LinearLayout mAppBarLayout, @NonNull HomeTabsBinding mTabBar,
      @NonNull TextView numberBadge) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabAction = fabAction;
    this.framelayout = framelayout;
    this.mAppBarLayout = mAppBarLayout;
    this.mTabBar = mTabBar;
    this.numberBadge = numberBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.app_bar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarFrameBinding bind(@NonNull View rootView) {
    // Records the id under search so a failed lookup can be named after the break.
    int id;
    // Each failed lookup breaks out to the throw, and the constructor runs only when all are
    // found.
    missingId: {
      id = R.id.fab;
      TextView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_action;
      FrameLayout fabAction = ViewBindings.findChildViewById(rootView, id);
      if (fabAction == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      // The root itself serves as this field, so no lookup or id change happens here and the step
      // cannot fail.
      LinearLayout mAppBarLayout = (LinearLayout) rootView;

      id = R.id.mTabBar;
      // Looked up as a plain View first, so a missing include is reported by id before any nested
      // binding is attempted.
      View mTabBar = ViewBindings.findChildViewById(rootView, id);
      if (mTabBar == null) {
        break missingId;
      }
      // The found view becomes the root of a HomeTabsBinding, whose fields give access to the tab
      // bar's own children.
      HomeTabsBinding mTabBar1 = HomeTabsBinding.bind(mTabBar);

      id = R.id.numberBadge;
      TextView numberBadge = ViewBindings.findChildViewById(rootView, id);
      if (numberBadge == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as mAppBarLayout, because both are the same view.
      return new AppBarFrameBinding((LinearLayout) rootView, fab, fabAction, framelayout,
          mAppBarLayout, mTabBar1, numberBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
