/*
 * Binds the accept_watch_party layout, whose RelativeLayout root holds seventeen required views:
 * text buttons, labels, images and the LinearLayout rows that group them. Both inflate overloads
 * end in bind, so either every field is filled or construction fails with the id of the first
 * absent view. No field of a built instance is null.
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

/**
 * Immutable holder: every field is final and set once in the private constructor, so the only ways
 * to obtain one are the static inflate and bind factories.
 */
public final class AcceptWatchPartyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnreject;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView faReminder;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout lineMessage;

  @NonNull
  public final LinearLayout lineReminder;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView setDate;

  @NonNull
  public final TextView setDateLable;

  @NonNull
  public final LinearLayout setTdLine;

  @NonNull
  public final TextView setTime;

  @NonNull
  public final TextView setTimeLabel;

  @NonNull
  public final TextView txtReminder;

  /**
   * Arguments arrive in the same order bind resolves them; the constructor only stores them and
   * does no checks of its own, relying on bind having already rejected nulls.
   */
  private AcceptWatchPartyBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAccept,
      @NonNull TextView btnreject, @NonNull TextView cancelButton, @NonNull TextView errorMessage,
      @NonNull TextView faReminder, @NonNull ImageView icon, @NonNull ImageView imageTitle,
      @NonNull LinearLayout info, @NonNull LinearLayout lineMessage,
      @NonNull LinearLayout lineReminder, @NonNull TextView postTitle, @NonNull TextView setDate,
      @NonNull TextView setDateLable, @NonNull LinearLayout setTdLine, @NonNull TextView setTime,
      @NonNull TextView setTimeLabel, @NonNull TextView txtReminder) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnreject = btnreject;
    this.cancelButton = cancelButton;
    this.errorMessage = errorMessage;
    this.faReminder = faReminder;
    this.icon = icon;
    this.imageTitle = imageTitle;
    this.info = info;
    this.lineMessage = lineMessage;
    this.lineReminder = lineReminder;
    this.postTitle = postTitle;
    this.setDate = setDate;
    this.setDateLable = setDateLable;
    this.setTdLine = setTdLine;
    this.setTime = setTime;
    this.setTimeLabel = setTimeLabel;
    this.txtReminder = txtReminder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptWatchPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: with a null parent the root gets no parent-derived layout
    // params, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptWatchPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; adding happens below, so bind always receives the
    // layout's own root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.accept_watch_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptWatchPartyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it below.
    int id;
    missingId: {
      // Lookups run in this fixed order and each stores its id first, so if both btnAccept and
      // icon were absent the error would name btnAccept, the first failure.
      id = R.id.btnAccept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnreject;
      TextView btnreject = ViewBindings.findChildViewById(rootView, id);
      if (btnreject == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.fa_reminder;
      TextView faReminder = ViewBindings.findChildViewById(rootView, id);
      if (faReminder == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_title;
      ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.line_message;
      LinearLayout lineMessage = ViewBindings.findChildViewById(rootView, id);
      if (lineMessage == null) {
        break missingId;
      }

      id = R.id.line_reminder;
      LinearLayout lineReminder = ViewBindings.findChildViewById(rootView, id);
      if (lineReminder == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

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

      // Lookup is by exact resource id, so the mixed-case set_Time and set_Time_label entries must
      // match the layout's ids as written.
      id = R.id.set_Time;
      TextView setTime = ViewBindings.findChildViewById(rootView, id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.set_Time_label;
      TextView setTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (setTimeLabel == null) {
        break missingId;
      }

      id = R.id.txt_reminder;
      TextView txtReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtReminder == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other root type throws
      // ClassCastException here even when all seventeen children were found.
      return new AcceptWatchPartyBinding((RelativeLayout) rootView, btnAccept, btnreject,
          cancelButton, errorMessage, faReminder, icon, imageTitle, info, lineMessage, lineReminder,
          postTitle, setDate, setDateLable, setTdLine, setTime, setTimeLabel, txtReminder);
    }
    // getResourceName turns the stored int id into its full package:type/entry name for the
    // message; this line is reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
