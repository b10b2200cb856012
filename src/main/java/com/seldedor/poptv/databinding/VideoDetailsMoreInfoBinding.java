/*
 * Binds the video_details_more_info layout with plain view binding, holding seven child views of a
 * LinearLayout root. inflate creates the tree and hands it to bind. bind finds each required child
 * by id in a fixed order and either builds the object or throws, naming the first view it could
 * not find. Nothing is observed or rebound; the fields are looked up once and never change.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class VideoDetailsMoreInfoBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot(), unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actorList;

  @NonNull
  public final RelativeLayout casts;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout relatedList;

  @NonNull
  public final LinearLayout ymlLin;

  private VideoDetailsMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actorList,
      @NonNull RelativeLayout casts, @NonNull TextView category, @NonNull TextView message,
      @NonNull TextView more, @NonNull LinearLayout relatedList, @NonNull LinearLayout ymlLin) {
    this.rootView = rootView;
    this.actorList = actorList;
    this.casts = casts;
    this.category = category;
    this.message = message;
    this.more = more;
    this.relatedList = relatedList;
    this.ymlLin = ymlLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailsMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailsMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, while still passing parent so its layout params apply,
    // then attaches by hand; parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.video_details_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailsMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so after a break id holds the first missing
    // one; for example, if casts is absent, actor_list was found and the message names casts.
    missingId: {
      id = R.id.actor_list;
      LinearLayout actorList = ViewBindings.findChildViewById(rootView, id);
      if (actorList == null) {
        break missingId;
      }

      id = R.id.casts;
      RelativeLayout casts = ViewBindings.findChildViewById(rootView, id);
      if (casts == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.related_list;
      LinearLayout relatedList = ViewBindings.findChildViewById(rootView, id);
      if (relatedList == null) {
        break missingId;
      }

      id = R.id.yml_lin;
      LinearLayout ymlLin = ViewBindings.findChildViewById(rootView, id);
      if (ymlLin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose root is another type fails here with a
      // ClassCastException.
      return new VideoDetailsMoreInfoBinding((LinearLayout) rootView, actorList, casts, category,
          message, more, relatedList, ymlLin);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
