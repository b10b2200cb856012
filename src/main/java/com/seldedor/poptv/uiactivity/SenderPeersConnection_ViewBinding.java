/*
 * Binds thirteen views of SenderPeersConnection by id to its fields and nulls them in unbind. The
 * views are text views, layouts, a recycler view, an image view and a progress bar. Every lookup
 * is required, so the layout must contain each id with a matching view type. The fields must also
 * stay visible to this package for the direct assignments to compile.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class SenderPeersConnection_ViewBinding implements Unbinder {
  private SenderPeersConnection target;

  public SenderPeersConnection_ViewBinding(SenderPeersConnection target) {
    // Takes views from the window's decor view, so the layout has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This form accepts any root view that holds the ids, such as an inflated layout that is not yet
   * attached to a window.
   */
  public SenderPeersConnection_ViewBinding(SenderPeersConnection target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", TextView.class);
    target.arrow_setting = Utils.findRequiredViewAsType(source, R.id.arrow_setting, "field 'arrow_setting'", TextView.class);
    target.recy_grid_v = Utils.findRequiredViewAsType(source, R.id.recy_grid_v, "field 'recy_grid_v'", RecyclerView.class);
    target.transfer_img = Utils.findRequiredViewAsType(source, R.id.transfer_img, "field 'transfer_img'", AppCompatImageView.class);
    target.selection_user_view = Utils.findRequiredViewAsType(source, R.id.selection_user_view, "field 'selection_user_view'", LinearLayout.class);
    target.transfer_view = Utils.findRequiredViewAsType(source, R.id.transfer_view, "field 'transfer_view'", LinearLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.createHostSpot = Utils.findRequiredViewAsType(source, R.id.createHostSpot, "field 'createHostSpot'", TextView.class);
    target.pBar = Utils.findRequiredViewAsType(source, R.id.pBar, "field 'pBar'", ProgressBar.class);
    target.ssid_info = Utils.findRequiredViewAsType(source, R.id.ssid_info, "field 'ssid_info'", TextView.class);
    target.connect_info = Utils.findRequiredViewAsType(source, R.id.connect_info, "field 'connect_info'", LinearLayout.class);
    target.connect_button = Utils.findRequiredViewAsType(source, R.id.connect_button, "field 'connect_button'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SenderPeersConnection target = this.target;
    // Calling unbind a second time throws, since the first call drops the target reference before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so code that reaches them later must not assume the
    // views are present.
    target.arrow = null;
    target.btnSend = null;
    target.arrow_setting = null;
    target.recy_grid_v = null;
    target.transfer_img = null;
    target.selection_user_view = null;
    target.transfer_view = null;
    target.message = null;
    target.createHostSpot = null;
    target.pBar = null;
    target.ssid_info = null;
    target.connect_info = null;
    target.connect_button = null;
  }
}
