/*
 * Binds the kids_down_fragment layout, whose LinearLayoutCompat root holds an app bar, a toolbar,
 * a RecyclerView, an empty-state group and several text views. The inflate overloads build that
 * tree and pass its root to bind. bind looks up fourteen children one by one, and any missing one
 * aborts with its resource name. The root is also exposed through the field root, so the holder
 * carries sixteen view references.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedor.poptv.R;

/**
 * The constructor is private, so bind is the only path to an instance, and all sixteen fields are
 * set by then.
 */
public final class KidsDownFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView arrowSetting;

  @NonNull
  public final LinearLayout blankKidsData;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView imKindsEmptyView;

  @NonNull
  public final LinearLayout listofcategory;

  @NonNull
  public final TextView messge;

  @NonNull
  public final TextView receive;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView and getRoot(): bind passes the root view for both.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView startbrowsing;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view;

  /**
   * Parameter order must match the call in bind. Many parameters are TextView or LinearLayout, so
   * a misordered argument would compile and bind the wrong view.
   */
  private KidsDownFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView arrow, @NonNull TextView arrowSetting,
      @NonNull LinearLayout blankKidsData, @NonNull TextView btnEdit,
      @NonNull ImageView imKindsEmptyView, @NonNull LinearLayout listofcategory,
      @NonNull TextView messge, @NonNull TextView receive, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayoutCompat root, @NonNull TextView send, @NonNull TextView startbrowsing,
      @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.arrow = arrow;
    this.arrowSetting = arrowSetting;
    this.blankKidsData = blankKidsData;
    this.btnEdit = btnEdit;
    this.imKindsEmptyView = imKindsEmptyView;
    this.listofcategory = listofcategory;
    this.messge = messge;
    this.receive = receive;
    this.recyclerView = recyclerView;
    this.root = root;
    this.send = send;
    this.startbrowsing = startbrowsing;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsDownFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsDownFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false flag keeps root as the layout's top view; if the inflater attached, it would return
    // the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.kids_down_fragment, parent, false);
    // parent must be non-null when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsDownFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run from app_bar to view, and the block is left at the first null. For example, with
    // recycler_view absent, id = R.id.recycler_view and the lookups for send through view are
    // skipped.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_setting;
      TextView arrowSetting = ViewBindings.findChildViewById(rootView, id);
      if (arrowSetting == null) {
        break missingId;
      }

      id = R.id.blankKidsData;
      LinearLayout blankKidsData = ViewBindings.findChildViewById(rootView, id);
      if (blankKidsData == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.imKindsEmptyView;
      ImageView imKindsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (imKindsEmptyView == null) {
        break missingId;
      }

      id = R.id.listofcategory;
      LinearLayout listofcategory = ViewBindings.findChildViewById(rootView, id);
      if (listofcategory == null) {
        break missingId;
      }

      id = R.id.messge;
      TextView messge = ViewBindings.findChildViewById(rootView, id);
      if (messge == null) {
        break missingId;
      }

      id = R.id.receive;
      TextView receive = ViewBindings.findChildViewById(rootView, id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The lookup casts to the declared type, so a view with this ID that is not a RecyclerView
      // throws ClassCastException rather than being reported as missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is not among the views the child lookup searches, so it is cast directly. This
      // cast sits between lookups and does not change id, so it can never be what the exception
      // names.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.startbrowsing;
      TextView startbrowsing = ViewBindings.findChildViewById(rootView, id);
      if (startbrowsing == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The same cast as for root; it throws if the top view is not a LinearLayoutCompat.
      return new KidsDownFragmentBinding((LinearLayoutCompat) rootView, appBar, arrow, arrowSetting,
          blankKidsData, btnEdit, imKindsEmptyView, listofcategory, messge, receive, recyclerView,
          root, send, startbrowsing, toolbar, view);
    }
    // Reached only after a break, with id set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
