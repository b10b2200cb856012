/*
 * Holds typed references to the views of the more_userinfo_fragment layout and offers static
 * factories that create or attach a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.more_userinfo_fragment, and every bind overload
 * ends in ViewDataBinding.bind with that id, and the runtime maps the id to the concrete subclass
 * that fills the fields. Overloads without a component pass DataBindingUtil.getDefaultComponent(),
 * so both forms behave alike. Callers reach the views only through these final fields; no
 * variables are declared.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldedor.poptv.R;

/**
 * Abstract, so only a subclass built over an inflated view tree can supply the views; each of its
 * 54 view fields is final and set once in the constructor.
 */
public abstract class MoreUserinfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final TextView bageCounter;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final LinearLayout cDataSaver;

  @NonNull
  public final LinearLayout childFrnds;

  /**
   * A SwitchCompat rather than a TextView, so its checked state is read and set through the
   * compound-button API.
   */
  @NonNull
  public final SwitchCompat childMode;

  @NonNull
  public final TextView clickMore;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final TextView faAbout;

  @NonNull
  public final TextView faChildFrnds;

  @NonNull
  public final TextView faCompainPromo;

  @NonNull
  public final TextView faEnvelop;

  @NonNull
  public final TextView faFemale;

  @NonNull
  public final TextView faList;

  @NonNull
  public final TextView faLogout;

  @NonNull
  public final TextView faMale;

  @NonNull
  public final TextView faPenTick;

  @NonNull
  public final TextView faRefer;

  @NonNull
  public final TextView faSetting;

  @NonNull
  public final TextView faSubscribe;

  @NonNull
  public final TextView faTrans;

  /**
   * The only fa-prefixed field typed ImageView; code that handles the fa views together must not
   * cast this one to TextView.
   */
  @NonNull
  public final ImageView faWatchParty;

  @NonNull
  public final FrameLayout frNotificationList;

  @NonNull
  public final LinearLayout lWatchParty;

  @NonNull
  public final LinearLayout linCompainPromo;

  @NonNull
  public final LinearLayout linSubscription;

  @NonNull
  public final LinearLayout linTranscation;

  @NonNull
  public final LinearLayout lineLogout;

  @NonNull
  public final LinearLayout lineRefer;

  @NonNull
  public final TextView notificationCounter;

  @NonNull
  public final TextView notificationIcon;

  /**
   * The layout's root: the concrete subclass fills it from slot 0 of its bindings array, not from
   * an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final TextView redeem;

  @NonNull
  public final LinearLayout renewSubscription;

  /**
   * Unlike the sign-in binding, this scroller is not the root; the subclass finds it by
   * R.id.scroller in slot 1.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout tnc;

  @NonNull
  public final TextView txtCompainPromo;

  /**
   * One of two EditText fields, the other being verificationCode, so its content is typed in by
   * the user rather than only set by code.
   */
  @NonNull
  public final EditText txtFNameEdt;

  /**
   * Typed TextView despite its name, so it offers no editing beyond what the layout attributes
   * allow.
   */
  @NonNull
  public final TextView txtPhoneIdEdt;

  @NonNull
  public final TextView txtRefer;

  @NonNull
  public final TextView txtRenewSubs;

  @NonNull
  public final TextView txtSettings;

  @NonNull
  public final TextView txtSubscriptionsenddate;

  @NonNull
  public final TextView txtSubscriptionstype;

  @NonNull
  public final TextView txtTrans;

  @NonNull
  public final TextView txtWatchParty;

  @NonNull
  public final LinearLayout userProfile;

  @NonNull
  public final ImageView userProfilePic;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView yearBirth;

  /**
   * Views must be passed in the same order as the fields are declared, because a subclass supplies
   * all 54 by position; _localFieldCount goes to ViewDataBinding for tracking observed fields.
   */
  protected MoreUserinfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutUs, TextView bageCounter, TextView btnApply, TextView btnEdit,
      LinearLayout cDataSaver, LinearLayout childFrnds, SwitchCompat childMode,
      TextView clickMore, LinearLayout contactUs, TextView faAbout, TextView faChildFrnds,
      TextView faCompainPromo, TextView faEnvelop, TextView faFemale, TextView faList,
      TextView faLogout, TextView faMale, TextView faPenTick, TextView faRefer,
      TextView faSetting, TextView faSubscribe, TextView faTrans, ImageView faWatchParty,
      FrameLayout frNotificationList, LinearLayout lWatchParty, LinearLayout linCompainPromo,
      LinearLayout linSubscription, LinearLayout linTranscation, LinearLayout lineLogout,
      LinearLayout lineRefer, TextView notificationCounter, TextView notificationIcon,
      SwipeRefreshLayout pullToRefresh, TextView redeem, LinearLayout renewSubscription,
      ScrollView scroller, LinearLayout settings, TextView text, LinearLayout tnc,
      TextView txtCompainPromo, EditText txtFNameEdt, TextView txtPhoneIdEdt, TextView txtRefer,
      TextView txtRenewSubs, TextView txtSettings, TextView txtSubscriptionsenddate,
      TextView txtSubscriptionstype, TextView txtTrans, TextView txtWatchParty, LinearLayout userProfile,
      ImageView userProfilePic, EditText verificationCode, TextView version, TextView yearBirth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUs = aboutUs;
    this.bageCounter = bageCounter;
    this.btnApply = btnApply;
    this.btnEdit = btnEdit;
    this.cDataSaver = cDataSaver;
    this.childFrnds = childFrnds;
    this.childMode = childMode;
    this.clickMore = clickMore;
    this.contactUs = contactUs;
    this.faAbout = faAbout;
    this.faChildFrnds = faChildFrnds;
    this.faCompainPromo = faCompainPromo;
    this.faEnvelop = faEnvelop;
    this.faFemale = faFemale;
    this.faList = faList;
    this.faLogout = faLogout;
    this.faMale = faMale;
    this.faPenTick = faPenTick;
    this.faRefer = faRefer;
    this.faSetting = faSetting;
    this.faSubscribe = faSubscribe;
    this.faTrans = faTrans;
    this.faWatchParty = faWatchParty;
    this.frNotificationList = frNotificationList;
    this.lWatchParty = lWatchParty;
    this.linCompainPromo = linCompainPromo;
    this.linSubscription = linSubscription;
    this.linTranscation = linTranscation;
    this.lineLogout = lineLogout;
    this.lineRefer = lineRefer;
    this.notificationCounter = notificationCounter;
    this.notificationIcon = notificationIcon;
    this.pullToRefresh = pullToRefresh;
    this.redeem = redeem;
    this.renewSubscription = renewSubscription;
    this.scroller = scroller;
    this.settings = settings;
    this.text = text;
    this.tnc = tnc;
    this.txtCompainPromo = txtCompainPromo;
    this.txtFNameEdt = txtFNameEdt;
    this.txtPhoneIdEdt = txtPhoneIdEdt;
    this.txtRefer = txtRefer;
    this.txtRenewSubs = txtRenewSubs;
    this.txtSettings = txtSettings;
    this.txtSubscriptionsenddate = txtSubscriptionsenddate;
    this.txtSubscriptionstype = txtSubscriptionstype;
    this.txtTrans = txtTrans;
    this.txtWatchParty = txtWatchParty;
    this.userProfile = userProfile;
    this.userProfilePic = userProfilePic;
    this.verificationCode = verificationCode;
    this.version = version;
    this.yearBirth = yearBirth;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params and the returned root is not
   * yet added to it.
   */
  @NonNull
  public static MoreUserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type, otherwise behavior is the
   * same as ViewDataBinding.inflate() without the DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static MoreUserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the binding returned by inflateInternal come back already
    // typed.
    return ViewDataBinding.<MoreUserinfoFragmentBinding>inflateInternal(inflater, R.layout.more_userinfo_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MoreUserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the root gets no layout params from a container
    // until it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type, otherwise behavior is the
   * same as ViewDataBinding.inflate() without the DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static MoreUserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MoreUserinfoFragmentBinding>inflateInternal(inflater, R.layout.more_userinfo_fragment, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated; the view is expected to be the root of a
   * more_userinfo_fragment layout.
   */
  public static MoreUserinfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type, otherwise behavior is the
   * same as ViewDataBinding.bind() without the DataBindingComponent parameter.
   */
  @Deprecated
  public static MoreUserinfoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (MoreUserinfoFragmentBinding)bind(component, view, R.layout.more_userinfo_fragment);
  }
}
