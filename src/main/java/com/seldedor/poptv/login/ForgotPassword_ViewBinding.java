/*
 * Looks up the forgot-password screen's views by id under a root view and stores them in the
 * ForgotPassword fields, then nulls those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view, so the content view must be set before it runs. The
 * two-argument form searches any root view it is given. unbind works once per binding, and a
 * second call throws IllegalStateException.
 */
package com.seldedor.poptv.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.seldedor.poptv.R;

public class ForgotPassword_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind nulls it; that null is how a repeated unbind is caught.
   */
  private ForgotPassword target;

  @UiThread
  public ForgotPassword_ViewBinding(ForgotPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassword_ViewBinding(ForgotPassword target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the constructor
    // throw, and the quoted field name appears in that error.
    target.btnsigninf = Utils.findRequiredViewAsType(source, R.id.btnsigninf, "field 'btnsigninf'", TextView.class);
    target.token = Utils.findRequiredViewAsType(source, R.id.token, "field 'token'", EditText.class);
    target.edtLogin = Utils.findRequiredViewAsType(source, R.id.edtLogin, "field 'edtLogin'", EditText.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", TextView.class);
    target.forgot_password = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgot_password'", LinearLayout.class);
    target.formSubmit = Utils.findRequiredViewAsType(source, R.id.formSubmit, "field 'formSubmit'", LinearLayout.class);
    target.close_cross = Utils.findRequiredViewAsType(source, R.id.close_cross, "field 'close_cross'", TextView.class);
    target.close_cross2 = Utils.findRequiredViewAsType(source, R.id.close_cross2, "field 'close_cross2'", TextView.class);
    target.forpassword = Utils.findRequiredViewAsType(source, R.id.forpassword, "field 'forpassword'", TextView.class);
    // The field password1 is bound to the id R.id.password, not to an id named password1.
    target.password1 = Utils.findRequiredViewAsType(source, R.id.password, "field 'password1'", TextInputLayout.class);
    target.password2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'password2'", TextInputLayout.class);
    target.new_pwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'new_pwd'", EditText.class);
    target.con_new_pwd = Utils.findRequiredViewAsType(source, R.id.con_new_pwd, "field 'con_new_pwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops holding the activity even if it
    // outlives it.
    this.target = null;

    // Nulling every view field lets the views be collected while the ForgotPassword object itself
    // stays alive.
    target.btnsigninf = null;
    target.token = null;
    target.edtLogin = null;
    target.btn_reset = null;
    target.forgot_password = null;
    target.formSubmit = null;
    target.close_cross = null;
    target.close_cross2 = null;
    target.forpassword = null;
    target.password1 = null;
    target.password2 = null;
    target.new_pwd = null;
    target.con_new_pwd = null;
  }
}
