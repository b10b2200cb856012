/*
 * Binds the home_tabs layout, a LinearLayout root containing browse, search, library, more and
 * kids tab entries plus a sign-in bar, a badge counter and a message text. inflate creates the
 * view tree and hands the root to bind. bind looks up all twenty children by id in a fixed order
 * and stops at the first one missing. Every field is final and required, so a layout variant
 * lacking any of these ids cannot be bound.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class HomeTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.bageNCounter; like every field here, it is non-null once construction succeeds,
   * because bind rejects any missing child.
   */
  @NonNull
  public final TextView bageNCounter;

  @NonNull
  public final TextView browseText;

  /**
   * The browse, library, more and search icons are declared as TextViews, so the layout must use
   * TextViews under those ids; only kidsIcon is an ImageView.
   */
  @NonNull
  public final TextView iconBrowse;

  @NonNull
  public final TextView iconLibrary;

  @NonNull
  public final TextView iconMore;

  @NonNull
  public final TextView iconSearch;

  @NonNull
  public final ImageView kidsIcon;

  @NonNull
  public final TextView kidstext;

  @NonNull
  public final TextView libraryText;

  /**
   * One container per tab entry; each is looked up under its own id, separate from its icon and
   * label.
   */
  @NonNull
  public final LinearLayout linBrowse;

  @NonNull
  public final LinearLayout linKids;

  @NonNull
  public final LinearLayout linLibrary;

  @NonNull
  public final LinearLayout linMore;

  @NonNull
  public final LinearLayout linSearch;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView searchText;

  /**
   * Sign-in row views; they are bound by the same bind call as the tab entries, so they must exist
   * in every home_tabs layout.
   */
  @NonNull
  public final LinearLayout signInBar;

  @NonNull
  public final TextView signupBtn;

  @NonNull
  public final LinearLayout tabBarOptions;

  @NonNull
  public final TextView textMsg;

  /**
   * Private so that instances only come from bind, which guarantees every argument is non-null;
   * the parameter order must match the call at the end of bind.
   */
  private HomeTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView bageNCounter,
      @NonNull TextView browseText, @NonNull TextView iconBrowse, @NonNull TextView iconLibrary,
      @NonNull TextView iconMore, @NonNull TextView iconSearch, @NonNull ImageView kidsIcon,
      @NonNull TextView kidstext, @NonNull TextView libraryText, @NonNull LinearLayout linBrowse,
      @NonNull LinearLayout linKids, @NonNull LinearLayout linLibrary,
      @NonNull LinearLayout linMore, @NonNull LinearLayout linSearch, @NonNull TextView moreText,
      @NonNull TextView searchText, @NonNull LinearLayout signInBar, @NonNull TextView signupBtn,
      @NonNull LinearLayout tabBarOptions, @NonNull TextView textMsg) {
    this.rootView = rootView;
    this.bageNCounter = bageNCounter;
    this.browseText = browseText;
    this.iconBrowse = iconBrowse;
    this.iconLibrary = iconLibrary;
    this.iconMore = iconMore;
    this.iconSearch = iconSearch;
    this.kidsIcon = kidsIcon;
    this.kidstext = kidstext;
    this.libraryText = libraryText;
    this.linBrowse = linBrowse;
    this.linKids = linKids;
    this.linLibrary = linLibrary;
    this.linMore = linMore;
    this.linSearch = linSearch;
    this.moreText = moreText;
    this.searchText = searchText;
    this.signInBar = signInBar;
    this.signupBtn = signupBtn;
    this.tabBarOptions = tabBarOptions;
    this.textMsg = textMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by addView only when asked, so a null parent is allowed only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.home_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup; leaving the block by break keeps that id for the
    // error message below.
    missingId: {
      id = R.id.bageNCounter;
      TextView bageNCounter = ViewBindings.findChildViewById(rootView, id);
      if (bageNCounter == null) {
        break missingId;
      }

      id = R.id.browse_text;
      TextView browseText = ViewBindings.findChildViewById(rootView, id);
      if (browseText == null) {
        break missingId;
      }

      id = R.id.icon_browse;
      TextView iconBrowse = ViewBindings.findChildViewById(rootView, id);
      if (iconBrowse == null) {
        break missingId;
      }

      id = R.id.icon_library;
      TextView iconLibrary = ViewBindings.findChildViewById(rootView, id);
      if (iconLibrary == null) {
        break missingId;
      }

      id = R.id.icon_more;
      TextView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.icon_search;
      TextView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.kidsIcon;
      // findChildViewById is generic, so the declared ImageView type acts as the cast. A view of
      // another class under R.id.kidsIcon throws ClassCastException here rather than producing
      // null.
      ImageView kidsIcon = ViewBindings.findChildViewById(rootView, id);
      if (kidsIcon == null) {
        break missingId;
      }

      id = R.id.kidstext;
      TextView kidstext = ViewBindings.findChildViewById(rootView, id);
      if (kidstext == null) {
        break missingId;
      }

      id = R.id.library_text;
      TextView libraryText = ViewBindings.findChildViewById(rootView, id);
      if (libraryText == null) {
        break missingId;
      }

      id = R.id.lin_browse;
      LinearLayout linBrowse = ViewBindings.findChildViewById(rootView, id);
      if (linBrowse == null) {
        break missingId;
      }

      id = R.id.linKids;
      LinearLayout linKids = ViewBindings.findChildViewById(rootView, id);
      if (linKids == null) {
        break missingId;
      }

      id = R.id.lin_library;
      LinearLayout linLibrary = ViewBindings.findChildViewById(rootView, id);
      if (linLibrary == null) {
        break missingId;
      }

      id = R.id.lin_more;
      LinearLayout linMore = ViewBindings.findChildViewById(rootView, id);
      if (linMore == null) {
        break missingId;
      }

      id = R.id.lin_search;
      LinearLayout linSearch = ViewBindings.findChildViewById(rootView, id);
      if (linSearch == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.signInBar;
      LinearLayout signInBar = ViewBindings.findChildViewById(rootView, id);
      if (signInBar == null) {
        break missingId;
      }

      id = R.id.signupBtn;
      TextView signupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.tabBarOptions;
      LinearLayout tabBarOptions = ViewBindings.findChildViewById(rootView, id);
      if (tabBarOptions == null) {
        break missingId;
      }

      id = R.id.textMsg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      // Built only after all twenty lookups succeed; the argument order mirrors the private
      // constructor, and the root must be a LinearLayout.
      return new HomeTabsBinding((LinearLayout) rootView, bageNCounter, browseText, iconBrowse,
          iconLibrary, iconMore, iconSearch, kidsIcon, kidstext, libraryText, linBrowse, linKids,
          linLibrary, linMore, linSearch, moreText, searchText, signInBar, signupBtn, tabBarOptions,
          textMsg);
    }
    // Only the first missing id is reported. For example, if both signInBar and textMsg are
    // absent, id is R.id.signInBar, because the textMsg lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
