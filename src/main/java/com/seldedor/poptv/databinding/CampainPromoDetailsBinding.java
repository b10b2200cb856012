/*
 * Abstract data binding for the campain_promo_details layout. Ten final fields give direct access
 * to its views: five text views, an action button row, a card, two image views and a URL text
 * field. The concrete subclass fills them once through the protected constructor. Callers get an
 * instance from the static methods. The non-deprecated inflate and bind overloads only add the
 * default binding component and forward to the deprecated ones, which inflate or look up
 * R.layout.campain_promo_details through ViewDataBinding.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Binding for campain_promo_details, the campaign promotion details screen (PromotionDetailsFragment).
 */
public abstract class CampainPromoDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView actTxt;

  @NonNull
  public final LinearLayout actionBtn;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView clearIcon;

  @NonNull
  public final ImageView coverpic;

  @NonNull
  public final ImageView displayPhoto;

  @NonNull
  public final EditText enterURLField;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView takePhoto;

  /**
   * The argument order must match the order in which the subclass casts its mapped array. Several
   * arguments share the TextView type, so a swap would still compile but bind the wrong views.
   */
  protected CampainPromoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actTxt, LinearLayout actionBtn, TextView arrow, CardView cardView,
      TextView clearIcon, ImageView coverpic, ImageView displayPhoto, EditText enterURLField,
      TextView subTitle, TextView takePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actTxt = actTxt;
    this.actionBtn = actionBtn;
    this.arrow = arrow;
    this.cardView = cardView;
    this.clearIcon = clearIcon;
    this.coverpic = coverpic;
    this.displayPhoto = displayPhoto;
    this.enterURLField = enterURLField;
    this.subTitle = subTitle;
    this.takePhoto = takePhoto;
  }

  @NonNull
  public static CampainPromoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampainPromoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root, which must then be non-null.
    return ViewDataBinding.<CampainPromoDetailsBinding>inflateInternal(inflater, R.layout.campain_promo_details, root, attachToRoot, component);
  }

  @NonNull
  public static CampainPromoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampainPromoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root layout's layout parameters are dropped until the caller adds
    // the view to a container.
    return ViewDataBinding.<CampainPromoDetailsBinding>inflateInternal(inflater, R.layout.campain_promo_details, null, false, component);
  }

  public static CampainPromoDetailsBinding bind(@NonNull View view) {
    // The default component is null unless the app set one through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CampainPromoDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.campain_promo_details.
    return (CampainPromoDetailsBinding)bind(component, view, R.layout.campain_promo_details);
  }
}
