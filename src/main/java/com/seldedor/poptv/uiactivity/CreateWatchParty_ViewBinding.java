/*
 * Both constructors write the looked-up views into the activity's fields. The one-argument form
 * searches the window's decor view, and the other searches a given root. unbind nulls all ten
 * fields and releases the activity, and it throws if called twice.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

/**
 * Binds the CreateWatchParty views by id. Each field is required and must be present in the layout
 * with the stated type, or findRequiredViewAsType fails when the binding is built.
 */
public class CreateWatchParty_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks a cleared binding.
   */
  private CreateWatchParty target;

  public CreateWatchParty_ViewBinding(CreateWatchParty target) {
    // The decor view contains the content view, so this must run after the activity has set its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CreateWatchParty_ViewBinding(CreateWatchParty target, View source) {
    this.target = target;

    target.post_title = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'post_title'", TextView.class);
    target.set_date = Utils.findRequiredViewAsType(source, R.id.set_date, "field 'set_date'", TextView.class);
    target.set_Time_Date = Utils.findRequiredViewAsType(source, R.id.set_Time_Date, "field 'set_Time_Date'", TextView.class);
    target.set_td_line = Utils.findRequiredViewAsType(source, R.id.set_td_line, "field 'set_td_line'", LinearLayout.class);
    target.set_Time = Utils.findRequiredViewAsType(source, R.id.set_Time, "field 'set_Time'", TextView.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", TextView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btnInvite, "field 'btnInvite'", TextView.class);
    target.image_title = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'image_title'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // isenabled_for_control must be a CheckBox in the layout, not just any view.
    target.isenabled_for_control = Utils.findRequiredViewAsType(source, R.id.isenabled_for_control, "field 'isenabled_for_control'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CreateWatchParty target = this.target;
    // Prevents a second unbind from running on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer refers to the activity once unbind starts clearing
    // fields.
    this.target = null;

    target.post_title = null;
    target.set_date = null;
    target.set_Time_Date = null;
    target.set_td_line = null;
    target.set_Time = null;
    target.cancel_button = null;
    target.btnInvite = null;
    target.image_title = null;
    target.root = null;
    target.isenabled_for_control = null;
  }
}
