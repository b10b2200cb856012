package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * A view binding class for the layout <code>notification_item_list.xml</code>.
 */
@SuppressWarnings("unused")
public final class NotificationItemListBinding implements ViewBinding {
  /** The root view of this binding. For convenience, it has the same value as {@link #getRoot()}. */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.coverpic; bind() throws if the inflated layout lacks it.
   */
  @NonNull
  public final ImageView coverpic;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  /**
   * Private so instances only come from bind(), which has already checked every required view.
   */
  private NotificationItemListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView coverpic,
      @NonNull TextView date,
      @NonNull TextView mainTitle,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.coverpic = coverpic;
    this.date = date;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the returned root view of <code>notification_item_list.xml</code>
   * without a parent.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @return The new binding instance.
   */
  @NonNull
  public static NotificationItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind the returned root view of <code>notification_item_list.xml</code>.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @param root The parent view passed to the <code>inflate</code> method
   * of <code>inflater</code>; the view is added to it when <code>attachToRoot</code> is true.
   * @param attachToRoot Whether the inflated view should be attached to the root parent view.
   * @return The new binding instance.
   */
  @NonNull
  public static NotificationItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so bind() sees the new view as its own root, then adds it by hand
    // when asked. With attachToRoot true, root must not be null or addView throws.
    View rootView = inflater.inflate(R.layout.notification_item_list, root, false);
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
  public static NotificationItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break the exception names exactly the
    // first view that was missing.
    missingId: {
      id = R.id.coverpic;
      ImageView coverpic = ViewBindings.findChildViewById(rootView, id);
      if (coverpic == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new NotificationItemListBinding((ConstraintLayout) rootView, coverpic, date, mainTitle,
          subTitle);
    }
    // Turns the numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
