/*
 * Binds the connect_friends layout: a RelativeLayout root with a single required close_dialogue
 * text view. bind looks it up once, and both inflate overloads call bind after inflating.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ConnectFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeDialogue;

  private ConnectFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeDialogue) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.connect_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectFriendsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // With one required child, reaching the throw below always means close_dialogue was not found
    // under the given root.
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the bound view is not a RelativeLayout.
      return new ConnectFriendsBinding((RelativeLayout) rootView, closeDialogue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
