/*
 * Holds typed references to the subscription selection screen under a LinearLayout root. These are
 * an error text, a loader, a message text, a grid RecyclerView, an included back-title bar and a
 * title. bind requires the first five, in that order, and throws naming the first one missing.
 * tvTitle is looked up without a check and may stay null.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SubcriptionSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final BackTitleBarBinding include;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView messageS;

  @NonNull
  public final RecyclerView recyGridV;

  /**
   * Callers must null-check this field, because bind stores null when the inflated tree has no
   * R.id.tvTitle.
   */
  @Nullable
  public final TextView tvTitle;

  private SubcriptionSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMsg,
      @NonNull BackTitleBarBinding include, @NonNull ProgressBar loader,
      @NonNull TextView messageS, @NonNull RecyclerView recyGridV, @Nullable TextView tvTitle) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.include = include;
    this.loader = loader;
    this.messageS = messageS;
    this.recyGridV = recyGridV;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcriptionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcriptionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from that container.
    // The addView call below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.subcription_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcriptionSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.include;
      // The include's root is checked as a View first and then wrapped in BackTitleBarBinding, so
      // the include field exposes the bar's own binding.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      BackTitleBarBinding binding_include = BackTitleBarBinding.bind(include);

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.message_s;
      TextView messageS = ViewBindings.findChildViewById(rootView, id);
      if (messageS == null) {
        break missingId;
      }

      id = R.id.recy_grid_v;
      RecyclerView recyGridV = ViewBindings.findChildViewById(rootView, id);
      if (recyGridV == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);

      // tvTitle may be null here, while every other argument has passed its null check above.
      return new SubcriptionSelectionBinding((LinearLayout) rootView, errorMsg, binding_include,
          loader, messageS, recyGridV, tvTitle);
    }
    // This line is reached only through a break, so id is one of the five required IDs and never
    // R.id.tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
