/*
 * Declares the view fields for the kids search screen and the static ways to create them from
 * layout kids_fragment_search. Every inflate overload ends in inflateInternal with that layout id,
 * and bind wraps a view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil's default component. The constructor only copies its arguments into the final
 * fields, so a subclass decides which view goes into each one.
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

import com.seldedor.poptv.R;

public abstract class KidsFragmentSearchBinding extends ViewDataBinding {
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
    /**
     * A nested binding for an included layout rather than a plain view; its own views are reached
     * through it.
     */
    @NonNull
    public final BackTitleBarBinding kidsinclude;
    @NonNull
    public final LinearLayout listofcategory;
    @NonNull
    public final TextView messge;
    @NonNull
    public final RecyclerView recyclerTagview;
    @NonNull
    public final TextView retryAction;
    /**
     * This root field holds the layout's LinearLayout and is unrelated to the ViewGroup parameter
     * named root in the inflate overloads.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AutoCompleteTextView searchtextAuto;
    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
     */
    protected KidsFragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout blankData, LinearLayout blankDataSearch, LinearLayout blankDataTiles
        , TextView clear, ImageView icon, BackTitleBarBinding kidsinclude
        , LinearLayout listofcategory, TextView messge, RecyclerView recyclerTagview
        , TextView retryAction, LinearLayout root, AutoCompleteTextView searchtextAuto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blankData = blankData;
        this.blankDataSearch = blankDataSearch;
        this.blankDataTiles = blankDataTiles;
        this.clear = clear;
        this.icon = icon;
        this.kidsinclude = kidsinclude;
        this.listofcategory = listofcategory;
        this.messge = messge;
        this.recyclerTagview = recyclerTagview;
        this.retryAction = retryAction;
        this.root = root;
        this.searchtextAuto = searchtextAuto;
    }
    @NonNull
    public static KidsFragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new views are added to root. With false, root only supplies
        // layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KidsFragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KidsFragmentSearchBinding>inflateInternal(inflater, R.layout.kids_fragment_search, root, attachToRoot, component);
    }
    @NonNull
    public static KidsFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KidsFragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the views are not attached anywhere.
        return ViewDataBinding.<KidsFragmentSearchBinding>inflateInternal(inflater, R.layout.kids_fragment_search, null, false, component);
    }
    @NonNull
    public static KidsFragmentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KidsFragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from kids_fragment_search, since the result is cast to this type.
        return (KidsFragmentSearchBinding)bind(component, view, R.layout.kids_fragment_search);
    }
}
