/*
 * The activity constructor binds against the window's decor view, and the two-argument form binds
 * against any given root. Each lookup writes straight into the activity's fields. unbind clears
 * every one of those fields and may be called only once per binding.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

/**
 * Binds the AcceptWatchParty views by id. Each field is required and must be present in the layout
 * with the stated type, or findRequiredViewAsType fails when the binding is built.
 */
public class AcceptWatchParty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding was already cleared.
   */
  private AcceptWatchParty target;

  public AcceptWatchParty_ViewBinding(AcceptWatchParty target) {
    // Uses the whole window, so the views must already be in the activity's content when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The string argument names the field in the exception thrown when a view is missing or has
   * another type.
   */
  public AcceptWatchParty_ViewBinding(AcceptWatchParty target, View source) {
    this.target = target;

    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", TextView.class);
    target.btnreject = Utils.findRequiredViewAsType(source, R.id.btnreject, "field 'btnreject'", TextView.class);
    target.post_title = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'post_title'", TextView.class);
    target.txt_reminder = Utils.findRequiredViewAsType(source, R.id.txt_reminder, "field 'txt_reminder'", TextView.class);
    target.image_title = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'image_title'", ImageView.class);
    target.fa_reminder = Utils.findRequiredViewAsType(source, R.id.fa_reminder, "field 'fa_reminder'", TextView.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", TextView.class);
    target.line_reminder = Utils.findRequiredViewAsType(source, R.id.line_reminder, "field 'line_reminder'", LinearLayout.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", LinearLayout.class);
    target.line_message = Utils.findRequiredViewAsType(source, R.id.line_message, "field 'line_message'", LinearLayout.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
    target.set_date = Utils.findRequiredViewAsType(source, R.id.set_date, "field 'set_date'", TextView.class);
    target.set_Time = Utils.findRequiredViewAsType(source, R.id.set_Time, "field 'set_Time'", TextView.class);
  }

  @Override
  public void unbind() {
    AcceptWatchParty target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.btnAccept = null;
    target.btnreject = null;
    target.post_title = null;
    target.txt_reminder = null;
    target.image_title = null;
    target.fa_reminder = null;
    target.cancel_button = null;
    target.line_reminder = null;
    target.info = null;
    target.line_message = null;
    target.error_message = null;
    target.set_date = null;
    target.set_Time = null;
  }
}
