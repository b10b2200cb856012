/*
 * Binds the subtitle layout, whose root is held as a plain View without a cast, so bind works
 * whatever view type the root is. Five children are required and checked in order, and the first
 * missing one is named in a NullPointerException. closeDialogue2 and llClose2 are looked up
 * without a check and may be null in the finished binding, so callers must test those two fields
 * before use.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class SubtitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView closeDialogue;

  /**
   * Null when the inflated layout lacks close_dialogue2. closeDialogue, by contrast, is required
   * and so is set in every binding.
   */
  @Nullable
  public final TextView closeDialogue2;

  @Nullable
  public final LinearLayout llClose2;

  @NonNull
  public final RecyclerView recyclerLanguage;

  @NonNull
  public final RecyclerView recyclerSubtitle;

  @NonNull
  public final TextView selectedLanguage;

  @NonNull
  public final TextView selectedSeason;

  private SubtitleBinding(@NonNull View rootView, @NonNull TextView closeDialogue,
      @Nullable TextView closeDialogue2, @Nullable LinearLayout llClose2,
      @NonNull RecyclerView recyclerLanguage, @NonNull RecyclerView recyclerSubtitle,
      @NonNull TextView selectedLanguage, @NonNull TextView selectedSeason) {
    this.rootView = rootView;
    this.closeDialogue = closeDialogue;
    this.closeDialogue2 = closeDialogue2;
    this.llClose2 = llClose2;
    this.recyclerLanguage = recyclerLanguage;
    this.recyclerSubtitle = recyclerSubtitle;
    this.selectedLanguage = selectedLanguage;
    this.selectedSeason = selectedSeason;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a non-null parent only supplies layout parameters.
    // addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_dialogue;
      TextView closeDialogue = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogue == null) {
        break missingId;
      }

      // Optional views: not present in every layout variant.
      TextView closeDialogue2 = ViewBindings.findChildViewById(rootView, R.id.close_dialogue2);

      // Neither optional lookup assigns id, so id still names close_dialogue here. It is
      // overwritten before the next required check, so a later failure reports the right view.
      LinearLayout llClose2 = ViewBindings.findChildViewById(rootView, R.id.ll_close2);

      id = R.id.recycler_language;
      RecyclerView recyclerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLanguage == null) {
        break missingId;
      }

      id = R.id.recycler_subtitle;
      RecyclerView recyclerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubtitle == null) {
        break missingId;
      }

      id = R.id.selected_language;
      TextView selectedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguage == null) {
        break missingId;
      }

      id = R.id.selected_season;
      TextView selectedSeason = ViewBindings.findChildViewById(rootView, id);
      if (selectedSeason == null) {
        break missingId;
      }

      // rootView is passed unchanged rather than cast, matching the View-typed root field.
      return new SubtitleBinding(rootView, closeDialogue, closeDialogue2, llClose2, recyclerLanguage,
          recyclerSubtitle, selectedLanguage, selectedSeason);
    }
    // For example, if recycler_language is found but recycler_subtitle is not, id is
    // R.id.recycler_subtitle and that resource's full name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
