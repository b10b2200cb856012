/*
 * Binds the views of the dnd_fragment_tandc layout, whose root is a LinearLayout, to typed final
 * fields so callers avoid repeated id lookups. Callers use one of the inflate methods, both of
 * which end in bind, or they pass an already inflated view straight to bind. bind looks up each
 * child id in a fixed order and builds the instance only when every one is found, so the fields
 * are set once and never null.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.seldedor.poptv.R;

public final class DndFragmentTandcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TabItem pVC;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * This is the same object as rootView, because bind casts the layout root into it instead of
   * looking up a child, so root and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TabItem tNC;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final WebView webBrowser;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DndFragmentTandcBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow,
      @NonNull TabItem pVC, @NonNull ProgressBar progressBar1,
      @NonNull LinearLayout root, @NonNull TabItem tNC, @NonNull TabLayout tabs,
      @NonNull WebView webBrowser) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.pVC = pVC;
    this.progressBar1 = progressBar1;
    this.root = root;
    this.tNC = tNC;
    this.tabs = tabs;
    this.webBrowser = webBrowser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndFragmentTandcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndFragmentTandcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off and adds the view by hand afterward, so bind receives the
    // inflated root and not the parent; if attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dnd_fragment_tandc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndFragmentTandcBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends in an exception naming its id.
    int id;
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.pVC;
      TabItem pVC = ViewBindings.findChildViewById(rootView, id);
      if (pVC == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException when the view given to bind
      // is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tNC;
      TabItem tNC = ViewBindings.findChildViewById(rootView, id);
      if (tNC == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.web_browser;
      WebView webBrowser = ViewBindings.findChildViewById(rootView, id);
      if (webBrowser == null) {
        break missingId;
      }

      return new DndFragmentTandcBinding((LinearLayout) rootView, arrow, pVC,
          progressBar1, root, tNC, tabs, webBrowser);
    }
    // Reached only through a break, with id still holding the id that failed, which
    // getResourceName turns into a readable name, for example one ending in ":id/tabs" when the
    // tab layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
