/*
 * Holds references to the views of the forgot-PIN layout, whose root is a
 * KeyboardLsnedRelativeLayout. These include two PinEntryView fields, message and error texts,
 * containers, and the resend, confirm and close controls. bind looks up ten required children in
 * order and throws on the first one missing. closeDialogue2 is looked up without any check, so a
 * layout without it still binds and that field is simply null. inflate creates the layout and then
 * hands it to bind.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.KeyboardLsnedRelativeLayout;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public final class ForgotPinLayoutBinding implements ViewBinding {
    @NonNull
    private final KeyboardLsnedRelativeLayout rootView;

    @NonNull
    public final TextView closeDialogue;
    /**
     * The only nullable field. Callers must check it before use, because bind stores whatever the
     * lookup returns, including null.
     */
    @Nullable
    public final TextView closeDialogue2;
    @NonNull
    public final PinEntryView edtnewpin;
    @NonNull
    public final TextView errorMsg;
    @NonNull
    public final TextView forgotMsg;
    @NonNull
    public final LinearLayout linResend;
    @NonNull
    public final LinearLayout newPinDetails;
    @NonNull
    public final LinearLayout newPinask;
    @NonNull
    public final PinEntryView oldPinNewEdtnewpin;
    @NonNull
    public final TextView resend;
    @NonNull
    public final TextView vOk;

    private ForgotPinLayoutBinding(@NonNull KeyboardLsnedRelativeLayout rootView,
            @NonNull TextView closeDialogue, @Nullable TextView closeDialogue2,
            @NonNull PinEntryView edtnewpin, @NonNull TextView errorMsg,
            @NonNull TextView forgotMsg, @NonNull LinearLayout linResend,
            @NonNull LinearLayout newPinDetails, @NonNull LinearLayout newPinask,
            @NonNull PinEntryView oldPinNewEdtnewpin, @NonNull TextView resend,
            @NonNull TextView vOk) {
        this.rootView = rootView;
        this.closeDialogue = closeDialogue;
        this.closeDialogue2 = closeDialogue2;
        this.edtnewpin = edtnewpin;
        this.errorMsg = errorMsg;
        this.forgotMsg = forgotMsg;
        this.linResend = linResend;
        this.newPinDetails = newPinDetails;
        this.newPinask = newPinask;
        this.oldPinNewEdtnewpin = oldPinNewEdtnewpin;
        this.resend = resend;
        this.vOk = vOk;
    }

    @Override
    @NonNull
    public KeyboardLsnedRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotPinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPinLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching happens at the addView below,
        // which throws when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.forgot_pin_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotPinLayoutBinding bind(@NonNull View rootView) {
        // id tracks the current required lookup, so a break reports the first missing required
        // view.
        int id;
        missingId: {
            id = R.id.close_dialogue;
            TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
            if (closeDialogue == null) {
                break missingId;
            }

            // Optional view: not every layout variant contains it.
            TextView closeDialogue2 = ViewBindings.findChildViewById(rootView, R.id.close_dialogue2);

            // The optional lookup above did not touch id, so a missing close_dialogue2 never
            // reaches the throw. id still holds close_dialogue's value until this line reassigns
            // it.
            id = R.id.edtnewpin;
            PinEntryView edtnewpin = ViewBindings.findChildViewById(rootView, id);
            if (edtnewpin == null) {
                break missingId;
            }

            id = R.id.error_msg_;
            TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.forgot_msg;
            TextView forgotMsg = ViewBindings.findChildViewById(rootView, id);
            if (forgotMsg == null) {
                break missingId;
            }

            id = R.id.lin_resend;
            LinearLayout linResend = ViewBindings.findChildViewById(rootView, id);
            if (linResend == null) {
                break missingId;
            }

            id = R.id.new_pin_details;
            LinearLayout newPinDetails = ViewBindings.findChildViewById(rootView, id);
            if (newPinDetails == null) {
                break missingId;
            }

            id = R.id.new_pinask;
            LinearLayout newPinask = ViewBindings.findChildViewById(rootView, id);
            if (newPinask == null) {
                break missingId;
            }

            id = R.id.old_pin_new_edtnewpin;
            PinEntryView oldPinNewEdtnewpin = ViewBindings.findChildViewById(rootView, id);
            if (oldPinNewEdtnewpin == null) {
                break missingId;
            }

            id = R.id.resend;
            TextView resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) {
                break missingId;
            }

            // vOk is the last required check. If every view up to resend exists but v_ok does not,
            // the exception names R.id.v_ok.
            id = R.id.v_ok;
            TextView vOk = ViewBindings.findChildViewById(rootView, id);
            if (vOk == null) {
                break missingId;
            }

            // The root must be a KeyboardLsnedRelativeLayout; any other type throws
            // ClassCastException even after all children have been found.
            return new ForgotPinLayoutBinding((KeyboardLsnedRelativeLayout) rootView, closeDialogue,
                    closeDialogue2, edtnewpin, errorMsg, forgotMsg, linResend, newPinDetails,
                    newPinask, oldPinNewEdtnewpin, resend, vOk);
        }
        // The name reported is always one of the ten required IDs, never close_dialogue2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
