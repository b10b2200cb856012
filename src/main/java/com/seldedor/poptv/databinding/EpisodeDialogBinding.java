/*
 * Binds the episode_dialog layout to typed fields, where three views are required and four may be
 * absent and left null. The inflate methods inflate the layout and pass its root to bind, which
 * also accepts a view inflated elsewhere. bind checks only the required ids, in the order
 * close_dialogue, recycler_view, selected_season, and stores the optional ones as whatever the
 * lookup returns. Callers must null-check closeDialogue2, coordinageParent, llClose and
 * rlLeftSpacing before using them.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class EpisodeDialogBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind stores rootView without a cast and accepts any root view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView closeDialogue;

  /**
   * May be null, because bind stores this view without checking it, so a layout lacking
   * close_dialogue2 still binds.
   */
  @Nullable
  public final TextView closeDialogue2;

  @Nullable
  public final CoordinatorLayout coordinageParent;

  @Nullable
  public final LinearLayout llClose;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  public final LinearLayout rlLeftSpacing;

  @NonNull
  public final LinearLayout selectedSeason;

  private EpisodeDialogBinding(@NonNull View rootView, @NonNull TextView closeDialogue,
      @Nullable TextView closeDialogue2, @Nullable CoordinatorLayout coordinageParent,
      @Nullable LinearLayout llClose, @NonNull RecyclerView recyclerView,
      @Nullable LinearLayout rlLeftSpacing, @NonNull LinearLayout selectedSeason) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.closeDialogue2 = closeDialogue2;
    this.coordinageParent = coordinageParent;
    this.llClose = llClose;
    this.recyclerView = recyclerView;
    this.rlLeftSpacing = rlLeftSpacing;
    this.selectedSeason = selectedSeason;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the inflated root, not the
    // parent, as the view handed to bind; attachToParent true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.episode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeDialogBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends in an exception naming its id;
    // the optional views may be null.
    int id;
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave id unchanged, since their absence never
      // reaches the error message.
      TextView closeDialogue2 = ViewBindings.findChildViewById(rootView, R.id.close_dialogue2);

      CoordinatorLayout coordinageParent = ViewBindings.findChildViewById(rootView,
          R.id.coordinage_parent);

      LinearLayout llClose = ViewBindings.findChildViewById(rootView, R.id.ll_close);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      LinearLayout rlLeftSpacing = ViewBindings.findChildViewById(rootView, R.id.rl_left_spacing);

      id = R.id.selected_season;
      LinearLayout selectedSeason = ViewBindings.findChildViewById(rootView, id);
      if (selectedSeason == null) {
        break missingId;
      }

      // For example, with all three required views present but no ll_close, this still returns,
      // with llClose null.
      return new EpisodeDialogBinding(rootView, closeDialogue, closeDialogue2, coordinageParent,
          llClose, recyclerView, rlLeftSpacing, selectedSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
