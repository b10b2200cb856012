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
 * A view binding class for the layout <code>pals_delete_row.xml</code>.
 */
@SuppressWarnings("unused")
public final class PalsDeleteRowBinding implements ViewBinding {
  /** The root view of this binding. For convenience, it has the same value as {@link #getRoot()}. */
  @NonNull
  private final LinearLayout rootView;

  /**
   * addUser is a LinearLayout container while addUsers is a TextView; the two ids differ only by a
   * trailing s.
   */
  @NonNull
  public final LinearLayout addUser;

  @NonNull
  public final TextView addUsers;

  @NonNull
  public final TextView follower;

  @NonNull
  public final TextView following;

  private PalsDeleteRowBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout addUser,
      @NonNull TextView addUsers,
      @NonNull TextView follower,
      @NonNull TextView following) {
    this.rootView = rootView;
    this.addUser = addUser;
    this.addUsers = addUsers;
    this.follower = follower;
    this.following = following;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate and bind the returned root view of <code>pals_delete_row.xml</code>
   * without a parent.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @return The new binding instance.
   */
  @NonNull
  public static PalsDeleteRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate and bind the returned root view of <code>pals_delete_row.xml</code>.
   *
   * @param inflater The LayoutInflater to be used to get the views from XML.
   * @param root The parent view passed to the <code>inflate</code> method
   * of <code>inflater</code>; the view is added to it when <code>attachToRoot</code> is true.
   * @param attachToRoot Whether the inflated view should be attached to the root parent view.
   * @return The new binding instance.
   */
  @NonNull
  public static PalsDeleteRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates detached and attaches only on request; with attachToRoot true, root must be
    // non-null.
    View rootView = inflater.inflate(R.layout.pals_delete_row, root, false);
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
  public static PalsDeleteRowBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out with its id kept, and that id goes into the exception
    // below.
    missingId: {
      id = R.id.add_user;
      LinearLayout addUser = ViewBindings.findChildViewById(rootView, id);
      if (addUser == null) {
        break missingId;
      }

      id = R.id.add_users;
      TextView addUsers = ViewBindings.findChildViewById(rootView, id);
      if (addUsers == null) {
        break missingId;
      }

      id = R.id.follower;
      TextView follower = ViewBindings.findChildViewById(rootView, id);
      if (follower == null) {
        break missingId;
      }

      id = R.id.following;
      TextView following = ViewBindings.findChildViewById(rootView, id);
      if (following == null) {
        break missingId;
      }

      // The root cast requires pals_delete_row.xml to have a LinearLayout at the top.
      return new PalsDeleteRowBinding((LinearLayout) rootView, addUser, addUsers, follower,
          following);
    }
    // Resolves the failing id to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
