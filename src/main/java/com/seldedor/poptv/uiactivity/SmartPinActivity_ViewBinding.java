/*
 * Looks up the seven views of SmartPinActivity by id, assigns them to its package-private fields,
 * and sets those fields back to null in unbind.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class SmartPinActivity_ViewBinding implements Unbinder {
    private SmartPinActivity target;

    public SmartPinActivity_ViewBinding(com.seldedor.poptv.uiactivity.SmartPinActivity target) {
        // With only the activity given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public SmartPinActivity_ViewBinding(com.seldedor.poptv.uiactivity.SmartPinActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message; here ok_action fills otp_verify.
        target.otp_verify = Utils.findRequiredViewAsType(source, R.id.ok_action, "field 'otp_verify'", TextView.class);
        target.verification_messasge = Utils.findRequiredViewAsType(source, R.id.verification_messasge, "field 'verification_messasge'", TextView.class);
        target.close_dialogue = Utils.findRequiredViewAsType(source, R.id.close_dialogue, "field 'close_dialogue'", TextView.class);
        target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
        target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
        target.resend = Utils.findRequiredViewAsType(source, R.id.resend, "field 'resend'", TextView.class);
        target.new_pin_details = Utils.findRequiredViewAsType(source, R.id.new_pin_details, "field 'new_pin_details'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        com.seldedor.poptv.uiactivity.SmartPinActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otp_verify = null;
        target.verification_messasge = null;
        target.close_dialogue = null;
        target.verification_code = null;
        target.error_message = null;
        target.resend = null;
        target.new_pin_details = null;
    }
}
