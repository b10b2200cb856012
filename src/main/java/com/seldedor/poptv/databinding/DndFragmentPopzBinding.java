/*
 * Declares the typed view holder for the dnd_fragment_popz layout. It has twelve final view
 * references and static inflate and bind entry points. Those entry points route to
 * ViewDataBinding, which builds a concrete subclass and passes the views back through the
 * protected constructor. Callers obtain the binding from inflate or bind and then reach each view
 * through its field, without any ID lookups of their own.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedor.poptv.R;

public abstract class DndFragmentPopzBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout blankMdata;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView imLibEmptyView;

  @NonNull
  public final LinearLayout listofcategory;

  @NonNull
  public final TextView messge;

  @NonNull
  public final TextView receive;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Outermost layout of the tree. Both subclasses fill it from slot 0 of their mapped-view array
   * rather than from an entry in their ID table.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView startbrowsing;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view exactly as it is given. Both subclasses pass 0 for _localFieldCount because
   * the layout declares no observed fields.
   */
  protected DndFragmentPopzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayout blankMdata, TextView btnEdit, ImageView imLibEmptyView,
      LinearLayout listofcategory, TextView messge, TextView receive, RecyclerView recyclerView,
      LinearLayoutCompat root, TextView send, TextView startbrowsing, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.blankMdata = blankMdata;
    this.btnEdit = btnEdit;
    this.imLibEmptyView = imLibEmptyView;
    this.listofcategory = listofcategory;
    this.messge = messge;
    this.receive = receive;
    this.recyclerView = recyclerView;
    this.root = root;
    this.send = send;
    this.startbrowsing = startbrowsing;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DndFragmentPopzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the application-wide default binding component, then delegates to the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DndFragmentPopzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates R.layout.dnd_fragment_popz and returns the binding subclass the
    // data-binding library supplies for that layout. attachToRoot decides whether the new tree is
    // added to root.
    return ViewDataBinding.<DndFragmentPopzBinding>inflateInternal(inflater, R.layout.dnd_fragment_popz, root, attachToRoot, component);
  }

  @NonNull
  public static DndFragmentPopzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DndFragmentPopzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the tree detached, so no parent layout
    // parameters are applied to its root view.
    return ViewDataBinding.<DndFragmentPopzBinding>inflateInternal(inflater, R.layout.dnd_fragment_popz, null, false, component);
  }

  public static DndFragmentPopzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DndFragmentPopzBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of creating one. The cast relies on the lookup
    // being keyed by this same layout resource.
    return (DndFragmentPopzBinding)bind(component, view, R.layout.dnd_fragment_popz);
  }
}
