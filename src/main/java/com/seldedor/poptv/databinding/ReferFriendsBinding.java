/*
 * Binds the refer_friends layout to typed fields. It has four rows, each a LinearLayout with an
 * icon and a text view, plus a copy-link text view, a link text view, and an included title bar
 * held as its own nested binding. inflate builds the layout and hands the root to bind. bind looks
 * up every required child in a fixed order and throws naming the first one it cannot find. The
 * root LinearLayout is exposed twice, through getRoot and through the root field.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ReferFriendsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView copyLink;

  public final TextView fbMore;

  public final TextView fbMsgr;

  public final TextView fbText;

  public final TextView fbWhtsapp;

  public final ImageView icFb;

  public final ImageView icMore;

  public final ImageView icMsgr;

  public final ImageView icWhtsapp;

  /**
   * Nested binding for the included title bar, made by passing the found include view to
   * BackTitleBarBinding.bind.
   */
  public final BackTitleBarBinding include;

  public final LinearLayout lineFb;

  public final LinearLayout lineMore;

  public final LinearLayout lineMsgr;

  public final LinearLayout lineWhtsapp;

  /**
   * The same object as rootView, not a separate child. bind fills it by casting the root rather
   * than by a lookup.
   */
  public final LinearLayout root;

  public final TextView txtLink;

  private ReferFriendsBinding(LinearLayout rootView, TextView copyLink, TextView fbMore,
      TextView fbMsgr, TextView fbText, TextView fbWhtsapp, ImageView icFb, ImageView icMore,
      ImageView icMsgr, ImageView icWhtsapp, BackTitleBarBinding include, LinearLayout lineFb,
      LinearLayout lineMore, LinearLayout lineMsgr, LinearLayout lineWhtsapp, LinearLayout root,
      TextView txtLink) {
    this.rootView = rootView;
    this.copyLink = copyLink;
    this.fbMore = fbMore;
    this.fbMsgr = fbMsgr;
    this.fbText = fbText;
    this.fbWhtsapp = fbWhtsapp;
    this.icFb = icFb;
    this.icMore = icMore;
    this.icMsgr = icMsgr;
    this.icWhtsapp = icWhtsapp;
    this.include = include;
    this.lineFb = lineFb;
    this.lineMore = lineMore;
    this.lineMsgr = lineMsgr;
    this.lineWhtsapp = lineWhtsapp;
    this.root = root;
    this.txtLink = txtLink;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReferFriendsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReferFriendsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters. When attachToParent is
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.refer_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReferFriendsBinding bind(View rootView) {
    int id;
    // A missing child breaks to the throw after this block, with id still set to that child's
    // resource id. The checks run in the order written, so if both copy_link and txt_link were
    // absent, the message would name copy_link.
    missingId: {
      id = R.id.copy_link;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.fb_more;
      TextView fbMore = ViewBindings.findChildViewById(rootView, id);
      if (fbMore == null) {
        break missingId;
      }

      id = R.id.fb_msgr;
      TextView fbMsgr = ViewBindings.findChildViewById(rootView, id);
      if (fbMsgr == null) {
        break missingId;
      }

      id = R.id.fb_text;
      TextView fbText = ViewBindings.findChildViewById(rootView, id);
      if (fbText == null) {
        break missingId;
      }

      id = R.id.fb_whtsapp;
      TextView fbWhtsapp = ViewBindings.findChildViewById(rootView, id);
      if (fbWhtsapp == null) {
        break missingId;
      }

      id = R.id.ic_fb;
      ImageView icFb = ViewBindings.findChildViewById(rootView, id);
      if (icFb == null) {
        break missingId;
      }

      id = R.id.ic_more;
      ImageView icMore = ViewBindings.findChildViewById(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.ic_msgr;
      ImageView icMsgr = ViewBindings.findChildViewById(rootView, id);
      if (icMsgr == null) {
        break missingId;
      }

      id = R.id.ic_whtsapp;
      ImageView icWhtsapp = ViewBindings.findChildViewById(rootView, id);
      if (icWhtsapp == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because it is the root of an included layout. It is wrapped by
      // the nested binding's bind only after the null check, so a missing include is reported by
      // this method's own message.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      BackTitleBarBinding binding_include = BackTitleBarBinding.bind(include);

      id = R.id.line_fb;
      LinearLayout lineFb = ViewBindings.findChildViewById(rootView, id);
      if (lineFb == null) {
        break missingId;
      }

      id = R.id.line_more;
      LinearLayout lineMore = ViewBindings.findChildViewById(rootView, id);
      if (lineMore == null) {
        break missingId;
      }

      id = R.id.line_msgr;
      LinearLayout lineMsgr = ViewBindings.findChildViewById(rootView, id);
      if (lineMsgr == null) {
        break missingId;
      }

      id = R.id.line_whtsapp;
      LinearLayout lineWhtsapp = ViewBindings.findChildViewById(rootView, id);
      if (lineWhtsapp == null) {
        break missingId;
      }

      // There is no lookup here and id does not change: the root itself fills the root field. A
      // root that is not a LinearLayout fails at this cast with a ClassCastException, before
      // txt_link is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txt_link;
      TextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
        break missingId;
      }

      return new ReferFriendsBinding((LinearLayout) rootView, copyLink, fbMore, fbMsgr, fbText,
          fbWhtsapp, icFb, icMore, icMsgr, icWhtsapp, binding_include, lineFb, lineMore, lineMsgr,
          lineWhtsapp, root, txtLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
