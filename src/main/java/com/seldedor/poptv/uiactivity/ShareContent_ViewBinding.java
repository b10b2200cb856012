/*
 * Binds thirteen views of ShareContent by id to its fields and clears them in unbind. The views
 * are text views, linear layouts and one relative layout. Each lookup is required and typed, so a
 * missing id or a view of another class in the layout stops binding with an error that names the
 * field.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class ShareContent_ViewBinding implements Unbinder {
  private ShareContent target;

  public ShareContent_ViewBinding(ShareContent target) {
    // The one-argument form reads from the window's decor view, so the views must already be
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns straight into the target's fields, which therefore cannot be private.
   */
  public ShareContent_ViewBinding(ShareContent target, View source) {
    this.target = target;

    target.close_dialogue = Utils.findRequiredViewAsType(source, R.id.close_dialogue, "field 'close_dialogue'", TextView.class);
    target.line_fb = Utils.findRequiredViewAsType(source, R.id.line_fb, "field 'line_fb'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.line_msgr = Utils.findRequiredViewAsType(source, R.id.line_msgr, "field 'line_msgr'", LinearLayout.class);
    target.line_whtsapp = Utils.findRequiredViewAsType(source, R.id.line_whtsapp, "field 'line_whtsapp'", LinearLayout.class);
    target.line_viber = Utils.findRequiredViewAsType(source, R.id.line_viber, "field 'line_viber'", LinearLayout.class);
    target.line_copylink = Utils.findRequiredViewAsType(source, R.id.line_copylink, "field 'line_copylink'", LinearLayout.class);
    target.line_message = Utils.findRequiredViewAsType(source, R.id.line_message, "field 'line_message'", LinearLayout.class);
    target.line_more = Utils.findRequiredViewAsType(source, R.id.line_more, "field 'line_more'", LinearLayout.class);
    target.line_cross = Utils.findRequiredViewAsType(source, R.id.line_cross, "field 'line_cross'", LinearLayout.class);
    target.option_line = Utils.findRequiredViewAsType(source, R.id.option_line, "field 'option_line'", LinearLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.send_info_msg = Utils.findRequiredViewAsType(source, R.id.send_info_msg, "field 'send_info_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareContent target = this.target;
    // Guards against a second unbind: the target reference is dropped first, so a repeat call
    // finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views held by the target, so later uses of these fields must
    // check for null.
    target.close_dialogue = null;
    target.line_fb = null;
    target.root = null;
    target.line_msgr = null;
    target.line_whtsapp = null;
    target.line_viber = null;
    target.line_copylink = null;
    target.line_message = null;
    target.line_more = null;
    target.line_cross = null;
    target.option_line = null;
    target.arrow = null;
    target.send_info_msg = null;
  }
}
