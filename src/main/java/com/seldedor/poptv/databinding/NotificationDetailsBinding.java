/*
 * Abstract binding type for notification_details that holds one final typed reference per view,
 * with appBarLayout being a nested BackTitleBarBinding rather than a plain view. The inflate and
 * bind overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.notification_details, and an implementation subclass fills the fields through the
 * protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

/**
 * Binding for notification_details: one notification with its picture, texts and action button, under the included back_title_bar.
 */
public abstract class NotificationDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView actIcon;

  @NonNull
  public final TextView actTxt;

  @NonNull
  public final LinearLayout actionBtn;

  /**
   * A binding object, not a View; the title bar's own views are reached through its fields.
   */
  @NonNull
  public final BackTitleBarBinding appBarLayout;

  @NonNull
  public final ImageView coverpic;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView voucherCode;

  /**
   * Every field is final and set once here; _localFieldCount tells the base class how many
   * observed fields the subclass tracks.
   */
  protected NotificationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actIcon, TextView actTxt, LinearLayout actionBtn, BackTitleBarBinding appBarLayout,
      ImageView coverpic, TextView date, TextView mainTitle, TextView subTitle,
      TextView voucherCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actIcon = actIcon;
    this.actTxt = actTxt;
    this.actionBtn = actionBtn;
    this.appBarLayout = appBarLayout;
    this.coverpic = coverpic;
    this.date = date;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.voucherCode = voucherCode;
  }

  @NonNull
  public static NotificationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding made for the inflated view.
    return ViewDataBinding.<NotificationDetailsBinding>inflateInternal(inflater, R.layout.notification_details, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout root's layout_ attributes produce no LayoutParams until the
    // caller adds the view to a container.
    return ViewDataBinding.<NotificationDetailsBinding>inflateInternal(inflater, R.layout.notification_details, null, false, component);
  }

  public static NotificationDetailsBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.notification_details.
    return (NotificationDetailsBinding)bind(component, view, R.layout.notification_details);
  }
}
