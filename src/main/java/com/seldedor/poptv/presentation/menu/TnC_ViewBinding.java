/*
 * Fills the five view fields of a TnC screen from a root view and nulls them again on unbind; the
 * fields include a WebView, a TabLayout and a ProgressBar. The one-argument constructor searches
 * the activity window's decor view, so the content view must be set before it runs. Every lookup
 * is required, so a missing id or a view of the wrong type throws. A second unbind throws
 * IllegalStateException.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.seldedor.poptv.R;

public class TnC_ViewBinding implements Unbinder {
  private TnC target;

  @UiThread
  public TnC_ViewBinding(TnC target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TnC_ViewBinding(TnC target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    // Field and id names differ here: webView is bound to R.id.web_browser, and loading_bar
    // further down to R.id.progressBar1.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_browser, "field 'webView'", WebView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.loading_bar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'loading_bar'", ProgressBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TnC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later unbind on this binding.
    this.target = null;

    target.arrow = null;
    target.webView = null;
    target.tabs = null;
    target.loading_bar = null;
    target.root = null;
  }
}
