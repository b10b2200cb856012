/*
 * Finds each annotated view of RedeemPinActivity under a root view and assigns it to the matching
 * field, and unbind sets those fields back to null. The required lookups fail when their view is
 * missing from the layout; only close_dialogue2 may be absent.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class RedeemPinActivity_ViewBinding implements Unbinder {
  private RedeemPinActivity target;

  @UiThread
  public RedeemPinActivity_ViewBinding(RedeemPinActivity target) {
    // Uses the window's decor view as the root, so the lookups find views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemPinActivity_ViewBinding(RedeemPinActivity target, View source) {
    this.target = target;

    target.otp_verify = Utils.findRequiredViewAsType(source, R.id.ok_action, "field 'otp_verify'", TextView.class);
    target.verification_messasge = Utils.findRequiredViewAsType(source, R.id.verification_messasge, "field 'verification_messasge'", TextView.class);
    target.close_dialogue = Utils.findRequiredViewAsType(source, R.id.close_dialogue, "field 'close_dialogue'", TextView.class);
    // The optional lookup yields null when the layout has no close_dialogue2, instead of failing
    // like the other lookups.
    target.close_dialogue2 = Utils.findOptionalViewAsType(source, R.id.close_dialogue2, "field 'close_dialogue2'", TextView.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemPinActivity target = this.target;
    // Because target is cleared first, a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otp_verify = null;
    target.verification_messasge = null;
    target.close_dialogue = null;
    target.close_dialogue2 = null;
    target.verification_code = null;
    target.error_message = null;
  }
}
