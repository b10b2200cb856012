package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * A view binding class for the layout <code>notification_large.xml</code>.
 */
@SuppressWarnings("unused")
public final class NotificationLargeBinding implements ViewBinding {
  /** The root view of this binding. For convenience, it has the same value as {@link #getRoot()}. */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Views from notification_large.xml; all five are required, so none is ever null once bind()
   * returns.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imgInfo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageLong;

  @NonNull
  public final TextView title;

  private NotificationLargeBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView image,
      @NonNull FrameLayout imgInfo,
      @NonNull TextView message,
      @NonNull TextView messageLong,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imgInfo = imgInfo;
    this.message = message;
    this.messageLong = messageLong;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the returned root view of <code>notification_large.xml</code>
   * without a parent.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @return The new binding instance.
   */
  @NonNull
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind the returned root view of <code>notification_large.xml</code>.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @param root The parent view passed to the <code>inflate</code> method
   * of <code>inflater</code>; the view is added to it when <code>attachToRoot</code> is true.
   * @param attachToRoot Whether the inflated view should be attached to the root parent view.
   * @return The new binding instance.
   */
  @NonNull
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToRoot false so the new view stays the binding root; it is attached
    // afterwards only when asked, which needs a non-null root.
    View rootView = inflater.inflate(R.layout.notification_large, root, false);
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
  public static NotificationLargeBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order; the first one missing ends the block with id still
    // holding its resource id.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The layout id is img_info while the field is imgInfo; renaming the id in XML means
      // changing it here too.
      id = R.id.img_info;
      FrameLayout imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_long;
      TextView messageLong = ViewBindings.findChildViewById(rootView, id);
      if (messageLong == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails.
      return new NotificationLargeBinding((LinearLayout) rootView, image, imgInfo, message,
          messageLong, title);
    }
    // The error names the resource instead of the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
