/*
 * Wraps the watch_party layout in typed references to its child views, so callers reach each one
 * without their own lookups. Both inflate overloads end in bind, which resolves every child once
 * and hands them all to the private constructor. All fields are final and set only there. Every
 * field except header is non-null, because bind throws rather than build a partly filled instance.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class WatchPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView cancelButton;

  /**
   * The one view bind does not require: it stays null when the layout has no header child, so
   * callers must check it before use.
   */
  @Nullable
  public final TextView header;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final CheckBox isenabledForControl;

  @NonNull
  public final TextView postTitle;

  /**
   * The same object as rootView, taken by casting the root rather than by lookup, since
   * findChildViewById searches only beneath the root view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView setDate;

  @NonNull
  public final TextView setDateLable;

  @NonNull
  public final LinearLayout setTdLine;

  @NonNull
  public final TextView setTime;

  @NonNull
  public final TextView setTimeDate;

  @NonNull
  public final TextView setTimeLabel;

  private WatchPartyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnInvite,
      @NonNull TextView cancelButton, @Nullable TextView header, @NonNull ImageView imageTitle,
      @NonNull CheckBox isenabledForControl, @NonNull TextView postTitle,
      @NonNull LinearLayout root, @NonNull TextView setDate, @NonNull TextView setDateLable,
      @NonNull LinearLayout setTdLine, @NonNull TextView setTime, @NonNull TextView setTimeDate,
      @NonNull TextView setTimeLabel) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.cancelButton = cancelButton;
    this.header = header;
    this.imageTitle = imageTitle;
    this.isenabledForControl = isenabledForControl;
    this.postTitle = postTitle;
    this.root = root;
    this.setDate = setDate;
    this.setDateLable = setDateLable;
    this.setTdLine = setTdLine;
    this.setTime = setTime;
    this.setTimeDate = setTimeDate;
    this.setTimeLabel = setTimeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached separately, so it is added exactly once. With a
    // true attachToParent, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.watch_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchPartyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error thrown below.
    int id;
    // id is reassigned before each required lookup, so on a break it names the first view not
    // found. For example, if btnInvite exists but cancel_button does not, the message names
    // cancel_button even when later views are also absent.
    missingId: {
      id = R.id.btnInvite;
      // The generic result is cast to the variable's declared type, so a child of the wrong class
      // throws ClassCastException here instead of reaching the null check.
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The header is optional in this layout.
      TextView header = ViewBindings.findChildViewById(rootView, R.id.header);

      // id was not updated for the header lookup, which is harmless because header never causes a
      // break.
      id = R.id.image_title;
      ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.isenabled_for_control;
      CheckBox isenabledForControl = ViewBindings.findChildViewById(rootView, id);
      if (isenabledForControl == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound view is not a LinearLayout, before the
      // remaining lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.set_date;
      TextView setDate = ViewBindings.findChildViewById(rootView, id);
      if (setDate == null) {
        break missingId;
      }

      id = R.id.set_date_lable;
      TextView setDateLable = ViewBindings.findChildViewById(rootView, id);
      if (setDateLable == null) {
        break missingId;
      }

      id = R.id.set_td_line;
      LinearLayout setTdLine = ViewBindings.findChildViewById(rootView, id);
      if (setTdLine == null) {
        break missingId;
      }

      id = R.id.set_Time;
      TextView setTime = ViewBindings.findChildViewById(rootView, id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.set_Time_Date;
      TextView setTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (setTimeDate == null) {
        break missingId;
      }

      id = R.id.set_Time_label;
      TextView setTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (setTimeLabel == null) {
        break missingId;
      }

      return new WatchPartyBinding((LinearLayout) rootView, btnInvite, cancelButton, header,
          imageTitle, isenabledForControl, postTitle, root, setDate, setDateLable, setTdLine,
          setTime, setTimeDate, setTimeLabel);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
