/*
 * Holds direct references to the views of the dnd_fragment_settings layout and builds them without
 * data binding. inflate creates the tree and hands it to bind. bind looks up every required child
 * by ID in a fixed order, binds the included title bar as its own BackTitleBarBinding, and passes
 * everything to the private constructor. The first required view that is not found stops the
 * lookup and turns its ID into an exception message. getRoot exposes the outer LinearLayout to
 * satisfy the ViewBinding contract.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class DndFragmentSettingsBinding implements ViewBinding {
  /**
   * Outer view of the layout. bind fills it by casting its argument to LinearLayout, and getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cChangePassword;

  @NonNull
  public final LinearLayout cDownloads;

  @NonNull
  public final LinearLayout cellular;

  /**
   * One of four SwitchCompat fields, together with enableLog, playbackChk and tEbglishChk. The
   * rest of the child fields are LinearLayout or TextView, apart from include.
   */
  @NonNull
  public final SwitchCompat cellularChk;

  @NonNull
  public final TextView changePIN;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final SwitchCompat enableLog;

  @NonNull
  public final TextView faChangePassword;

  @NonNull
  public final TextView faChangePin;

  @NonNull
  public final TextView faDownloads;

  @NonNull
  public final TextView faLanguage;

  @NonNull
  public final TextView faLog;

  @NonNull
  public final TextView faPlayback;

  /**
   * Binding for the included title bar. It is created by BackTitleBarBinding.bind on the view
   * found under R.id.include, so that view's own children are resolved there and not in this
   * class.
   */
  @NonNull
  public final BackTitleBarBinding include;

  @NonNull
  public final LinearLayout lChangePassword;

  @NonNull
  public final LinearLayout lChangePin;

  @NonNull
  public final LinearLayout lDownloads;

  @NonNull
  public final LinearLayout lEnglish;

  @NonNull
  public final LinearLayout lLanguage;

  @NonNull
  public final LinearLayout lLog;

  @NonNull
  public final LinearLayout lPlayback;

  @NonNull
  public final LinearLayout logs;

  @NonNull
  public final TextView playback;

  @NonNull
  public final SwitchCompat playbackChk;

  @NonNull
  public final TextView tChangePassword;

  @NonNull
  public final TextView tChangePin;

  @NonNull
  public final TextView tDownloads;

  @NonNull
  public final SwitchCompat tEbglishChk;

  @NonNull
  public final TextView tLanguage;

  @NonNull
  public final TextView tLog;

  @NonNull
  public final TextView tPlayback;

  /**
   * The only field that may hold null. A layout without this view still binds successfully.
   */
  @Nullable
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every argument marked NonNull has passed its
   * null check.
   */
  private DndFragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cChangePassword, @NonNull LinearLayout cDownloads,
      @NonNull LinearLayout cellular, @NonNull SwitchCompat cellularChk,
      @NonNull TextView changePIN, @NonNull TextView changePassword,
      @NonNull SwitchCompat enableLog, @NonNull TextView faChangePassword,
      @NonNull TextView faChangePin, @NonNull TextView faDownloads, @NonNull TextView faLanguage,
      @NonNull TextView faLog, @NonNull TextView faPlayback, @NonNull BackTitleBarBinding include,
      @NonNull LinearLayout lChangePassword, @NonNull LinearLayout lChangePin,
      @NonNull LinearLayout lDownloads, @NonNull LinearLayout lEnglish,
      @NonNull LinearLayout lLanguage, @NonNull LinearLayout lLog, @NonNull LinearLayout lPlayback,
      @NonNull LinearLayout logs, @NonNull TextView playback, @NonNull SwitchCompat playbackChk,
      @NonNull TextView tChangePassword, @NonNull TextView tChangePin,
      @NonNull TextView tDownloads, @NonNull SwitchCompat tEbglishChk, @NonNull TextView tLanguage,
      @NonNull TextView tLog, @NonNull TextView tPlayback, @Nullable TextView tvTitle) {
    this.rootView = rootView;
    this.cChangePassword = cChangePassword;
    this.cDownloads = cDownloads;
    this.cellular = cellular;
    this.cellularChk = cellularChk;
    this.changePIN = changePIN;
    this.changePassword = changePassword;
    this.enableLog = enableLog;
    this.faChangePassword = faChangePassword;
    this.faChangePin = faChangePin;
    this.faDownloads = faDownloads;
    this.faLanguage = faLanguage;
    this.faLog = faLog;
    this.faPlayback = faPlayback;
    this.include = include;
    this.lChangePassword = lChangePassword;
    this.lChangePin = lChangePin;
    this.lDownloads = lDownloads;
    this.lEnglish = lEnglish;
    this.lLanguage = lLanguage;
    this.lLog = lLog;
    this.lPlayback = lPlayback;
    this.logs = logs;
    this.playback = playback;
    this.playbackChk = playbackChk;
    this.tChangePassword = tChangePassword;
    this.tChangePin = tChangePin;
    this.tDownloads = tDownloads;
    this.tEbglishChk = tEbglishChk;
    this.tLanguage = tLanguage;
    this.tLog = tLog;
    this.tPlayback = tPlayback;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DndFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree comes back detached and receives no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DndFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the returned view is the layout root itself rather than the
    // parent. Attaching, when requested, is done afterwards with addView, which lets bind receive
    // that root.
    View root = inflater.inflate(R.layout.dnd_fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DndFragmentSettingsBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. After a break, it therefore names the view
    // that was not found.
    int id;
    // Any break out of this labelled block skips the constructor and falls through to the
    // exception below.
    missingId: {
      id = R.id.c_change_password;
      // Each lookup searches the children of rootView and their descendants. The result type is
      // inferred from the declared local, so a view of another class under this ID raises
      // ClassCastException rather than yielding null.
      LinearLayout cChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (cChangePassword == null) {
        break missingId;
      }

      id = R.id.c_downloads;
      LinearLayout cDownloads = ViewBindings.findChildViewById(rootView, id);
      if (cDownloads == null) {
        break missingId;
      }

      id = R.id.cellular;
      LinearLayout cellular = ViewBindings.findChildViewById(rootView, id);
      if (cellular == null) {
        break missingId;
      }

      id = R.id.cellular_chk;
      SwitchCompat cellularChk = ViewBindings.findChildViewById(rootView, id);
      if (cellularChk == null) {
        break missingId;
      }

      id = R.id.change_PIN;
      TextView changePIN = ViewBindings.findChildViewById(rootView, id);
      if (changePIN == null) {
        break missingId;
      }

      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.enable_log;
      SwitchCompat enableLog = ViewBindings.findChildViewById(rootView, id);
      if (enableLog == null) {
        break missingId;
      }

      id = R.id.fa_change_password;
      TextView faChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (faChangePassword == null) {
        break missingId;
      }

      id = R.id.fa_change_pin;
      TextView faChangePin = ViewBindings.findChildViewById(rootView, id);
      if (faChangePin == null) {
        break missingId;
      }

      id = R.id.fa_downloads;
      TextView faDownloads = ViewBindings.findChildViewById(rootView, id);
      if (faDownloads == null) {
        break missingId;
      }

      id = R.id.fa_language;
      TextView faLanguage = ViewBindings.findChildViewById(rootView, id);
      if (faLanguage == null) {
        break missingId;
      }

      id = R.id.fa_log;
      TextView faLog = ViewBindings.findChildViewById(rootView, id);
      if (faLog == null) {
        break missingId;
      }

      id = R.id.fa_playback;
      TextView faPlayback = ViewBindings.findChildViewById(rootView, id);
      if (faPlayback == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is fetched as a plain View and checked only for presence. Its children are
      // left to the nested binding.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Wraps the found include in its own binding. The constructor stores this binding object,
      // not the raw view, in the include field.
      BackTitleBarBinding binding_include = BackTitleBarBinding.bind(include);

      id = R.id.l_change_password;
      LinearLayout lChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (lChangePassword == null) {
        break missingId;
      }

      id = R.id.l_change_pin;
      LinearLayout lChangePin = ViewBindings.findChildViewById(rootView, id);
      if (lChangePin == null) {
        break missingId;
      }

      id = R.id.l_downloads;
      LinearLayout lDownloads = ViewBindings.findChildViewById(rootView, id);
      if (lDownloads == null) {
        break missingId;
      }

      id = R.id.l_english;
      LinearLayout lEnglish = ViewBindings.findChildViewById(rootView, id);
      if (lEnglish == null) {
        break missingId;
      }

      id = R.id.l_language;
      LinearLayout lLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lLanguage == null) {
        break missingId;
      }

      id = R.id.l_log;
      LinearLayout lLog = ViewBindings.findChildViewById(rootView, id);
      if (lLog == null) {
        break missingId;
      }

      id = R.id.l_playback;
      LinearLayout lPlayback = ViewBindings.findChildViewById(rootView, id);
      if (lPlayback == null) {
        break missingId;
      }

      id = R.id.logs;
      LinearLayout logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      id = R.id.playback;
      TextView playback = ViewBindings.findChildViewById(rootView, id);
      if (playback == null) {
        break missingId;
      }

      id = R.id.playback_chk;
      SwitchCompat playbackChk = ViewBindings.findChildViewById(rootView, id);
      if (playbackChk == null) {
        break missingId;
      }

      id = R.id.t_change_password;
      TextView tChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tChangePassword == null) {
        break missingId;
      }

      id = R.id.t_change_pin;
      TextView tChangePin = ViewBindings.findChildViewById(rootView, id);
      if (tChangePin == null) {
        break missingId;
      }

      id = R.id.t_downloads;
      TextView tDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tDownloads == null) {
        break missingId;
      }

      id = R.id.t_ebglish_chk;
      // The lookup order decides which ID is reported when several views are absent. If both t_log
      // and t_playback are missing, t_log is reached first and named.
      SwitchCompat tEbglishChk = ViewBindings.findChildViewById(rootView, id);
      if (tEbglishChk == null) {
        break missingId;
      }

      id = R.id.t_language;
      TextView tLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tLanguage == null) {
        break missingId;
      }

      id = R.id.t_log;
      TextView tLog = ViewBindings.findChildViewById(rootView, id);
      if (tLog == null) {
        break missingId;
      }

      id = R.id.t_playback;
      TextView tPlayback = ViewBindings.findChildViewById(rootView, id);
      if (tPlayback == null) {
        break missingId;
      }

      // The title view is optional in this layout.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);

      // Reached only when every required lookup has succeeded. tvTitle uses its ID directly
      // instead of id and has no break, so its absence just passes null. Casting rootView to
      // LinearLayout throws if the root is some other class.
      return new DndFragmentSettingsBinding((LinearLayout) rootView, cChangePassword, cDownloads,
          cellular, cellularChk, changePIN, changePassword, enableLog, faChangePassword, faChangePin,
          faDownloads, faLanguage, faLog, faPlayback, binding_include, lChangePassword, lChangePin,
          lDownloads, lEnglish, lLanguage, lLog, lPlayback, logs, playback, playbackChk,
          tChangePassword, tChangePin, tDownloads, tEbglishChk, tLanguage, tLog, tPlayback, tvTitle);
    }
    // Converts the numeric id into its full resource name for the message. The local shares its
    // name with the label, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed required lookup therefore reaches callers as a NullPointerException whose message
    // ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
