/*
 * Binds the searching_view_peer layout to typed fields: a LinearLayout root with a connect text
 * view, a frame container, a message text view, a progress bar, a transfer image and a transfer
 * panel. inflate builds the layout and hands its root to bind. bind checks all six children in
 * order and throws naming the first missing one. Several ids, such as message, my_progressBar,
 * transfer_img and transfer_view, are the same resource ids that ScannedpeersBinding looks up.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SearchingViewPeerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView connect;

  public final LinearLayout frameLine;

  public final TextView message;

  public final ProgressBar myProgressBar;

  /**
   * The lookup's generic result is cast to this type on assignment, so a transfer_img child of
   * another view type fails with a ClassCastException.
   */
  public final AppCompatImageView transferImg;

  public final LinearLayout transferView;

  private SearchingViewPeerBinding(LinearLayout rootView, TextView connect, LinearLayout frameLine,
      TextView message, ProgressBar myProgressBar, AppCompatImageView transferImg,
      LinearLayout transferView) {
    this.rootView = rootView;
    this.connect = connect;
    this.frameLine = frameLine;
    this.message = message;
    this.myProgressBar = myProgressBar;
    this.transferImg = transferImg;
    this.transferView = transferView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchingViewPeerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchingViewPeerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters. A non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.searching_view_peer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchingViewPeerBinding bind(View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block with id unchanged. If both connect and
    // message were absent, the message would name connect, because it is checked first.
    missingId: {
      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.frame_line;
      LinearLayout frameLine = ViewBindings.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.my_progressBar;
      ProgressBar myProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (myProgressBar == null) {
        break missingId;
      }

      id = R.id.transfer_img;
      AppCompatImageView transferImg = ViewBindings.findChildViewById(rootView, id);
      if (transferImg == null) {
        break missingId;
      }

      id = R.id.transfer_view;
      LinearLayout transferView = ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast, and only after all six children were
      // found.
      return new SearchingViewPeerBinding((LinearLayout) rootView, connect, frameLine, message,
          myProgressBar, transferImg, transferView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
