/*
 * Binds the nine view fields of a ReferFriends to the views with their ids under a root view, and
 * clears them again on unbind. ReferFriends calls ButterKnife.bind(this) after setContentView, and
 * the one-argument constructor here searches the window's decor view.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class ReferFriends_ViewBinding implements Unbinder {
  private ReferFriends target;

  public ReferFriends_ViewBinding(ReferFriends target) {
    // Must run after setContentView; otherwise the decor view holds none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  public ReferFriends_ViewBinding(ReferFriends target, View source) {
    this.target = target;

    // Throws if a view id is missing or the view is not of the stated type, and the field name
    // appears in the message.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.arrow_setting = Utils.findRequiredViewAsType(source, R.id.arrow_setting, "field 'arrow_setting'", TextView.class);
    target.line_fb = Utils.findRequiredViewAsType(source, R.id.line_fb, "field 'line_fb'", LinearLayout.class);
    target.line_msgr = Utils.findRequiredViewAsType(source, R.id.line_msgr, "field 'line_msgr'", LinearLayout.class);
    target.line_more = Utils.findRequiredViewAsType(source, R.id.line_more, "field 'line_more'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.line_whtsapp = Utils.findRequiredViewAsType(source, R.id.line_whtsapp, "field 'line_whtsapp'", LinearLayout.class);
    target.copy_link = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'copy_link'", TextView.class);
    target.txt_link = Utils.findRequiredViewAsType(source, R.id.txt_link, "field 'txt_link'", TextView.class);
  }

  @Override
  public void unbind() {
    ReferFriends target = this.target;
    // A second unbind throws, because the target is cleared on the first call before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.arrow_setting = null;
    target.line_fb = null;
    target.line_msgr = null;
    target.line_more = null;
    target.root = null;
    target.line_whtsapp = null;
    target.copy_link = null;
    target.txt_link = null;
  }
}
