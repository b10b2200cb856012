/*
 * Declares the view fields for layout kids_video_details and the static ways to build them from
 * it. Every inflate overload ends in inflateInternal with that layout id, and bind wraps a view
 * inflated elsewhere. The overloads without a component pass DataBindingUtil's default one. The
 * constructor copies each argument into the final field of the same name, in parameter order, so a
 * subclass must supply the views and the two nested bindings in that order.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.R;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

/**
 * Abstract, so instances come from a subclass, normally obtained through inflate or bind.
 */
public abstract class KidsVideoDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView actorName;
    @NonNull
    public final LinearLayout addWatchListLin;
    @NonNull
    public final AppCompatImageButton addWatchListTv;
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
    public final AppCompatImageButton downloadTv;
    @NonNull
    public final LinearLayout downloadV;
    @NonNull
    public final TextView errorMessage;
    /**
     * A nested binding for an included layout rather than a view; its views are reached through
     * its own fields.
     */
    @NonNull
    public final ErrorLayoutBinding errorlayout;
    @NonNull
    public final FrameLayout framelayout;
    @NonNull
    public final LinearLayout initiateAction;
    @NonNull
    public final LinearLayout line;
    /**
     * Also a nested binding rather than a view, for another included layout.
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
    public final AppCompatImageButton playTv;
    @NonNull
    public final LinearLayout playV;
    @NonNull
    public final TextView publishtime;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout relDecription;
    /**
     * This root field is the layout's FrameLayout, distinct from the ViewGroup parameter called
     * root in the inflate overloads.
     */
    @NonNull
    public final FrameLayout root;
    /**
     * Typed as a parallax scroll view from an external library rather than a framework ScrollView.
     */
    @NonNull
    public final ParallaxScrollView scrolllistner;
    @NonNull
    public final LinearLayout seriesSelect;
    @NonNull
    public final LinearLayout seriesView;
    @NonNull
    public final TextView titles;
    @NonNull
    public final TextView titlesHeader;
    @NonNull
    public final TextView totalRunTime;
    @NonNull
    public final TextView txCategoryName;
    /**
     * vCategoryName and vRating are plain View fields with no widget type.
     */
    @NonNull
    public final View vCategoryName;
    @NonNull
    public final View vRating;
    @NonNull
    public final LinearLayout watchNdownloadLin;
    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields. The
     * other 36 arguments map one to one onto the fields.
     */
    protected KidsVideoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actorName, LinearLayout addWatchListLin, AppCompatImageButton addWatchListTv
        , TextView arrow, TextView cast, LinearLayout castDirector, LinearLayout castLin
        , TextView director, TextView directorName, AppCompatImageButton downloadTv
        , LinearLayout downloadV, TextView errorMessage, ErrorLayoutBinding errorlayout, FrameLayout framelayout
        , LinearLayout initiateAction, LinearLayout line, PosterViewBinding linePosterView
        , TextView longDesc, LinearLayout mlableView, TextView pgrating, AppCompatImageButton playTv
        , LinearLayout playV, TextView publishtime, RecyclerView recyclerView
        , RelativeLayout relDecription, FrameLayout root, ParallaxScrollView scrolllistner
        , LinearLayout seriesSelect, LinearLayout seriesView, TextView titles
        , TextView titlesHeader, TextView totalRunTime, TextView txCategoryName, View vCategoryName
        , View vRating, LinearLayout watchNdownloadLin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actorName = actorName;
        this.addWatchListLin = addWatchListLin;
        this.addWatchListTv = addWatchListTv;
        this.arrow = arrow;
        this.cast = cast;
        this.castDirector = castDirector;
        this.castLin = castLin;
        this.director = director;
        this.directorName = directorName;
        this.downloadTv = downloadTv;
        this.downloadV = downloadV;
        this.errorMessage = errorMessage;
        this.errorlayout = errorlayout;
        this.framelayout = framelayout;
        this.initiateAction = initiateAction;
        this.line = line;
        this.linePosterView = linePosterView;
        this.longDesc = longDesc;
        this.mlableView = mlableView;
        this.pgrating = pgrating;
        this.playTv = playTv;
        this.playV = playV;
        this.publishtime = publishtime;
        this.recyclerView = recyclerView;
        this.relDecription = relDecription;
        this.root = root;
        this.scrolllistner = scrolllistner;
        this.seriesSelect = seriesSelect;
        this.seriesView = seriesView;
        this.titles = titles;
        this.titlesHeader = titlesHeader;
        this.totalRunTime = totalRunTime;
        this.txCategoryName = txCategoryName;
        this.vCategoryName = vCategoryName;
        this.vRating = vRating;
        this.watchNdownloadLin = watchNdownloadLin;
    }
    @NonNull
    public static KidsVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated views join root. With false, root may be null and
        // only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KidsVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Marked deprecated; the component is passed through to inflateInternal along with the
        // fixed layout id.
        return ViewDataBinding.<KidsVideoDetailsBinding>inflateInternal(inflater, R.layout.kids_video_details, root, attachToRoot, component);
    }
    @NonNull
    public static KidsVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KidsVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the result stays detached until the caller adds it.
        return ViewDataBinding.<KidsVideoDetailsBinding>inflateInternal(inflater, R.layout.kids_video_details, null, false, component);
    }
    @NonNull
    public static KidsVideoDetailsBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KidsVideoDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from kids_video_details, since the result is cast to this type.
        return (KidsVideoDetailsBinding)bind(component, view, R.layout.kids_video_details);
    }
}
