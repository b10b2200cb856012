/*
 * Binds ForgotPinActivity's view fields by looking up each id in a source view, which defaults to
 * the window's decor view, and nulls them all again on unbind.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public class ForgotPinActivity_ViewBinding implements Unbinder {
  private ForgotPinActivity target;

  public ForgotPinActivity_ViewBinding(ForgotPinActivity target) {
    // The one-argument form searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPinActivity_ViewBinding(ForgotPinActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or has the wrong type, naming the field in the
    // message.
    target.edtnewpin = Utils.findRequiredViewAsType(source, R.id.edtnewpin, "field 'edtnewpin'", PinEntryView.class);
    target.old_pin_new_edtnewpin = Utils.findRequiredViewAsType(source, R.id.old_pin_new_edtnewpin, "field 'old_pin_new_edtnewpin'", PinEntryView.class);
    target.v_ok = Utils.findRequiredViewAsType(source, R.id.v_ok, "field 'v_ok'", TextView.class);
    target.close_dialogue = Utils.findRequiredViewAsType(source, R.id.close_dialogue, "field 'close_dialogue'", TextView.class);
    target.error_msg_ = Utils.findRequiredViewAsType(source, R.id.error_msg_, "field 'error_msg_'", TextView.class);
    target.resend = Utils.findRequiredViewAsType(source, R.id.resend, "field 'resend'", TextView.class);
    target.forgot_msg = Utils.findRequiredViewAsType(source, R.id.forgot_msg, "field 'forgot_msg'", TextView.class);
    target.new_pinask = Utils.findRequiredViewAsType(source, R.id.new_pinask, "field 'new_pinask'", LinearLayout.class);
    target.lin_resend = Utils.findRequiredViewAsType(source, R.id.lin_resend, "field 'lin_resend'", LinearLayout.class);
    // close_dialogue2 is looked up optionally and stays null when the layout lacks it.
    target.close_dialogue2 = Utils.findOptionalViewAsType(source, R.id.close_dialogue2, "field 'close_dialogue2'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPinActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtnewpin = null;
    target.old_pin_new_edtnewpin = null;
    target.v_ok = null;
    target.close_dialogue = null;
    target.error_msg_ = null;
    target.resend = null;
    target.forgot_msg = null;
    target.new_pinask = null;
    target.lin_resend = null;
    target.close_dialogue2 = null;
  }
}
