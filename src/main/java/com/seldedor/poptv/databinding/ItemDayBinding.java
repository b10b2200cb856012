/*
 * Binds the item_day layout, a LinearLayout holding two text views and a plain View. bind finds
 * the three children by ID and treats the root itself as the lineLay view. It throws when date,
 * date_month or view_colour is absent.
 */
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
 * Instances come only from bind, since the constructor is private.
 */
public final class ItemDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateMonth;

  @NonNull
  public final LinearLayout lineLay;

  @NonNull
  public final View viewColour;

  private ItemDayBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView dateMonth, @NonNull LinearLayout lineLay, @NonNull View viewColour) {
    this.rootView = rootView;
    this.date = date;
    this.dateMonth = dateMonth;
    this.lineLay = lineLay;
    this.viewColour = viewColour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A false flag means bind receives the item root even when a parent is given.
    View root = inflater.inflate(R.layout.item_day, parent, false);
    // A null parent with this flag set throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // date, then date_month, then view_colour; the first one missing is the ID named in the
    // exception.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_month;
      TextView dateMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateMonth == null) {
        break missingId;
      }

      // The child lookup searches only below rootView, so the view standing for lineLay is the
      // root itself, taken by cast with no null check. The cast throws if the root is not a
      // LinearLayout.
      LinearLayout lineLay = (LinearLayout) rootView;

      id = R.id.view_colour;
      View viewColour = ViewBindings.findChildViewById(rootView, id);
      if (viewColour == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and lineLay return the same object.
      return new ItemDayBinding((LinearLayout) rootView, date, dateMonth, lineLay, viewColour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
