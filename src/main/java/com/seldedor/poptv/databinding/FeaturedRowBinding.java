/*
 * Declares the data-binding class for the featured_row layout, with twenty-five typed view fields
 * that a concrete subclass fills from the inflated view tree. Every inflate and bind overload ends
 * in ViewDataBinding's inflateInternal or bind with R.layout.featured_row. The overloads without a
 * component argument pass DataBindingUtil's default component. The data-binding framework picks
 * the concrete instance from the layout id, so callers only ever hold this abstract type. Each
 * field is assigned once in the constructor and stays fixed.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public abstract class FeaturedRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actHotspot;

  @NonNull
  public final TextView addWatchList;

  @NonNull
  public final LinearLayout addWatchListLin;

  @NonNull
  public final TextView addWatchListTv;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LinearLayout coverflow;

  @NonNull
  public final TextView down;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout downloadV;

  @NonNull
  public final LinearLayout featuredActions;

  /**
   * Nullable because FeaturedRowBindingImpl passes null for this argument, so code using the row
   * must null-check it before use.
   */
  @Nullable
  public final FrameLayout featuredFrmView;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final LinearLayout initiateAction;

  @NonNull
  public final LinearLayout lineLableView;

  /**
   * The view with id mPulsatorLayout must be a PulsatorLayout, or the cast in
   * FeaturedRowBindingImpl fails.
   */
  @NonNull
  public final PulsatorLayout mPulsatorLayout;

  @NonNull
  public final LinearLayout mlableView;

  @NonNull
  public final TextView pgrating;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final LinearLayout playV;

  @NonNull
  public final TextView publishtime;

  @NonNull
  public final TextView txCategoryName;

  /**
   * Typed as a plain View, unlike the text fields, so only View methods are available without a
   * cast; the same holds for vRating and vTime.
   */
  @NonNull
  public final View vCategoryName;

  @NonNull
  public final View vRating;

  @NonNull
  public final View vTime;

  @NonNull
  public final TextView year;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The view
   * arguments are stored in the order the fields are declared, and featuredFrmView may be null.
   */
  protected FeaturedRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actHotspot, TextView addWatchList, LinearLayout addWatchListLin,
      TextView addWatchListTv, ImageView appIcon, LinearLayout coverflow, TextView down,
      TextView downloadTv, LinearLayout downloadV, LinearLayout featuredActions,
      FrameLayout featuredFrmView, ImageView featuredImage, LinearLayout initiateAction,
      LinearLayout lineLableView, PulsatorLayout mPulsatorLayout, LinearLayout mlableView,
      TextView pgrating, TextView playTv, LinearLayout playV, TextView publishtime,
      TextView txCategoryName, View vCategoryName, View vRating, View vTime, TextView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actHotspot = actHotspot;
    this.addWatchList = addWatchList;
    this.addWatchListLin = addWatchListLin;
    this.addWatchListTv = addWatchListTv;
    this.appIcon = appIcon;
    this.coverflow = coverflow;
    this.down = down;
    this.downloadTv = downloadTv;
    this.downloadV = downloadV;
    this.featuredActions = featuredActions;
    this.featuredFrmView = featuredFrmView;
    this.featuredImage = featuredImage;
    this.initiateAction = initiateAction;
    this.lineLableView = lineLableView;
    this.mPulsatorLayout = mPulsatorLayout;
    this.mlableView = mlableView;
    this.pgrating = pgrating;
    this.playTv = playTv;
    this.playV = playV;
    this.publishtime = publishtime;
    this.txCategoryName = txCategoryName;
    this.vCategoryName = vCategoryName;
    this.vRating = vRating;
    this.vTime = vTime;
    this.year = year;
  }

  @NonNull
  public static FeaturedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in, so callers need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeaturedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflation and the choice of the concrete binding class happen inside inflateInternal,
    // keyed by the featured_row layout id.
    return ViewDataBinding.<FeaturedRowBinding>inflateInternal(inflater, R.layout.featured_row, root, attachToRoot, component);
  }

  @NonNull
  public static FeaturedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeaturedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated on its own and the caller must attach
    // it.
    return ViewDataBinding.<FeaturedRowBinding>inflateInternal(inflater, R.layout.featured_row, null, false, component);
  }

  public static FeaturedRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeaturedRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's protected static bind with the layout id; the cast is needed
    // because that method returns ViewDataBinding.
    return (FeaturedRowBinding)bind(component, view, R.layout.featured_row);
  }
}
