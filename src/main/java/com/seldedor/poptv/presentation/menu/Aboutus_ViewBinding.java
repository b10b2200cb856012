/*
 * Assigns the five annotated view fields of Aboutus from a source view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the source. Each
 * lookup fails at once if the id is missing or the view has another type.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class Aboutus_ViewBinding implements Unbinder {
  private Aboutus target;

  @UiThread
  public Aboutus_ViewBinding(Aboutus target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Aboutus_ViewBinding(Aboutus target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.arrow_setting = Utils.findRequiredViewAsType(source, R.id.arrow_setting, "field 'arrow_setting'", TextView.class);
    target.lblversion = Utils.findRequiredViewAsType(source, R.id.lblversion, "field 'lblversion'", TextView.class);
    target.loading_bar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'loading_bar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_browser, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    Aboutus target = this.target;
    // target is set to null just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.arrow_setting = null;
    target.lblversion = null;
    target.loading_bar = null;
    target.webView = null;
  }
}
