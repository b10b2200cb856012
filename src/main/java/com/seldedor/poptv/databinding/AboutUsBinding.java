/*
 * Binds the about_us layout to typed fields. inflate builds the view tree from the layout resource
 * and passes its root to bind. bind finds the version label, progress bar and web view by id and
 * wraps them, with the root, in an immutable holder. Callers then read the public fields directly
 * and attach getRoot() wherever the screen needs it.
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

import com.seldedor.poptv.R;

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblversion;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final WebView webBrowser;

  private AboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView lblversion,
      @NonNull ProgressBar progressBar1, @NonNull WebView webBrowser) {
    this.rootView = rootView;
    this.lblversion = lblversion;
    this.progressBar1 = progressBar1;
    this.webBrowser = webBrowser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attaching false lets the root get layout params suited to that parent,
    // while adding the view stays under the attachToParent flag; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.lblversion;
      TextView lblversion = ViewBindings.findChildViewById(rootView, id);
      if (lblversion == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.web_browser;
      WebView webBrowser = ViewBindings.findChildViewById(rootView, id);
      if (webBrowser == null) {
        break missingId;
      }

      return new AboutUsBinding((LinearLayout) rootView, lblversion, progressBar1, webBrowser);
    }
    // id still holds the lookup that failed, so for a missing web_browser the message names that
    // resource rather than an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
