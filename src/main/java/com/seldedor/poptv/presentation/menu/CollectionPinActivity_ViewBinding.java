/*
 * Binds the five views of CollectionPinActivity's layout into its fields by resource id, and nulls
 * them again on unbind. Each lookup is required, so a missing view or a view of another type makes
 * construction fail.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

public class CollectionPinActivity_ViewBinding implements Unbinder {
  private CollectionPinActivity target;

  public CollectionPinActivity_ViewBinding(CollectionPinActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionPinActivity_ViewBinding(CollectionPinActivity target, View source) {
    this.target = target;

    target.verify_pin = Utils.findRequiredViewAsType(source, R.id.verify_pin, "field 'verify_pin'", PinEntryView.class);
    target.ok_action = Utils.findRequiredViewAsType(source, R.id.ok_action, "field 'ok_action'", TextView.class);
    target.cancel_action = Utils.findRequiredViewAsType(source, R.id.cancel_action, "field 'cancel_action'", TextView.class);
    target.error_msg_ = Utils.findRequiredViewAsType(source, R.id.error_msg_, "field 'error_msg_'", TextView.class);
    target.vendor = Utils.findRequiredViewAsType(source, R.id.vendor, "field 'vendor'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionPinActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verify_pin = null;
    target.ok_action = null;
    target.cancel_action = null;
    target.error_msg_ = null;
    target.vendor = null;
  }
}
