/*
 * Looks up the five SubscriptionAlert views by id and stores them in its fields; unbind clears
 * them again. A view that is missing or of the wrong type makes the constructor throw.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class SubscriptionAlert_ViewBinding implements Unbinder {
    private SubscriptionAlert target;

    public SubscriptionAlert_ViewBinding(SubscriptionAlert target) {
        // Uses the decor view, so it must run after setContentView has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    public SubscriptionAlert_ViewBinding(SubscriptionAlert target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the lookup fails.
        target.lblversion = Utils.findRequiredViewAsType(source, R.id.lblversion, "field 'lblversion'", TextView.class);
        target.close_dialogue = Utils.findRequiredViewAsType(source, R.id.close_dialogue, "field 'close_dialogue'", TextView.class);
        target.net_msg = Utils.findRequiredViewAsType(source, R.id.net_msg, "field 'net_msg'", TextView.class);
        target.ok_action = Utils.findRequiredViewAsType(source, R.id.ok_action, "field 'ok_action'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubscriptionAlert target = this.target;
        // A second unbind throws rather than clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblversion = null;
        target.close_dialogue = null;
        target.net_msg = null;
        target.ok_action = null;
        target.icon = null;
    }
}
