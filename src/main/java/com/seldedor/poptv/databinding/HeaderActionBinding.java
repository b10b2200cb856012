/*
 * Plain view binding for the header_action layout: it finds four TextViews under a LinearLayout
 * root and holds them as final fields. Callers either inflate the layout through inflate, which
 * then calls bind, or call bind on a view that is already inflated. bind checks every required
 * child and fails with the resource name of the first one that is absent.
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

public final class HeaderActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView arrowSetting;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnEdit;

  private HeaderActionBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow,
      @NonNull TextView arrowSetting, @NonNull TextView btnApply, @NonNull TextView btnEdit) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowSetting = arrowSetting;
    this.btnApply = btnApply;
    this.btnEdit = btnEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.header_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_setting;
      TextView arrowSetting = ViewBindings.findChildViewById(rootView, id);
      if (arrowSetting == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new HeaderActionBinding((LinearLayout) rootView, arrow, arrowSetting, btnApply,
          btnEdit);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example ending in id/btnApply when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
