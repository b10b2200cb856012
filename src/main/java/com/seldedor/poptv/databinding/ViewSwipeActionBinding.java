/*
 * Gives typed access to the three views of the view_swipe_action layout, whose root must be a
 * LinearLayout. inflate builds the tree detached, adds it to the parent only when asked, and
 * always binds the inflated root. bind looks up action_line, mute_unmute and visual in that order
 * and fails with a NullPointerException naming the first id it cannot find.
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

public final class ViewSwipeActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLine;

  @NonNull
  public final TextView muteUnmute;

  @NonNull
  public final TextView visual;

  private ViewSwipeActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLine,
      @NonNull TextView muteUnmute, @NonNull TextView visual) {
    this.rootView = rootView;
    this.actionLine = actionLine;
    this.muteUnmute = muteUnmute;
    this.visual = visual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipeActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root rather than the parent, because attach is false. It is added to the
    // parent by hand below.
    View root = inflater.inflate(R.layout.view_swipe_action, parent, false);
    if (attachToParent) {
      // parent must not be null when attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipeActionBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, for the error message
    int id;
    // A failed lookup breaks out here and skips the return, leaving id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.action_line;
      LinearLayout actionLine = ViewBindings.findChildViewById(rootView, id);
      if (actionLine == null) {
        break missingId;
      }

      id = R.id.mute_unmute;
      TextView muteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmute == null) {
        break missingId;
      }

      id = R.id.visual;
      TextView visual = ViewBindings.findChildViewById(rootView, id);
      if (visual == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ViewSwipeActionBinding((LinearLayout) rootView, actionLine, muteUnmute, visual);
    }
    // Turns the last attempted id into its resource name, so the message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
