/*
 * Binds the views of the qr_code_for_connect layout to typed fields: a LinearLayout root holding
 * text views for the password, ssid and title, and an image view for the QR code. The inflate
 * methods build the layout from resources and hand its root to bind. bind looks up each required
 * child in turn and either builds the binding or throws an exception naming the first child it
 * could not find. Callers may also call bind directly on a view they inflated themselves.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class QrCodeForConnectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView password;

  public final ImageView qrImage;

  public final TextView ssid;

  public final TextView title;

  private QrCodeForConnectBinding(LinearLayout rootView, TextView password, ImageView qrImage,
      TextView ssid, TextView title) {
    this.rootView = rootView;
    this.password = password;
    this.qrImage = qrImage;
    this.ssid = ssid;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QrCodeForConnectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QrCodeForConnectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent only supplies layout
    // parameters. Attaching happens just below, and that step needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qr_code_for_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrCodeForConnectBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and goes to the throw below. At that
    // point id still holds the resource id of the missing view, so the exception names the first
    // absent child in lookup order.
    missingId: {
      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new QrCodeForConnectBinding((LinearLayout) rootView, password, qrImage, ssid, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
