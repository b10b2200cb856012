/*
 * Wraps the battery_storage layout, giving typed access to a donut progress indicator, a seek bar,
 * an OK button and four text views. The inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and then call bind. bind resolves the seven children one by one
 * in declaration order and constructs the binding only when every lookup succeeds. If any lookup
 * fails, it stops at that view and throws, naming the missing id.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.seldedor.poptv.R;

public final class BatteryStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A progress view from the circleprogress library, held like any other child view.
   */
  @NonNull
  public final DonutProgress batterySet;

  @NonNull
  public final TextView firstrange;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView secondrange;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final TextView setStorage;

  @NonNull
  public final TextView textmessage;

  private BatteryStorageBinding(@NonNull LinearLayout rootView,
      @NonNull DonutProgress batterySet, @NonNull TextView firstrange, @NonNull Button okBtn,
      @NonNull TextView secondrange, @NonNull SeekBar seekBar1, @NonNull TextView setStorage,
      @NonNull TextView textmessage) {
    this.rootView = rootView;
    this.batterySet = batterySet;
    this.firstrange = firstrange;
    this.okBtn = okBtn;
    this.secondrange = secondrange;
    this.seekBar1 = seekBar1;
    this.setStorage = setStorage;
    this.textmessage = textmessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.battery_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryStorageBinding bind(@NonNull View rootView) {
    // Holds the id under search, so after a break it identifies the missing view.
    int id;
    // Any break jumps past the constructor to the throw. For example, if seekBar1 is absent, id is
    // R.id.seekBar1 at that point, and that name appears in the message.
    missingId: {
      id = R.id.battery_set;
      // findChildViewById searches the root's descendants, so the views need not be direct
      // children.
      DonutProgress batterySet = ViewBindings.findChildViewById(rootView, id);
      if (batterySet == null) {
        break missingId;
      }

      id = R.id.firstrange;
      TextView firstrange = ViewBindings.findChildViewById(rootView, id);
      if (firstrange == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.secondrange;
      TextView secondrange = ViewBindings.findChildViewById(rootView, id);
      if (secondrange == null) {
        break missingId;
      }

      // Unlike the other fields, seekBar1 matches its id exactly, and this is the view the storage
      // selection is read from.
      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.set_storage;
      TextView setStorage = ViewBindings.findChildViewById(rootView, id);
      if (setStorage == null) {
        break missingId;
      }

      id = R.id.textmessage;
      TextView textmessage = ViewBindings.findChildViewById(rootView, id);
      if (textmessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BatteryStorageBinding((LinearLayout) rootView, batterySet, firstrange, okBtn,
          secondrange, seekBar1, setStorage, textmessage);
    }
    // Converts the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
