/*
 * Binds the item_time layout: a LinearLayout root with an hour text view and an am/pm text view.
 * bind needs only those two children and reuses the root as lineLay. It throws, naming the ID,
 * when either child is missing.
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
 * Built only through bind, since the constructor is private.
 */
public final class ItemTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amPm;

  @NonNull
  public final TextView hh;

  @NonNull
  public final LinearLayout lineLay;

  private ItemTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView amPm,
      @NonNull TextView hh, @NonNull LinearLayout lineLay) {
    this.rootView = rootView;
    this.amPm = amPm;
    this.hh = hh;
    this.lineLay = lineLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.item_time, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // am_pm is checked before hh, so when both are absent the exception names am_pm.
    missingId: {
      id = R.id.am_pm;
      TextView amPm = ViewBindings.findChildViewById(rootView, id);
      if (amPm == null) {
        break missingId;
      }

      id = R.id.hh;
      TextView hh = ViewBindings.findChildViewById(rootView, id);
      if (hh == null) {
        break missingId;
      }

      // The root is not found by the child lookup, so it is cast directly; it must be a
      // LinearLayout or a ClassCastException follows.
      LinearLayout lineLay = (LinearLayout) rootView;

      // lineLay and rootView are the same object, reachable as both the field and getRoot().
      return new ItemTimeBinding((LinearLayout) rootView, amPm, hh, lineLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
