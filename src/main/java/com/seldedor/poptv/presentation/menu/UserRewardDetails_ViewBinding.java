/*
 * Holds ButterKnife's view bindings for UserRewardDetails. The constructors look up each annotated
 * view by id and assign it to the activity's field, and unbind sets those fields back to null.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class UserRewardDetails_ViewBinding implements Unbinder {
  private UserRewardDetails target;

  public UserRewardDetails_ViewBinding(UserRewardDetails target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UserRewardDetails_ViewBinding(UserRewardDetails target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type throws instead of
    // leaving the field null.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.voucher_image = Utils.findRequiredViewAsType(source, R.id.voucher_image, "field 'voucher_image'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.redeem = Utils.findRequiredViewAsType(source, R.id.redeem, "field 'redeem'", TextView.class);
    target.l_voucher_image = Utils.findRequiredViewAsType(source, R.id.l_voucher_image, "field 'l_voucher_image'", LinearLayout.class);
    target.collect_center = Utils.findRequiredViewAsType(source, R.id.collect_center, "field 'collect_center'", TextView.class);
    target.recy_v = Utils.findRequiredViewAsType(source, R.id.recy_v, "field 'recy_v'", LinearLayout.class);
    target.viewmore = Utils.findRequiredViewAsType(source, R.id.viewmore, "field 'viewmore'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    UserRewardDetails target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.voucher_image = null;
    target.description = null;
    target.redeem = null;
    target.l_voucher_image = null;
    target.collect_center = null;
    target.recy_v = null;
    target.viewmore = null;
    target.view_line = null;
  }
}
