package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * A view binding class for the layout <code>ok_cancel_txt_button.xml</code>.
 */
@SuppressWarnings("unused")
public final class OkCancelTxtButtonBinding implements ViewBinding {
  /** The root view of this binding. For convenience, it has the same value as {@link #getRoot()}. */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are required; bind() throws NullPointerException if either is missing from
   * ok_cancel_txt_button.xml.
   */
  @NonNull
  public final TextView cancelAction;

  @NonNull
  public final TextView okAction;

  private OkCancelTxtButtonBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView cancelAction,
      @NonNull TextView okAction) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.okAction = okAction;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the returned root view of <code>ok_cancel_txt_button.xml</code>
   * without a parent.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @return The new binding instance.
   */
  @NonNull
  public static OkCancelTxtButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind the returned root view of <code>ok_cancel_txt_button.xml</code>.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @param root The parent view passed to the <code>inflate</code> method
   * of <code>inflater</code>; the view is added to it when <code>attachToRoot</code> is true.
   * @param attachToRoot Whether the inflated view should be attached to the root parent view.
   * @return The new binding instance.
   */
  @NonNull
  public static OkCancelTxtButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching, then adds the view only when attachToRoot is true; root must not
    // be null in that case.
    View rootView = inflater.inflate(R.layout.ok_cancel_txt_button, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Bind an already inflated view to a new binding instance.
   *
   * @param rootView The root view of an already inflated hierarchy.
   * @return The new binding instance.
   * @throws NullPointerException if any required view from {@code rootView}
   *                              is missing.
   */
  @NonNull
  public static OkCancelTxtButtonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view currently being looked up, so the message after the block names the
    // one that failed.
    missingId: {
      id = R.id.cancel_action;
      TextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.ok_action;
      TextView okAction = ViewBindings.findChildViewById(rootView, id);
      if (okAction == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout.
      return new OkCancelTxtButtonBinding((LinearLayout) rootView, cancelAction, okAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
