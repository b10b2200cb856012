/*
 * Fills the five view fields of a UsersTranscation screen from a root view and nulls them again on
 * unbind. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set. The two-argument form searches whatever root it is given. The binding holds
 * its target only until unbind, and a second unbind throws IllegalStateException.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

/**
 * Binds the UsersTranscation views by id. Each field is required and must be present in the layout
 * with the stated type, or findRequiredViewAsType fails when the binding is built.
 */
public class UsersTranscation_ViewBinding implements Unbinder {
  private UsersTranscation target;

  public UsersTranscation_ViewBinding(UsersTranscation target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsersTranscation_ViewBinding(UsersTranscation target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.arrow_setting = Utils.findRequiredViewAsType(source, R.id.arrow_setting, "field 'arrow_setting'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.error_msg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'error_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // repeated call finds null and throws instead of clearing twice.
    UsersTranscation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.tvTitle = null;
    target.arrow_setting = null;
    target.root = null;
    target.error_msg = null;
  }
}
