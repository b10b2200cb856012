/*
 * Holds typed references to the plan selection screen under a LinearLayout root. These are a
 * back-title bar, two RecyclerViews, several LinearLayout containers and a ParallaxScrollView.
 * inflate builds the tree and passes its root to bind, which checks each required child in turn
 * and throws with the name of the first ID that is missing. The app bar is an included layout, so
 * it is exposed as its own BackTitleBarBinding rather than as a plain view.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

public final class SubcriptionPlanSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a nested binding, so callers reach the bar's views through this object, not by
   * searching the root.
   */
  @NonNull
  public final BackTitleBarBinding appBarLayout;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final LinearLayout linPlan;

  @NonNull
  public final LinearLayout lineOthers;

  @NonNull
  public final LinearLayout lineView;

  @NonNull
  public final RecyclerView recyGridGateway;

  @NonNull
  public final RecyclerView recyGridOthers;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final ParallaxScrollView scroller;

  private SubcriptionPlanSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull BackTitleBarBinding appBarLayout, @NonNull LinearLayout left,
      @NonNull LinearLayout linPlan, @NonNull LinearLayout lineOthers,
      @NonNull LinearLayout lineView, @NonNull RecyclerView recyGridGateway,
      @NonNull RecyclerView recyGridOthers, @NonNull LinearLayout right,
      @NonNull ParallaxScrollView scroller) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.left = left;
    this.linPlan = linPlan;
    this.lineOthers = lineOthers;
    this.lineView = lineView;
    this.recyGridGateway = recyGridGateway;
    this.recyGridOthers = recyGridOthers;
    this.right = right;
    this.scroller = scroller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcriptionPlanSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcriptionPlanSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from that container.
    // The addView call below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.subcription_plan_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcriptionPlanSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The include's root is looked up as a plain View and wrapped only after the null check, so
      // a missing include is reported as R.id.appBarLayout.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Any exception thrown inside BackTitleBarBinding.bind is not caught here and propagates
      // straight out of this method.
      BackTitleBarBinding binding_appBarLayout = BackTitleBarBinding.bind(appBarLayout);

      id = R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.lin_plan;
      LinearLayout linPlan = ViewBindings.findChildViewById(rootView, id);
      if (linPlan == null) {
        break missingId;
      }

      id = R.id.line_others;
      LinearLayout lineOthers = ViewBindings.findChildViewById(rootView, id);
      if (lineOthers == null) {
        break missingId;
      }

      id = R.id.line_view;
      LinearLayout lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.recy_grid_gateway;
      RecyclerView recyGridGateway = ViewBindings.findChildViewById(rootView, id);
      if (recyGridGateway == null) {
        break missingId;
      }

      id = R.id.recy_grid_others;
      RecyclerView recyGridOthers = ViewBindings.findChildViewById(rootView, id);
      if (recyGridOthers == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.scroller;
      // The view in the layout must be a ParallaxScrollView. Any other class fails with
      // ClassCastException at this assignment, not through the missing-ID path.
      ParallaxScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      return new SubcriptionPlanSelectionBinding((LinearLayout) rootView, binding_appBarLayout,
          left, linPlan, lineOthers, lineView, recyGridGateway, recyGridOthers, right, scroller);
    }
    // id names the last lookup tried; for example, if only the scroll view is absent, id is
    // R.id.scroller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
