/*
 * Fills ContactUs's bound view fields from its layout by resource id and nulls them on unbind. Ten
 * views are looked up as required, so construction fails if one is absent or of another type.
 * tvTitle alone is optional and stays null in layouts without it, which is why ContactUs reads it
 * only in large-screen landscape mode.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class ContactUs_ViewBinding implements Unbinder {
  private ContactUs target;

  public ContactUs_ViewBinding(ContactUs target) {
    // Uses the decor view as the search root, so this works only after setContentView, which is
    // the order ContactUs.onCreate follows.
    this(target, target.getWindow().getDecorView());
  }

  public ContactUs_ViewBinding(ContactUs target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.arrow_setting = Utils.findRequiredViewAsType(source, R.id.arrow_setting, "field 'arrow_setting'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.editemail = Utils.findRequiredViewAsType(source, R.id.editemail, "field 'editemail'", EditText.class);
    target.emailSubject = Utils.findRequiredViewAsType(source, R.id.emailSubject, "field 'emailSubject'", EditText.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.editMessage, "field 'editMessage'", EditText.class);
    target.fbApply = Utils.findRequiredViewAsType(source, R.id.fbApply, "field 'fbApply'", LinearLayout.class);
    target.chaticon = Utils.findRequiredViewAsType(source, R.id.chaticon, "field 'chaticon'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // An optional lookup gives null instead of failing when the layout has no tvTitle.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactUs target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.arrow_setting = null;
    target.btnApply = null;
    target.edtName = null;
    target.editemail = null;
    target.emailSubject = null;
    target.editMessage = null;
    target.fbApply = null;
    target.chaticon = null;
    target.root = null;
    target.tvTitle = null;
  }
}
