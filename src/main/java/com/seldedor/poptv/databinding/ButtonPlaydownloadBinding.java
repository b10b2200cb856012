/*
 * Binds the button_playdownload layout: a ConstraintLayout root with four LinearLayouts (including
 * initiateAction, playV and downloadV) and five TextViews. Callers get an instance from inflate,
 * which creates the tree and optionally adds it to a parent, or from bind on an existing tree.
 * bind resolves all nine children before constructing anything, so each public field of a returned
 * binding refers to a real view. The first absent id stops the process with a NullPointerException
 * carrying that id's resource name.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ButtonPlaydownloadBinding implements ViewBinding {
  /**
   * getRoot exposes this view typed as ConstraintLayout; it is the same view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addWatchList;

  @NonNull
  public final LinearLayout addWatchListLin;

  @NonNull
  public final TextView addWatchListTv;

  @NonNull
  public final TextView down;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout downloadV;

  @NonNull
  public final LinearLayout initiateAction;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final LinearLayout playV;

  private ButtonPlaydownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addWatchList, @NonNull LinearLayout addWatchListLin,
      @NonNull TextView addWatchListTv, @NonNull TextView down, @NonNull TextView downloadTv,
      @NonNull LinearLayout downloadV, @NonNull LinearLayout initiateAction,
      @NonNull TextView playTv, @NonNull LinearLayout playV) {
    this.rootView = rootView;
    this.addWatchList = addWatchList;
    this.addWatchListLin = addWatchListLin;
    this.addWatchListTv = addWatchListTv;
    this.down = down;
    this.downloadTv = downloadTv;
    this.downloadV = downloadV;
    this.initiateAction = initiateAction;
    this.playTv = playTv;
    this.playV = playV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPlaydownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload with a null parent and false returns a detached root, for a caller that will
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPlaydownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the new root; attachment happens
    // below via addView. A null parent together with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.button_playdownload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPlaydownloadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    // Nine lookups run in alphabetical field order, starting with add_watch_list and ending with
    // play_v. When several views are missing, only the earliest in that order is reported.
    missingId: {
      id = R.id.add_watch_list;
      TextView addWatchList = ViewBindings.findChildViewById(rootView, id);
      if (addWatchList == null) {
        break missingId;
      }

      id = R.id.add_watch_list_lin;
      // Each lookup's target type comes from the variable it is assigned to. A view under
      // add_watch_list_lin that is not a LinearLayout throws ClassCastException here rather than
      // reporting a missing view.
      LinearLayout addWatchListLin = ViewBindings.findChildViewById(rootView, id);
      if (addWatchListLin == null) {
        break missingId;
      }

      id = R.id.add_watch_list_tv;
      TextView addWatchListTv = ViewBindings.findChildViewById(rootView, id);
      if (addWatchListTv == null) {
        break missingId;
      }

      id = R.id.down;
      TextView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.download_v;
      LinearLayout downloadV = ViewBindings.findChildViewById(rootView, id);
      if (downloadV == null) {
        break missingId;
      }

      // initiateAction is a LinearLayout in this layout and may enclose other bound views; it is
      // looked up independently by id like the rest.
      id = R.id.initiateAction;
      LinearLayout initiateAction = ViewBindings.findChildViewById(rootView, id);
      if (initiateAction == null) {
        break missingId;
      }

      id = R.id.play_tv;
      TextView playTv = ViewBindings.findChildViewById(rootView, id);
      if (playTv == null) {
        break missingId;
      }

      id = R.id.play_v;
      LinearLayout playV = ViewBindings.findChildViewById(rootView, id);
      if (playV == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's order. Two TextViews swapped here would
      // still compile but expose the wrong views through the fields.
      return new ButtonPlaydownloadBinding((ConstraintLayout) rootView, addWatchList, addWatchListLin,
          addWatchListTv, down, downloadTv, downloadV, initiateAction, playTv, playV);
    }
    // Reached only by a break from the block, with id holding whichever lookup returned null. For
    // example, if only play_v is missing, all eight earlier lookups succeed and the message names
    // play_v.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
