/*
 * Holds typed references to the views of the includeblank_friends layout: a LinearLayout root with
 * two LinearLayout rows, four text views and one image. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by ID in a fixed order and builds
 * the holder only when all seven are found. Otherwise it throws, naming the first ID that was
 * missing.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

/**
 * The constructor is private, so instances come only from bind, and each public field is non-null
 * whenever an object exists.
 */
public final class IncludeblankFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectWithFb;

  @NonNull
  public final TextView faShare;

  @NonNull
  public final TextView inAdfreind;

  @NonNull
  public final LinearLayout lFbShare;

  @NonNull
  public final LinearLayout lInviteShare;

  @NonNull
  public final TextView shareLink;

  @NonNull
  public final ImageView socialIcon;

  private IncludeblankFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectWithFb, @NonNull TextView faShare, @NonNull TextView inAdfreind,
      @NonNull LinearLayout lFbShare, @NonNull LinearLayout lInviteShare,
      @NonNull TextView shareLink, @NonNull ImageView socialIcon) {
    this.rootView = rootView;
    this.connectWithFb = connectWithFb;
    this.faShare = faShare;
    this.inAdfreind = inAdfreind;
    this.lFbShare = lFbShare;
    this.lInviteShare = lInviteShare;
    this.shareLink = shareLink;
    this.socialIcon = socialIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeblankFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeblankFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params for the root. Passing false
    // keeps it from attaching, so root stays the layout's own top view rather than the parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.includeblank_friends, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeblankFriendsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view not
    // found. For example, if connect_with_fb is found but fa_share is not, the block exits with id
    // = R.id.fa_share and the later lookups never run.
    missingId: {
      id = R.id.connect_with_fb;
      TextView connectWithFb = ViewBindings.findChildViewById(rootView, id);
      if (connectWithFb == null) {
        break missingId;
      }

      id = R.id.fa_share;
      TextView faShare = ViewBindings.findChildViewById(rootView, id);
      if (faShare == null) {
        break missingId;
      }

      id = R.id.in_adfreind;
      TextView inAdfreind = ViewBindings.findChildViewById(rootView, id);
      if (inAdfreind == null) {
        break missingId;
      }

      id = R.id.l_fb_share;
      LinearLayout lFbShare = ViewBindings.findChildViewById(rootView, id);
      if (lFbShare == null) {
        break missingId;
      }

      id = R.id.l_invite_share;
      LinearLayout lInviteShare = ViewBindings.findChildViewById(rootView, id);
      if (lInviteShare == null) {
        break missingId;
      }

      id = R.id.share_link;
      TextView shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.social_icon;
      ImageView socialIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new IncludeblankFriendsBinding((LinearLayout) rootView, connectWithFb, faShare,
          inAdfreind, lFbShare, lInviteShare, shareLink, socialIcon);
    }
    // Reached only through a break; the numeric ID becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
