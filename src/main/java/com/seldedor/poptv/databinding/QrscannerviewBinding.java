/*
 * Binds the qrscannerview layout to typed fields: a LinearLayout root with a close text view, a
 * FrameLayout content area and an image view. Unlike bindings that validate their children, bind
 * here never throws for a missing child. Any of the three fields can be null, so code using them
 * must check before use.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class QrscannerviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView closeDialogue;

  public final FrameLayout contentFrame;

  public final ImageView tnsdIvQr;

  private QrscannerviewBinding(LinearLayout rootView, TextView closeDialogue,
      FrameLayout contentFrame, ImageView tnsdIvQr) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.contentFrame = contentFrame;
    this.tnsdIvQr = tnsdIvQr;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QrscannerviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QrscannerviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters. The manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qrscannerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrscannerviewBinding bind(View rootView) {
    // All child views of this layout are optional and may be null.
    TextView closeDialogue = ViewBindings.findChildViewById(rootView, R.id.close_dialogue);
    FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
    ImageView tnsdIvQr = ViewBindings.findChildViewById(rootView, R.id.tnsd_iv_qr);
    // This cast is the only check bind performs. A root that is not a LinearLayout fails here with
    // a ClassCastException.
    return new QrscannerviewBinding((LinearLayout) rootView, closeDialogue, contentFrame,
        tnsdIvQr);
  }
}
