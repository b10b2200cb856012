/*
 * Looks up the five views of SelectDateTime by id, assigns them to its fields and clears them
 * again in unbind. Each lookup is required, so a layout missing one of these ids fails at bind
 * time.
 */
package com.seldedor.poptv.uiactivity;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class SelectDateTime_ViewBinding implements Unbinder {
  private SelectDateTime target;

  public SelectDateTime_ViewBinding(SelectDateTime target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDateTime_ViewBinding(SelectDateTime target, View source) {
    this.target = target;

    // The quoted description is what the lookup reports if the view is absent or of the wrong
    // type.
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", TextView.class);
    target.select_time = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'select_time'", RecyclerView.class);
    target.select_date_rc = Utils.findRequiredViewAsType(source, R.id.select_date_rc, "field 'select_date_rc'", Gallery.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDateTime target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSet = null;
    target.select_time = null;
    target.select_date_rc = null;
    target.tomorrow = null;
    target.today = null;
  }
}
