/*
 * Binds the activity_help layout: four EditText inputs, an apply text view inside a LinearLayout,
 * an image and an included title bar. bind resolves the required views in a fixed order and wraps
 * the included bar in its own BackTitleBarBinding. It treats tvTitle as optional, so a layout
 * without that view still binds, with the field left null.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ImageView chaticon;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final EditText editemail;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText emailSubject;

  @NonNull
  public final LinearLayout fbApply;

  /**
   * Nested binding for the included title bar, built from the include's root view, so the bar's
   * children are reached through this object rather than through fields here.
   */
  @NonNull
  public final BackTitleBarBinding include;

  /**
   * Always the same LinearLayout as rootView and getRoot(); bind passes the one cast view for
   * both.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The only field that may be null; callers must check it before use.
   */
  @Nullable
  public final TextView tvTitle;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApply,
      @NonNull ImageView chaticon, @NonNull EditText editMessage, @NonNull EditText editemail,
      @NonNull EditText edtName, @NonNull EditText emailSubject, @NonNull LinearLayout fbApply,
      @NonNull BackTitleBarBinding include, @NonNull LinearLayout root, @Nullable TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.chaticon = chaticon;
    this.editMessage = editMessage;
    this.editemail = editemail;
    this.edtName = edtName;
    this.emailSubject = emailSubject;
    this.fbApply = fbApply;
    this.include = include;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.chaticon;
      ImageView chaticon = ViewBindings.findChildViewById(rootView, id);
      if (chaticon == null) {
        break missingId;
      }

      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.editemail;
      EditText editemail = ViewBindings.findChildViewById(rootView, id);
      if (editemail == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.emailSubject;
      EditText emailSubject = ViewBindings.findChildViewById(rootView, id);
      if (emailSubject == null) {
        break missingId;
      }

      id = R.id.fbApply;
      LinearLayout fbApply = ViewBindings.findChildViewById(rootView, id);
      if (fbApply == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is fetched as a plain View and only then handed to BackTitleBarBinding.bind,
      // which resolves the bar's own children.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      BackTitleBarBinding binding_include = BackTitleBarBinding.bind(include);

      // Reuses rootView rather than looking up an id, so this field can never be missing.
      LinearLayout root = (LinearLayout) rootView;

      // Optional view: only present in some layout variants.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);

      // tvTitle is looked up without touching id, so its absence neither triggers the error path
      // nor changes which id that path reports; the constructor simply receives null.
      return new ActivityHelpBinding((LinearLayout) rootView, btnApply, chaticon, editMessage,
          editemail, edtName, emailSubject, fbApply, binding_include, root, tvTitle);
    }
    // Reached only when a required lookup breaks out. For example, a missing editemail leaves id
    // holding R.id.editemail, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
