/*
 * Declares the data-binding base type for the campaign fragment layout. It holds the included
 * title-bar binding, the list, the root container and the swipe-to-refresh wrapper. The static
 * inflate and bind methods hand work to ViewDataBinding with the fragment_campaign layout ID.
 * Overloads without a component argument pass DataBindingUtil's default component, while the
 * deprecated ones accept it explicitly. The concrete subclass that fills the fields is chosen by
 * the data-binding library.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldedor.poptv.R;

public abstract class FragmentCampaignBinding extends ViewDataBinding {

    /**
     * The binding of the title bar layout included inside fragment_campaign, not a plain view.
     */
    @NonNull
    public final BackTitleBarBinding appBarLayout;
    @NonNull
    public final RecyclerView notificationList;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passes _localFieldCount to the superclass, which uses it to size its tracking of observable
     * fields, and then stores the resolved views.
     */
    protected FragmentCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BackTitleBarBinding appBarLayout, RecyclerView notificationList, LinearLayout root
            , SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.notificationList = notificationList;
        this.root = root;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Deprecated
    @NonNull
    public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attachToParent,
                                                  @Nullable Object component) {
        // inflateInternal inflates fragment_campaign under the given parent and returns the
        // binding for it, attaching the view only when attachToParent is true.
        return ViewDataBinding.<FragmentCampaignBinding>inflateInternal(inflater, R.layout.fragment_campaign, parent, attachToParent, component);
    }

    @NonNull
    public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the app-wide default component set on DataBindingUtil, which may be null if none
        // was configured.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null parent with attach set to false gives a detached view whose layout parameters are
        // not set by any parent.
        return ViewDataBinding.<FragmentCampaignBinding>inflateInternal(inflater, R.layout.fragment_campaign, null, false, component);
    }

    @NonNull
    public static FragmentCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCampaignBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's static bind with the layout ID and casts the result to this
        // type.
        return (FragmentCampaignBinding)bind(component, view, R.layout.fragment_campaign);
    }

    public static FragmentCampaignBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component, the same way the non-deprecated
        // inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
