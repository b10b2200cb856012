/*
 * Abstract data binding for fragment_search that exposes the autocomplete search field, the clear
 * action, the tag list, several LinearLayout containers for the empty and retry states, and a
 * ShimmerFrameLayout. Views are handed in through the constructor by a subclass, and every static
 * inflate or bind overload goes through the data binding library with R.layout.fragment_search.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldedor.poptv.R;

/**
 * Binding for fragment_search: the search field, the tag list, the empty-result views and the shimmer placeholders.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  /**
   * The fields are sorted by name, and the constructor takes them in that same order.
   */
  @NonNull
  public final LinearLayout blankData;

  @NonNull
  public final LinearLayout blankDataSearch;

  @NonNull
  public final LinearLayout blankDataTiles;

  @NonNull
  public final TextView clear;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout listofcategory;

  /**
   * The ID here is R.id.messge, as FragmentSearchBindingImpl maps it.
   */
  @NonNull
  public final TextView messge;

  @NonNull
  public final RecyclerView recyclerTagview;

  @NonNull
  public final TextView retryAction;

  /**
   * A public field named root, separate from the getRoot() that ViewDataBinding provides.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AutoCompleteTextView searchtextAuto;

  /**
   * The shimmer container from the Facebook Shimmer library.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView startbrowsing;

  @NonNull
  public final TextView text;

  /**
   * Subclasses must pass the views in this alphabetical parameter order; a swapped pair of the
   * same type, such as two TextViews, would compile but bind the wrong view.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout blankData, LinearLayout blankDataSearch, LinearLayout blankDataTiles,
      TextView clear, ImageView icon, LinearLayout listofcategory, TextView messge,
      RecyclerView recyclerTagview, TextView retryAction, LinearLayout root,
      AutoCompleteTextView searchtextAuto, ShimmerFrameLayout shimmerViewContainer,
      TextView startbrowsing, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankData = blankData;
    this.blankDataSearch = blankDataSearch;
    this.blankDataTiles = blankDataTiles;
    this.clear = clear;
    this.icon = icon;
    this.listofcategory = listofcategory;
    this.messge = messge;
    this.recyclerTagview = recyclerTagview;
    this.retryAction = retryAction;
    this.root = root;
    this.searchtextAuto = searchtextAuto;
    this.shimmerViewContainer = shimmerViewContainer;
    this.startbrowsing = startbrowsing;
    this.text = text;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is given, it also supplies layout params, even if attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and returns the subclass built for the resource variant in
    // use.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent; the caller adds the view.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.fragment_search.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
