/*
 * Declares the view fields of the kids_featured_row layout on top of the data binding library's
 * ViewDataBinding. This includes the featured image, play, download and watch-list buttons, their
 * containers, and the rating, time, year and category labels. The class is abstract, so its static
 * inflate and bind methods do not build it directly. They ask ViewDataBinding and the binding
 * component for an instance tied to R.layout.kids_featured_row. The overloads without a component
 * use DataBindingUtil.getDefaultComponent(), and the deprecated overloads take one explicitly.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Abstract: the fields are filled through the protected constructor by the object the library
 * returns for this layout.
 */
public abstract class KidsFeaturedRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addWatchListLin;

  @NonNull
  public final AppCompatImageButton addWatchListTv;

  @NonNull
  public final AppCompatImageButton appIcon;

  @NonNull
  public final LinearLayout coverflow;

  @NonNull
  public final AppCompatImageButton downloadTv;

  @NonNull
  public final LinearLayout downloadV;

  @NonNull
  public final LinearLayout featuredActions;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final AppCompatImageButton icDownloadsBtn;

  @NonNull
  public final AppCompatImageButton icExitBtn;

  @NonNull
  public final AppCompatImageButton icSearchBtn;

  @NonNull
  public final LinearLayout initiateAction;

  @NonNull
  public final LinearLayout linViewAction;

  @NonNull
  public final LinearLayout mlableView;

  @NonNull
  public final TextView pgrating;

  @NonNull
  public final AppCompatImageButton playTv;

  @NonNull
  public final LinearLayout playV;

  @NonNull
  public final TextView publishtime;

  @NonNull
  public final TextView txCategoryName;

  @NonNull
  public final View vCategoryName;

  @NonNull
  public final View vRating;

  @NonNull
  public final View vTime;

  @NonNull
  public final TextView year;

  protected KidsFeaturedRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addWatchListLin, AppCompatImageButton addWatchListTv,
      AppCompatImageButton appIcon, LinearLayout coverflow, AppCompatImageButton downloadTv,
      LinearLayout downloadV, LinearLayout featuredActions, ImageView featuredImage,
      AppCompatImageButton icDownloadsBtn, AppCompatImageButton icExitBtn,
      AppCompatImageButton icSearchBtn, LinearLayout initiateAction, LinearLayout linViewAction,
      LinearLayout mlableView, TextView pgrating, AppCompatImageButton playTv, LinearLayout playV,
      TextView publishtime, TextView txCategoryName, View vCategoryName, View vRating, View vTime,
      TextView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addWatchListLin = addWatchListLin;
    this.addWatchListTv = addWatchListTv;
    this.appIcon = appIcon;
    this.coverflow = coverflow;
    this.downloadTv = downloadTv;
    this.downloadV = downloadV;
    this.featuredActions = featuredActions;
    this.featuredImage = featuredImage;
    this.icDownloadsBtn = icDownloadsBtn;
    this.icExitBtn = icExitBtn;
    this.icSearchBtn = icSearchBtn;
    this.initiateAction = initiateAction;
    this.linViewAction = linViewAction;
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
  public static KidsFeaturedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KidsFeaturedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, inflation and attachment are both handed to inflateInternal
    // with the attachToRoot flag as given.
    return ViewDataBinding.<KidsFeaturedRowBinding>inflateInternal(inflater, R.layout.kids_featured_row, root, attachToRoot, component);
  }

  @NonNull
  public static KidsFeaturedRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KidsFeaturedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are fixed here, so the returned binding's root is not attached
    // anywhere.
    return ViewDataBinding.<KidsFeaturedRowBinding>inflateInternal(inflater, R.layout.kids_featured_row, null, false, component);
  }

  public static KidsFeaturedRowBinding bind(@NonNull View view) {
    // Looks up the binding for an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KidsFeaturedRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given this layout ID, and its result is cast to this type.
    return (KidsFeaturedRowBinding)bind(component, view, R.layout.kids_featured_row);
  }
}
