/*
 * Looks up the PIN screen's views under a root view and assigns each one to the matching field of
 * a ManagePinActivity, then clears those fields again on unbind. The one-argument constructor uses
 * the activity window's decor view as the root, so it must run after the activity's content view
 * is set. Every view except close_dialogue2 is required, while close_dialogue2 may be absent from
 * the layout and then stays null.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public class ManagePinActivity_ViewBinding implements Unbinder {
  private ManagePinActivity target;

  public ManagePinActivity_ViewBinding(ManagePinActivity target) {
    // Using the decor view as the root means every id below must already exist in the inflated
    // content, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ManagePinActivity_ViewBinding(ManagePinActivity target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so a layout edit that drops one of these ids breaks the screen at bind
    // time.
    target.edtnewpin = Utils.findRequiredViewAsType(source, R.id.edtnewpin, "field 'edtnewpin'", PinEntryView.class);
    target.old_pin_new_edtnewpin = Utils.findRequiredViewAsType(source, R.id.old_pin_new_edtnewpin, "field 'old_pin_new_edtnewpin'", PinEntryView.class);
    target.verify_pin = Utils.findRequiredViewAsType(source, R.id.verify_pin, "field 'verify_pin'", PinEntryView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.v_ok = Utils.findRequiredViewAsType(source, R.id.v_ok, "field 'v_ok'", TextView.class);
    target.error_msg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'error_msg'", TextView.class);
    target.error_msg_ = Utils.findRequiredViewAsType(source, R.id.error_msg_, "field 'error_msg_'", TextView.class);
    target.fogot_change = Utils.findRequiredViewAsType(source, R.id.fogot_change, "field 'fogot_change'", TextView.class);
    target.fogotPIN = Utils.findRequiredViewAsType(source, R.id.fogotPIN, "field 'fogotPIN'", TextView.class);
    target.restricted_verify_pin = Utils.findRequiredViewAsType(source, R.id.restricted_verify_pin, "field 'restricted_verify_pin'", LinearLayout.class);
    target.new_pin_details = Utils.findRequiredViewAsType(source, R.id.new_pin_details, "field 'new_pin_details'", LinearLayout.class);
    target.close_dialogue = Utils.findRequiredViewAsType(source, R.id.close_dialogue, "field 'close_dialogue'", TextView.class);
    // Optional lookup, so a layout without this id leaves the field null and any code using it
    // must check for that.
    target.close_dialogue2 = Utils.findOptionalViewAsType(source, R.id.close_dialogue2, "field 'close_dialogue2'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagePinActivity target = this.target;
    // Clearing the stored target before nulling the fields makes a second unbind throw here
    // instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtnewpin = null;
    target.old_pin_new_edtnewpin = null;
    target.verify_pin = null;
    target.ok = null;
    target.v_ok = null;
    target.error_msg = null;
    target.error_msg_ = null;
    target.fogot_change = null;
    target.fogotPIN = null;
    target.restricted_verify_pin = null;
    target.new_pin_details = null;
    target.close_dialogue = null;
    target.close_dialogue2 = null;
  }
}
