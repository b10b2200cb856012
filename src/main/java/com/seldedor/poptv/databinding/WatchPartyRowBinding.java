/*
 * Gives the watch_party_row layout typed handles for seventeen child views plus its LinearLayout
 * root. Both inflate overloads lead into bind, which looks up every child in a fixed order. It
 * then either returns a fully populated instance or throws, so no field of a constructed binding
 * is null. Fields are final and set once, so repeated access needs no further view searches.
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

public final class WatchPartyRowBinding implements ViewBinding {
  /**
   * The inflated or supplied root; getRoot returns it typed as LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amPm;

  @NonNull
  public final TextView btnreject;

  @NonNull
  public final TextView clocks;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView faMoreInvite;

  @NonNull
  public final TextView faReminder;

  @NonNull
  public final TextView hh;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lineView;

  @NonNull
  public final LinearLayout listItems;

  @NonNull
  public final TextView playIcon;

  @NonNull
  public final LinearLayout setTdLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtReminder;

  @NonNull
  public final TextView txtcollection;

  @NonNull
  public final TextView username;

  /**
   * Declared as a plain View, so any view class under view_colour is accepted. Every other field
   * also requires a matching class.
   */
  @NonNull
  public final View viewColour;

  private WatchPartyRowBinding(@NonNull LinearLayout rootView, @NonNull TextView amPm,
      @NonNull TextView btnreject, @NonNull TextView clocks, @NonNull TextView day,
      @NonNull TextView faMoreInvite, @NonNull TextView faReminder, @NonNull TextView hh,
      @NonNull ImageView image, @NonNull LinearLayout lineView, @NonNull LinearLayout listItems,
      @NonNull TextView playIcon, @NonNull LinearLayout setTdLine, @NonNull TextView title,
      @NonNull TextView txtReminder, @NonNull TextView txtcollection, @NonNull TextView username,
      @NonNull View viewColour) {
    this.rootView = rootView;
    this.amPm = amPm;
    this.btnreject = btnreject;
    this.clocks = clocks;
    this.day = day;
    this.faMoreInvite = faMoreInvite;
    this.faReminder = faReminder;
    this.hh = hh;
    this.image = image;
    this.lineView = lineView;
    this.listItems = listItems;
    this.playIcon = playIcon;
    this.setTdLine = setTdLine;
    this.title = title;
    this.txtReminder = txtReminder;
    this.txtcollection = txtcollection;
    this.username = username;
    this.viewColour = viewColour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchPartyRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root receives no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchPartyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate; the view is added through addView afterwards
    // instead. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.watch_party_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchPartyRowBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error thrown below.
    int id;
    // Lookups run in the order written below, and id is reassigned before each one, so the first
    // absent view decides the reported name. With both day and hh missing, only day appears in the
    // message.
    missingId: {
      id = R.id.am_pm;
      // findChildViewById's generic result is cast to the declared type here, so a view of another
      // class under am_pm throws ClassCastException rather than reaching the null check.
      TextView amPm = ViewBindings.findChildViewById(rootView, id);
      if (amPm == null) {
        break missingId;
      }

      id = R.id.btnreject;
      TextView btnreject = ViewBindings.findChildViewById(rootView, id);
      if (btnreject == null) {
        break missingId;
      }

      id = R.id.clocks;
      TextView clocks = ViewBindings.findChildViewById(rootView, id);
      if (clocks == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.fa_more_invite;
      TextView faMoreInvite = ViewBindings.findChildViewById(rootView, id);
      if (faMoreInvite == null) {
        break missingId;
      }

      id = R.id.fa_reminder;
      TextView faReminder = ViewBindings.findChildViewById(rootView, id);
      if (faReminder == null) {
        break missingId;
      }

      id = R.id.hh;
      TextView hh = ViewBindings.findChildViewById(rootView, id);
      if (hh == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line_view;
      // Typed as LinearLayout, unlike most children here, so the layout must use that class or a
      // subclass at line_view, list_items and set_td_line.
      LinearLayout lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.list_items;
      LinearLayout listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.play_icon;
      TextView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.set_td_line;
      LinearLayout setTdLine = ViewBindings.findChildViewById(rootView, id);
      if (setTdLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_reminder;
      TextView txtReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtReminder == null) {
        break missingId;
      }

      id = R.id.txtcollection;
      TextView txtcollection = ViewBindings.findChildViewById(rootView, id);
      if (txtcollection == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.view_colour;
      View viewColour = ViewBindings.findChildViewById(rootView, id);
      if (viewColour == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed. A root that is not a
      // LinearLayout therefore fails here with ClassCastException, not with a missing-view error.
      return new WatchPartyRowBinding((LinearLayout) rootView, amPm, btnreject, clocks, day,
          faMoreInvite, faReminder, hh, image, lineView, listItems, playIcon, setTdLine, title,
          txtReminder, txtcollection, username, viewColour);
    }
    // Reached only by a break, with id holding the failed lookup. getResourceName converts it to
    // the "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
