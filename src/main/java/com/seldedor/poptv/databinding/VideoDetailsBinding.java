/*
 * Declares the typed view references for the video_details layout and the static entry points that
 * inflate or bind that layout through the data binding library. A caller inflates or binds through
 * these methods, and the library builds one of the concrete subclasses. That subclass passes each
 * view from its slot array into the protected constructor, which stores it in a public final
 * field. The fields are fixed once construction ends, so code that drives the screen reads them
 * directly instead of searching the tree by id. The one field that is not a view holds the binding
 * of the included poster layout, whose own views are reached through it.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.R;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

/**
 * Abstract, so only a subclass that knows its layout's slot numbers can build it; every field is
 * final and is set exactly once, in the constructor.
 */
public abstract class VideoDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView actorName;

  @NonNull
  public final TextView addWatchList;

  @NonNull
  public final LinearLayout addWatchListLin;

  @NonNull
  public final TextView addWatchListTv;

  @NonNull
  public final TextView addwatchlisttext;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView cast;

  @NonNull
  public final LinearLayout castDirector;

  @NonNull
  public final LinearLayout castLin;

  @NonNull
  public final TextView director;

  @NonNull
  public final TextView directorName;

  @NonNull
  public final TextView down;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout downloadV;

  @NonNull
  public final TextView downloadonlytext;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView faShare;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final LinearLayout initiateAction;

  @NonNull
  public final LinearLayout line;

  /**
   * Unlike the other fields this is a nested binding, not a View: the included poster layout's
   * views are read through it, and the subclasses register it so its rebinds run along with this
   * one's.
   */
  @NonNull
  public final PosterViewBinding linePosterView;

  @NonNull
  public final TextView longDesc;

  @NonNull
  public final LinearLayout mlableView;

  @NonNull
  public final TextView pgrating;

  @NonNull
  public final TextView publishtime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relDecription;

  /**
   * Both subclasses pass slot 0 here, which their comments give as the layout root, so this field
   * and getRoot() refer to the same view.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ParallaxScrollView scrolllistner;

  @NonNull
  public final LinearLayout seriesSelect;

  @NonNull
  public final LinearLayout seriesView;

  @NonNull
  public final TextView share;

  @NonNull
  public final LinearLayout shareVideo;

  @NonNull
  public final ImageView tWatchParty;

  @NonNull
  public final TextView titles;

  @NonNull
  public final TextView titlesHeader;

  @NonNull
  public final TextView totalRunTime;

  @NonNull
  public final TextView txCategoryName;

  /**
   * Typed only as View, so widget-specific methods need a cast; the same holds for vRating.
   */
  @NonNull
  public final View vCategoryName;

  @NonNull
  public final View vRating;

  @NonNull
  public final LinearLayout watchNdownloadLin;

  @NonNull
  public final LinearLayout watchNow;

  @NonNull
  public final TextView watchNowTv;

  /**
   * Arguments are positional and must arrive in exactly this order; each subclass casts one slot
   * per parameter, so adding, removing or reordering a view means changing both subclasses' super
   * calls as well.
   */
  protected VideoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actorName, TextView addWatchList, LinearLayout addWatchListLin,
      TextView addWatchListTv, TextView addwatchlisttext, TextView arrow, TextView cast, LinearLayout castDirector,
      LinearLayout castLin, TextView director, TextView directorName, TextView down,
      TextView downloadText, TextView downloadTv, LinearLayout downloadV, TextView downloadonlytext,
      TextView errorMessage, TextView faShare,
      FrameLayout framelayout, LinearLayout initiateAction, LinearLayout line,
      PosterViewBinding linePosterView, TextView longDesc, LinearLayout mlableView,
      TextView pgrating, TextView publishtime, RecyclerView recyclerView,
      RelativeLayout relDecription, FrameLayout root, ParallaxScrollView scrolllistner,
      LinearLayout seriesSelect, LinearLayout seriesView, TextView share, LinearLayout shareVideo,
      ImageView tWatchParty, TextView titles, TextView titlesHeader, TextView totalRunTime,
      TextView txCategoryName, View vCategoryName, View vRating, LinearLayout watchNdownloadLin,
      LinearLayout watchNow, TextView watchNowTv) {
    // _localFieldCount is the number of observable local fields the base class tracks; both
    // subclasses pass 1, for the included poster binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.actorName = actorName;
    this.addWatchList = addWatchList;
    this.addWatchListLin = addWatchListLin;
    this.addWatchListTv = addWatchListTv;
    this.addwatchlisttext = addwatchlisttext;
    this.arrow = arrow;
    this.cast = cast;
    this.castDirector = castDirector;
    this.castLin = castLin;
    this.director = director;
    this.directorName = directorName;
    this.down = down;
    this.downloadText = downloadText;
    this.downloadTv = downloadTv;
    this.downloadV = downloadV;
    this.downloadonlytext = downloadonlytext;
    this.errorMessage = errorMessage;
    this.faShare = faShare;
    this.framelayout = framelayout;
    this.initiateAction = initiateAction;
    this.line = line;
    this.linePosterView = linePosterView;
    this.longDesc = longDesc;
    this.mlableView = mlableView;
    this.pgrating = pgrating;
    this.publishtime = publishtime;
    this.recyclerView = recyclerView;
    this.relDecription = relDecription;
    this.root = root;
    this.scrolllistner = scrolllistner;
    this.seriesSelect = seriesSelect;
    this.seriesView = seriesView;
    this.share = share;
    this.shareVideo = shareVideo;
    this.tWatchParty = tWatchParty;
    this.titles = titles;
    this.titlesHeader = titlesHeader;
    this.totalRunTime = totalRunTime;
    this.txCategoryName = txCategoryName;
    this.vCategoryName = vCategoryName;
    this.vRating = vRating;
    this.watchNdownloadLin = watchNdownloadLin;
    this.watchNow = watchNow;
    this.watchNowTv = watchNowTv;
  }

  /**
   * Uses the default binding component; the object returned is whichever subclass the library
   * builds for R.layout.video_details, so callers depend only on this type.
   */
  @NonNull
  public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} if using DataBindingUtil's default components.
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} for use with the default DataBindingUtil.
   */
  @NonNull
  @Deprecated
  public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
    // builds the binding for the new tree.
    return ViewDataBinding.<VideoDetailsBinding>inflateInternal(inflater, R.layout.video_details, root, attachToRoot, component);
  }

  @NonNull
  public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use {@link #inflate(LayoutInflater)} if using DataBindingUtil's default components.
   * @Deprecated Use {@link #inflate(LayoutInflater)} for use with the default DataBindingUtil.
   */
  @NonNull
  @Deprecated
  public static VideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the inflated root receives no layout params from a container.
    return ViewDataBinding.<VideoDetailsBinding>inflateInternal(inflater, R.layout.video_details, null, false, component);
  }

  /**
   * For a tree already inflated from video_details; the view passed must be that tree's root.
   */
  public static VideoDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use {@link #bind(View)} if using DataBindingUtil's default components.
   * @Deprecated Use {@link #bind(View)} for use with the default DataBindingUtil.
   */
  @Deprecated
  public static VideoDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a generic ViewDataBinding.
    return (VideoDetailsBinding)bind(component, view, R.layout.video_details);
  }
}
