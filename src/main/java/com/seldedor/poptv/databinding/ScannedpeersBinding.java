/*
 * Binds the scannedpeers layout to typed fields. These include send and hotspot text views,
 * connect and info containers, two progress bars, a RecyclerView, status text views, a transfer
 * image and panel, and an included title bar kept as a nested binding. inflate builds the layout
 * and passes its root to bind. bind checks all thirteen required children in a fixed order and
 * wraps the included view. It then either builds the binding or throws naming the first missing
 * child.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ScannedpeersBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnSend;

  public final LinearLayout connectButton;

  public final LinearLayout connectInfo;

  public final TextView createHostSpot;

  /**
   * Nested binding made by BackTitleBarBinding.bind on the view found under R.id.include.
   */
  public final BackTitleBarBinding include;

  public final TextView message;

  public final ProgressBar myProgressBar;

  /**
   * A second ProgressBar, distinct from myProgressBar. Both are required, so a layout with only
   * one of them fails in bind.
   */
  public final ProgressBar pBar;

  public final RecyclerView recyGridV;

  public final LinearLayout selectionUserView;

  public final TextView ssidInfo;

  /**
   * The generic lookup casts at assignment, so a transfer_img child of another view type fails
   * with a ClassCastException in bind.
   */
  public final AppCompatImageView transferImg;

  public final LinearLayout transferView;

  private ScannedpeersBinding(LinearLayout rootView, TextView btnSend, LinearLayout connectButton,
      LinearLayout connectInfo, TextView createHostSpot, BackTitleBarBinding include,
      TextView message, ProgressBar myProgressBar, ProgressBar pBar, RecyclerView recyGridV,
      LinearLayout selectionUserView, TextView ssidInfo, AppCompatImageView transferImg,
      LinearLayout transferView) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.connectButton = connectButton;
    this.connectInfo = connectInfo;
    this.createHostSpot = createHostSpot;
    this.include = include;
    this.message = message;
    this.myProgressBar = myProgressBar;
    this.pBar = pBar;
    this.recyGridV = recyGridV;
    this.selectionUserView = selectionUserView;
    this.ssidInfo = ssidInfo;
    this.transferImg = transferImg;
    this.transferView = transferView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScannedpeersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScannedpeersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.scannedpeers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScannedpeersBinding bind(View rootView) {
    int id;
    // Each failed check breaks to the throw after this block, with id holding the missing child's
    // resource id. The first absent child in this order is the one reported.
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.connect_button;
      LinearLayout connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.connect_info;
      LinearLayout connectInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectInfo == null) {
        break missingId;
      }

      id = R.id.createHostSpot;
      TextView createHostSpot = ViewBindings.findChildViewById(rootView, id);
      if (createHostSpot == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View and wrapped in its nested binding only after the null check
      // succeeds.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      BackTitleBarBinding binding_include = BackTitleBarBinding.bind(include);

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

      id = R.id.pBar;
      ProgressBar pBar = ViewBindings.findChildViewById(rootView, id);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.recy_grid_v;
      RecyclerView recyGridV = ViewBindings.findChildViewById(rootView, id);
      if (recyGridV == null) {
        break missingId;
      }

      id = R.id.selection_user_view;
      LinearLayout selectionUserView = ViewBindings.findChildViewById(rootView, id);
      if (selectionUserView == null) {
        break missingId;
      }

      id = R.id.ssid_info;
      TextView ssidInfo = ViewBindings.findChildViewById(rootView, id);
      if (ssidInfo == null) {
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

      // The root is cast to LinearLayout only here, after every child check. A missing child is
      // therefore reported before a wrong root type would be.
      return new ScannedpeersBinding((LinearLayout) rootView, btnSend, connectButton, connectInfo,
          createHostSpot, binding_include, message, myProgressBar, pBar, recyGridV,
          selectionUserView, ssidInfo, transferImg, transferView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
