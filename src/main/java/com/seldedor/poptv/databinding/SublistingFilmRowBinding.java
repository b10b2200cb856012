/*
 * Binds the views of the sublisting_film_row layout to typed fields. inflate creates the view tree
 * and passes its root to bind, which looks up each required child by id. bind either builds the
 * binding or throws, naming the first id it could not find. The ConstraintLayout root is exposed
 * twice, through getRoot and as filmContainer, so both refer to the same object.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SublistingFilmRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ConstraintLayout filmContainer;

  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout postRow;

  @NonNull
  public final RecyclerView recyclerView;

  private SublistingFilmRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView category,
      @NonNull ConstraintLayout filmContainer, @NonNull TextView more,
      @NonNull LinearLayout postRow, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.category = category;
    this.filmContainer = filmContainer;
    this.more = more;
    this.postRow = postRow;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SublistingFilmRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SublistingFilmRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout
    // parameters for the root. Attaching is done by addView below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sublisting_film_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SublistingFilmRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the container carrying this id on the
      // root is taken by casting the root itself. A root of another type throws ClassCastException
      // here.
      ConstraintLayout filmContainer = (ConstraintLayout) rootView;

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.post_row;
      LinearLayout postRow = ViewBindings.findChildViewById(rootView, id);
      if (postRow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SublistingFilmRowBinding((ConstraintLayout) rootView, category, filmContainer,
          more, postRow, recyclerView);
    }
    // id still holds the lookup that failed. For example, if category is found but more is not,
    // the message ends with the full name of more in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
