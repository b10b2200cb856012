/*
 * Binds the dnd_activity_loginforgot layout, whose root is a KeyboardLsnedRelativeLayout, to typed
 * fields for its text views, edit fields, two TextInputLayout wrappers and form containers. bind
 * resolves fifteen children by id in a fixed order. Thirteen must exist, or the lookup stops with
 * an exception naming the first missing id. close_cross2 and scrollView2 are optional and kept as
 * null when absent. Both inflate overloads lead into bind, so every binding returned holds all
 * required views.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.KeyboardLsnedRelativeLayout;

public final class DndActivityLoginforgotBinding implements ViewBinding {
  /**
   * Typed as the custom KeyboardLsnedRelativeLayout, so getRoot hands callers that type directly;
   * bind casts the root view to it.
   */
  @NonNull
  private final KeyboardLsnedRelativeLayout rootView;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnsigninf;

  @NonNull
  public final TextView closeCross;

  /**
   * Optional: this is null whenever the inflated tree has no close_cross2 view, because bind does
   * not require it.
   */
  @Nullable
  public final TextView closeCross2;

  @NonNull
  public final EditText conNewPwd;

  @NonNull
  public final EditText edtLogin;

  @NonNull
  public final LinearLayout forgotPassword;

  @NonNull
  public final LinearLayout formSubmit;

  @NonNull
  public final TextView forpassword;

  @NonNull
  public final TextView forpasswordNote;

  @NonNull
  public final EditText newPwd;

  /**
   * The TextInputLayout wrappers are bound separately from the EditText fields conNewPwd, newPwd
   * and token. Which edit field sits in which wrapper is decided by the layout, not by this class.
   */
  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputLayout password2;

  /**
   * Optional like closeCross2: it may be null, so callers must check it before scrolling or
   * adjusting it.
   */
  @Nullable
  public final ScrollView scrollView2;

  @NonNull
  public final EditText token;

  private DndActivityLoginforgotBinding(@NonNull KeyboardLsnedRelativeLayout rootView,
      @NonNull TextView btnReset, @NonNull TextView btnsigninf, @NonNull TextView closeCross,
      @Nullable TextView closeCross2, @NonNull EditText conNewPwd, @NonNull EditText edtLogin,
      @NonNull LinearLayout forgotPassword, @NonNull LinearLayout formSubmit,
      @NonNull TextView forpassword, @NonNull TextView forpasswordNote, @NonNull EditText newPwd,
      @NonNull TextInputLayout password, @NonNull TextInputLayout password2,
      @Nullable ScrollView scrollView2, @NonNull EditText token) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnsigninf = btnsigninf;
    this.closeCross = closeCross;
    this.closeCross2 = closeCross2;
    this.conNewPwd = conNewPwd;
    this.edtLogin = edtLogin;
    this.forgotPassword = forgotPassword;
    this.formSubmit = formSubmit;
    this.forpassword = forpassword;
    this.forpasswordNote = forpasswordNote;
    this.newPwd = newPwd;
    this.password = password;
    this.password2 = password2;
    this.scrollView2 = scrollView2;
    this.token = token;
  }

  @Override
  @NonNull
  public KeyboardLsnedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndActivityLoginforgotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndActivityLoginforgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching goes through addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dnd_activity_loginforgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndActivityLoginforgotBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each required lookup breaks with id still set to the id it tried. The message therefore
    // names the first missing one in this order, from btn_reset through token.
    missingId: {
      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnsigninf;
      TextView btnsigninf = ViewBindings.findChildViewById(rootView, id);
      if (btnsigninf == null) {
        break missingId;
      }

      id = R.id.close_cross;
      TextView closeCross = ViewBindings.findChildViewById(rootView, id);
      if (closeCross == null) {
        break missingId;
      }

      id = R.id.close_cross2;
      // Without a null check this lookup cannot end the block; the next assignment replaces id
      // before any report.
      TextView closeCross2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.con_new_pwd;
      EditText conNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (conNewPwd == null) {
        break missingId;
      }

      id = R.id.edtLogin;
      EditText edtLogin = ViewBindings.findChildViewById(rootView, id);
      if (edtLogin == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      LinearLayout forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.formSubmit;
      LinearLayout formSubmit = ViewBindings.findChildViewById(rootView, id);
      if (formSubmit == null) {
        break missingId;
      }

      id = R.id.forpassword;
      TextView forpassword = ViewBindings.findChildViewById(rootView, id);
      if (forpassword == null) {
        break missingId;
      }

      id = R.id.forpasswordNote;
      TextView forpasswordNote = ViewBindings.findChildViewById(rootView, id);
      if (forpasswordNote == null) {
        break missingId;
      }

      id = R.id.new_pwd;
      EditText newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password2;
      TextInputLayout password2 = ViewBindings.findChildViewById(rootView, id);
      if (password2 == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      // The same holds for scrollView2: a missing view just leaves the reference null, and the
      // lookups go on to token.
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.token;
      EditText token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException unless the root view really is a
      // KeyboardLsnedRelativeLayout.
      return new DndActivityLoginforgotBinding((KeyboardLsnedRelativeLayout) rootView, btnReset,
          btnsigninf, closeCross, closeCross2, conNewPwd, edtLogin, forgotPassword, formSubmit,
          forpassword, forpasswordNote, newPwd, password, password2, scrollView2, token);
    }
    // getResourceName maps the int back to its full resource name; this line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
