/*
 * Finds the settings screen's views under a root view, assigns them to the fields of a
 * PopTvSettings activity, and clears those fields on unbind. The one-argument constructor takes
 * the root from the activity window's decor view, so binding has to happen after setContentView,
 * as PopTvSettings.onCreate does. Every view except tvTitle must exist in the layout.
 */
package com.seldedor.poptv.presentation.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldedor.poptv.R;

public class PopTvSettings_ViewBinding implements Unbinder {
  private PopTvSettings target;

  public PopTvSettings_ViewBinding(PopTvSettings target) {
    // The decor view covers the whole window, so views anywhere in the inflated content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public PopTvSettings_ViewBinding(PopTvSettings target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when its id is missing or the view
    // has another type. Removing any of these ids from the settings layout therefore fails at bind
    // time rather than at first use.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    target.arrow_setting = Utils.findRequiredViewAsType(source, R.id.arrow_setting, "field 'arrow_setting'", TextView.class);
    // The four switches are typed as SwitchCompat, so the layout must use that widget or a
    // subclass for these ids.
    target.playback_chk = Utils.findRequiredViewAsType(source, R.id.playback_chk, "field 'playback_chk'", SwitchCompat.class);
    target.cellular_chk = Utils.findRequiredViewAsType(source, R.id.cellular_chk, "field 'cellular_chk'", SwitchCompat.class);
    target.l_change_password = Utils.findRequiredViewAsType(source, R.id.l_change_password, "field 'l_change_password'", LinearLayout.class);
    target.l_english = Utils.findRequiredViewAsType(source, R.id.l_english, "field 'l_english'", LinearLayout.class);
    target.t_ebglish_chk = Utils.findRequiredViewAsType(source, R.id.t_ebglish_chk, "field 't_ebglish_chk'", SwitchCompat.class);
    target.c_change_password = Utils.findRequiredViewAsType(source, R.id.c_change_password, "field 'c_change_password'", LinearLayout.class);
    target.logs = Utils.findRequiredViewAsType(source, R.id.logs, "field 'logs'", LinearLayout.class);
    target.fa_downloads = Utils.findRequiredViewAsType(source, R.id.fa_downloads, "field 'fa_downloads'", TextView.class);
    target.fa_language = Utils.findRequiredViewAsType(source, R.id.fa_language, "field 'fa_language'", TextView.class);
    target.fa_change_pin = Utils.findRequiredViewAsType(source, R.id.fa_change_pin, "field 'fa_change_pin'", TextView.class);
    target.fa_change_password = Utils.findRequiredViewAsType(source, R.id.fa_change_password, "field 'fa_change_password'", TextView.class);
    target.fa_playback = Utils.findRequiredViewAsType(source, R.id.fa_playback, "field 'fa_playback'", TextView.class);
    target.change_PIN = Utils.findRequiredViewAsType(source, R.id.change_PIN, "field 'change_PIN'", TextView.class);
    target.change_password = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'change_password'", TextView.class);
    target.fa_log = Utils.findRequiredViewAsType(source, R.id.fa_log, "field 'fa_log'", TextView.class);
    target.l_language = Utils.findRequiredViewAsType(source, R.id.l_language, "field 'l_language'", LinearLayout.class);
    target.enable_log = Utils.findRequiredViewAsType(source, R.id.enable_log, "field 'enable_log'", SwitchCompat.class);
    // An optional lookup leaves tvTitle null in layouts without this id, which matches the
    // Nullable field the activity checks before writing the title on large landscape screens.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PopTvSettings target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws here instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any listener that touches
    // these fields after unbind would then meet null.
    target.arrow = null;
    target.arrow_setting = null;
    target.playback_chk = null;
    target.cellular_chk = null;
    target.l_change_password = null;
    target.l_english = null;
    target.t_ebglish_chk = null;
    target.c_change_password = null;
    target.logs = null;
    target.fa_downloads = null;
    target.fa_language = null;
    target.fa_change_pin = null;
    target.fa_change_password = null;
    target.fa_playback = null;
    target.change_PIN = null;
    target.change_password = null;
    target.fa_log = null;
    target.l_language = null;
    target.enable_log = null;
    target.tvTitle = null;
  }
}
