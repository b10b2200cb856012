/*
 * Binds the share_screen layout, a RelativeLayout root holding rows of share targets, each row
 * made of a LinearLayout, an ImageView icon and often a TextView label, plus a message area and
 * close controls. inflate produces the view and hands it to bind. bind looks up 26 children by id
 * and fails on the first one missing. The root field is not a lookup but the root view itself, so
 * it and getRoot refer to one object. Callers set listeners and text on these fields after
 * construction; the binding itself holds no state beyond the view references.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ShareScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView closeDialogue;

  @NonNull
  public final TextView copyMsgr;

  @NonNull
  public final TextView fbMore;

  @NonNull
  public final TextView fbMsgr;

  @NonNull
  public final TextView fbText;

  @NonNull
  public final TextView fbWhtsapp;

  @NonNull
  public final ImageView icCopylink;

  @NonNull
  public final ImageView icFb;

  @NonNull
  public final ImageView icMessage;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final ImageView icMsgr;

  @NonNull
  public final ImageView icViber;

  @NonNull
  public final ImageView icWhtsapp;

  @NonNull
  public final LinearLayout lineCopylink;

  @NonNull
  public final LinearLayout lineCross;

  @NonNull
  public final LinearLayout lineFb;

  @NonNull
  public final LinearLayout lineMessage;

  @NonNull
  public final LinearLayout lineMore;

  @NonNull
  public final LinearLayout lineMsgr;

  @NonNull
  public final LinearLayout lineViber;

  @NonNull
  public final LinearLayout lineWhtsapp;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout optionLine;

  /**
   * Set from rootView in bind rather than found by id, so binding.root and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView sendInfoMsg;

  @NonNull
  public final TextView viberText;

  /**
   * Private, so bind is the only way to build an instance. The 28 parameters are positional and
   * many share a type, so swapping two TextView or LinearLayout arguments still compiles but wires
   * the wrong view to a field; the argument list at the end of bind must match this order.
   */
  private ShareScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView arrow,
      @NonNull TextView closeDialogue, @NonNull TextView copyMsgr, @NonNull TextView fbMore,
      @NonNull TextView fbMsgr, @NonNull TextView fbText, @NonNull TextView fbWhtsapp,
      @NonNull ImageView icCopylink, @NonNull ImageView icFb, @NonNull ImageView icMessage,
      @NonNull ImageView icMore, @NonNull ImageView icMsgr, @NonNull ImageView icViber,
      @NonNull ImageView icWhtsapp, @NonNull LinearLayout lineCopylink,
      @NonNull LinearLayout lineCross, @NonNull LinearLayout lineFb,
      @NonNull LinearLayout lineMessage, @NonNull LinearLayout lineMore,
      @NonNull LinearLayout lineMsgr, @NonNull LinearLayout lineViber,
      @NonNull LinearLayout lineWhtsapp, @NonNull TextView message,
      @NonNull LinearLayout optionLine, @NonNull RelativeLayout root,
      @NonNull TextView sendInfoMsg, @NonNull TextView viberText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.closeDialogue = closeDialogue;
    this.copyMsgr = copyMsgr;
    this.fbMore = fbMore;
    this.fbMsgr = fbMsgr;
    this.fbText = fbText;
    this.fbWhtsapp = fbWhtsapp;
    this.icCopylink = icCopylink;
    this.icFb = icFb;
    this.icMessage = icMessage;
    this.icMore = icMore;
    this.icMsgr = icMsgr;
    this.icViber = icViber;
    this.icWhtsapp = icWhtsapp;
    this.lineCopylink = lineCopylink;
    this.lineCross = lineCross;
    this.lineFb = lineFb;
    this.lineMessage = lineMessage;
    this.lineMore = lineMore;
    this.lineMsgr = lineMsgr;
    this.lineViber = lineViber;
    this.lineWhtsapp = lineWhtsapp;
    this.message = message;
    this.optionLine = optionLine;
    this.root = root;
    this.sendInfoMsg = sendInfoMsg;
    this.viberText = viberText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build correct layout params while leaving
    // the add to the explicit addView below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.share_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The 26 lookups run in alphabetical order of resource name, each setting id first. If, say,
    // line_viber is missing, the break leaves id equal to R.id.line_viber, line_whtsapp and
    // everything after it are skipped, and the exception names line_viber. Renaming or removing
    // any of these ids in the layout makes every bind of this layout throw.
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      id = R.id.copy_msgr;
      TextView copyMsgr = ViewBindings.findChildViewById(rootView, id);
      if (copyMsgr == null) {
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

      id = R.id.ic_copylink;
      ImageView icCopylink = ViewBindings.findChildViewById(rootView, id);
      if (icCopylink == null) {
        break missingId;
      }

      id = R.id.ic_fb;
      ImageView icFb = ViewBindings.findChildViewById(rootView, id);
      if (icFb == null) {
        break missingId;
      }

      id = R.id.ic_message;
      ImageView icMessage = ViewBindings.findChildViewById(rootView, id);
      if (icMessage == null) {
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

      id = R.id.ic_viber;
      ImageView icViber = ViewBindings.findChildViewById(rootView, id);
      if (icViber == null) {
        break missingId;
      }

      id = R.id.ic_whtsapp;
      ImageView icWhtsapp = ViewBindings.findChildViewById(rootView, id);
      if (icWhtsapp == null) {
        break missingId;
      }

      id = R.id.line_copylink;
      LinearLayout lineCopylink = ViewBindings.findChildViewById(rootView, id);
      if (lineCopylink == null) {
        break missingId;
      }

      id = R.id.line_cross;
      LinearLayout lineCross = ViewBindings.findChildViewById(rootView, id);
      if (lineCross == null) {
        break missingId;
      }

      id = R.id.line_fb;
      LinearLayout lineFb = ViewBindings.findChildViewById(rootView, id);
      if (lineFb == null) {
        break missingId;
      }

      id = R.id.line_message;
      LinearLayout lineMessage = ViewBindings.findChildViewById(rootView, id);
      if (lineMessage == null) {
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

      id = R.id.line_viber;
      LinearLayout lineViber = ViewBindings.findChildViewById(rootView, id);
      if (lineViber == null) {
        break missingId;
      }

      id = R.id.line_whtsapp;
      LinearLayout lineWhtsapp = ViewBindings.findChildViewById(rootView, id);
      if (lineWhtsapp == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.option_line;
      LinearLayout optionLine = ViewBindings.findChildViewById(rootView, id);
      if (optionLine == null) {
        break missingId;
      }

      // No lookup can fail for root because it is rootView itself; if the root is not a
      // RelativeLayout, the ClassCastException is thrown here, before send_info_msg and viber_text
      // are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.send_info_msg;
      TextView sendInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendInfoMsg == null) {
        break missingId;
      }

      id = R.id.viber_text;
      TextView viberText = ViewBindings.findChildViewById(rootView, id);
      if (viberText == null) {
        break missingId;
      }

      // This cast repeats the one for root, so the first constructor argument and root are the
      // same object.
      return new ShareScreenBinding((RelativeLayout) rootView, arrow, closeDialogue, copyMsgr,
          fbMore, fbMsgr, fbText, fbWhtsapp, icCopylink, icFb, icMessage, icMore, icMsgr, icViber,
          icWhtsapp, lineCopylink, lineCross, lineFb, lineMessage, lineMore, lineMsgr, lineViber,
          lineWhtsapp, message, optionLine, root, sendInfoMsg, viberText);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name, so the message shows which view, for example viber_text, was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
