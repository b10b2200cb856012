/*
 * Binds the select_watchparty_date_time layout, a LinearLayout root holding a set button, a
 * Gallery for dates, a RecyclerView for times and today and tomorrow labels. Callers inflate
 * through either overload or pass an already inflated view to bind. bind resolves every child
 * before construction, so the fields are final and non-null for the life of the binding.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SelectWatchpartyDateTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSet;

  @NonNull
  public final Gallery selectDateRc;

  @NonNull
  public final RecyclerView selectTime;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView tomorrow;

  private SelectWatchpartyDateTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSet,
      @NonNull Gallery selectDateRc, @NonNull RecyclerView selectTime, @NonNull TextView today,
      @NonNull TextView tomorrow) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.selectDateRc = selectDateRc;
    this.selectTime = selectTime;
    this.today = today;
    this.tomorrow = tomorrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWatchpartyDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectWatchpartyDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching happens below, only when requested,
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.select_watchparty_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectWatchpartyDateTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: btnSet, select_date_rc, select_time, today, tomorrow. For
    // example, if select_time is absent, id still holds R.id.select_time at the break, so the
    // exception names that resource and today and tomorrow are never looked up.
    missingId: {
      id = R.id.btnSet;
      TextView btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.select_date_rc;
      Gallery selectDateRc = ViewBindings.findChildViewById(rootView, id);
      if (selectDateRc == null) {
        break missingId;
      }

      id = R.id.select_time;
      RecyclerView selectTime = ViewBindings.findChildViewById(rootView, id);
      if (selectTime == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.tomorrow;
      TextView tomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tomorrow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding a view of another type throws
      // ClassCastException here even when all five children were found.
      return new SelectWatchpartyDateTimeBinding((LinearLayout) rootView, btnSet, selectDateRc,
          selectTime, today, tomorrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
