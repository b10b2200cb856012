/*
 * Wraps the badge_notification layout, where the root FrameLayout is itself the badge container
 * and holds one required text child. inflate optionally attaches the view and then calls bind.
 * bind reuses the root for badgeFrameLayout and looks up only the text view, throwing with its id
 * name if it is missing.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class BadgeNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, since bind assigns the root to it.
   */
  @NonNull
  public final FrameLayout badgeFrameLayout;

  @NonNull
  public final TextView badgeTextView;

  private BadgeNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout badgeFrameLayout, @NonNull TextView badgeTextView) {
    this.rootView = rootView;
    this.badgeFrameLayout = badgeFrameLayout;
    this.badgeTextView = badgeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back unattached, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.badge_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed here, but the cast requires the layout root to be a FrameLayout.
      FrameLayout badgeFrameLayout = (FrameLayout) rootView;
      // This is the only id searched, so it is the only one the exception can name.
      id = R.id.badge_text_view;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      // rootView is passed twice because the root fills both the root and badgeFrameLayout.
      return new BadgeNotificationBinding((FrameLayout) rootView, badgeFrameLayout, badgeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
