/*
 * Abstract binding for premiere_show_detials. It exposes 25 of the layout's views as final public
 * fields, each set once in the constructor. Callers obtain an instance through the static
 * factories. The inflate overloads without a component pass DataBindingUtil's default component to
 * the overloads that take one, which call inflateInternal with this layout id. bind wraps a view
 * that has already been inflated. A concrete subclass supplies the views positionally in the
 * constructor's parameter order.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.seldedor.poptv.R;

/**
 * Binding for premiere_show_detials, the premiere show screen (PremiumShowsActivity): player, details, reminder, sponsors and the related list.
 */
public abstract class PremiereShowDetialsBinding extends ViewDataBinding {
  @NonNull
  public final TextView actorName;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView arrowCross;

  @NonNull
  public final TextView directorName;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout eyeLineView;

  @NonNull
  public final TextView faReminder;

  @NonNull
  public final TextView faShare;

  @NonNull
  public final LinearLayout lineDetailsposter;

  @NonNull
  public final LinearLayout lineInfo;

  @NonNull
  public final LinearLayout linePlayer;

  @NonNull
  public final LinearLayout lineView;

  @NonNull
  public final TextView longDesc;

  @NonNull
  public final TextView numWaiting;

  @NonNull
  public final TextView publishtime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ParallaxScrollView scrolllistner;

  @NonNull
  public final LinearLayout shareVideo;

  @NonNull
  public final RecyclerView sponserList;

  @NonNull
  public final TextView titles;

  @NonNull
  public final TextView titlesHeader;

  @NonNull
  public final TextView txtReminder;

  @NonNull
  public final TextView txtSponser;

  @NonNull
  public final LinearLayout writerLin;

  @NonNull
  public final TextView writerName;

  /**
   * The subclass passes views by position, so this parameter order must match its casts of
   * bindings[1] to bindings[25]. A swapped pair of same-typed views would compile but bind the
   * wrong view. _localFieldCount is how many observed fields the subclass tracks.
   */
  protected PremiereShowDetialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actorName, TextView arrow, TextView arrowCross, TextView directorName,
      TextView errorMessage, LinearLayout eyeLineView, TextView faReminder, TextView faShare,
      LinearLayout lineDetailsposter, LinearLayout lineInfo, LinearLayout linePlayer,
      LinearLayout lineView, TextView longDesc, TextView numWaiting, TextView publishtime,
      RecyclerView recyclerView, ParallaxScrollView scrolllistner, LinearLayout shareVideo,
      RecyclerView sponserList, TextView titles, TextView titlesHeader, TextView txtReminder,
      TextView txtSponser, LinearLayout writerLin, TextView writerName) {
    // The base class records the component and root first; the view fields are only assigned
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.actorName = actorName;
    this.arrow = arrow;
    this.arrowCross = arrowCross;
    this.directorName = directorName;
    this.errorMessage = errorMessage;
    this.eyeLineView = eyeLineView;
    this.faReminder = faReminder;
    this.faShare = faShare;
    this.lineDetailsposter = lineDetailsposter;
    this.lineInfo = lineInfo;
    this.linePlayer = linePlayer;
    this.lineView = lineView;
    this.longDesc = longDesc;
    this.numWaiting = numWaiting;
    this.publishtime = publishtime;
    this.recyclerView = recyclerView;
    this.scrolllistner = scrolllistner;
    this.shareVideo = shareVideo;
    this.sponserList = sponserList;
    this.titles = titles;
    this.titlesHeader = titlesHeader;
    this.txtReminder = txtReminder;
    this.txtSponser = txtSponser;
    this.writerLin = writerLin;
    this.writerName = writerName;
  }

  @NonNull
  public static PremiereShowDetialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiereShowDetialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for the inflated view.
    return ViewDataBinding.<PremiereShowDetialsBinding>inflateInternal(inflater, R.layout.premiere_show_detials, root, attachToRoot, component);
  }

  @NonNull
  public static PremiereShowDetialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component path as the three-argument overload, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PremiereShowDetialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<PremiereShowDetialsBinding>inflateInternal(inflater, R.layout.premiere_show_detials, null, false, component);
  }

  public static PremiereShowDetialsBinding bind(@NonNull View view) {
    // Binds an existing view with the default component rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PremiereShowDetialsBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view was not inflated from R.layout.premiere_show_detials.
    return (PremiereShowDetialsBinding)bind(component, view, R.layout.premiere_show_detials);
  }
}
