/*
 * Binds ChangePasswordActivity's view fields to views found by id under a root view, and sets them
 * back to null on unbind. The constructors must run on the UI thread before the activity reads
 * those fields. Calling unbind a second time throws.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.seldedor.poptv.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given type, and
    // the quoted field name appears in that error.
    target.edtChOld = Utils.findRequiredViewAsType(source, R.id.edtChOld, "field 'edtChOld'", EditText.class);
    target.edtChNew = Utils.findRequiredViewAsType(source, R.id.edtChNew, "field 'edtChNew'", EditText.class);
    target.edtConfirm = Utils.findRequiredViewAsType(source, R.id.edtConfirm, "field 'edtConfirm'", EditText.class);
    target.ok_action = Utils.findRequiredViewAsType(source, R.id.ok_action, "field 'ok_action'", TextView.class);
    target.forgot_password = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgot_password'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputLayout.class);
    target.password1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'password1'", TextInputLayout.class);
    target.password2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'password2'", TextInputLayout.class);
    // arrow2 is looked up as optional, so a layout without it leaves the field null instead of
    // failing.
    target.arrow2 = Utils.findOptionalViewAsType(source, R.id.arrow2, "field 'arrow2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtChOld = null;
    target.edtChNew = null;
    target.edtConfirm = null;
    target.ok_action = null;
    target.forgot_password = null;
    target.arrow = null;
    target.password = null;
    target.password1 = null;
    target.password2 = null;
    target.arrow2 = null;
  }
}
