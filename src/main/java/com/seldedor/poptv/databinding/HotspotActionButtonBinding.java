/*
 * Binds the hotspot_action_button layout, a LinearLayout root with two LinearLayout containers and
 * two TextViews. inflate builds the view and calls bind. bind resolves the four children in a
 * fixed order, then either constructs the binding or throws with the name of the first absent id.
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

public final class HotspotActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id._hotspot, whose spelling differs from this field name.
   */
  @NonNull
  public final LinearLayout Hotspot;

  @NonNull
  public final LinearLayout hotspotUser;

  @NonNull
  public final TextView tapowHotspot;

  @NonNull
  public final TextView tapowUser;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private HotspotActionButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout Hotspot,
      @NonNull LinearLayout hotspotUser, @NonNull TextView tapowHotspot,
      @NonNull TextView tapowUser) {
    this.rootView = rootView;
    this.Hotspot = Hotspot;
    this.hotspotUser = hotspotUser;
    this.tapowHotspot = tapowHotspot;
    this.tapowUser = tapowUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotspotActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotspotActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then calls addView when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.hotspot_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotspotActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each search so that, on break, it identifies the view not found.
      // For example, if only tapow_user is missing, the first three lookups succeed and id ends as
      // R.id.tapow_user.
      id = R.id._hotspot;
      LinearLayout Hotspot = ViewBindings.findChildViewById(rootView, id);
      if (Hotspot == null) {
        break missingId;
      }

      id = R.id.hotspot_user;
      LinearLayout hotspotUser = ViewBindings.findChildViewById(rootView, id);
      if (hotspotUser == null) {
        break missingId;
      }

      id = R.id.tapow_hotspot;
      TextView tapowHotspot = ViewBindings.findChildViewById(rootView, id);
      if (tapowHotspot == null) {
        break missingId;
      }

      id = R.id.tapow_user;
      TextView tapowUser = ViewBindings.findChildViewById(rootView, id);
      if (tapowUser == null) {
        break missingId;
      }

      // rootView itself becomes the root field; the cast throws if the inflated root is not a
      // LinearLayout.
      return new HotspotActionButtonBinding((LinearLayout) rootView, Hotspot, hotspotUser,
          tapowHotspot, tapowUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the resource's full name as returned by
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
