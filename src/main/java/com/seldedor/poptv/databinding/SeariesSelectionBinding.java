/*
 * Wraps the inflated searies_selection layout, whose root is a LinearLayout, and exposes its
 * message TextView and seasonlist RecyclerView as typed fields. Both inflate overloads end in
 * bind, which either finds every required child or throws, so a binding instance always holds
 * non-null views.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SeariesSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView seasonlist;

  private SeariesSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull RecyclerView seasonlist) {
    this.rootView = rootView;
    this.message = message;
    this.seasonlist = seasonlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeariesSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeariesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false even when the caller asked to attach, so the
    // parent only supplies layout params and is added explicitly below; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.searies_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeariesSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found, and the code after the block reports exactly that one.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.seasonlist;
      RecyclerView seasonlist = ViewBindings.findChildViewById(rootView, id);
      if (seasonlist == null) {
        break missingId;
      }

      return new SeariesSelectionBinding((LinearLayout) rootView, message, seasonlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
