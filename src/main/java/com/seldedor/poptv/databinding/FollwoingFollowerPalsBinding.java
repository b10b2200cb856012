/*
 * Holds references to the empty-state container, the list view and the swipe-to-refresh wrapper of
 * the following/follower list layout. Instances come from inflate, which creates the layout, or
 * from bind on an existing view. bind looks up the three children in turn and throws as soon as
 * one is missing, so none of the public fields is ever null.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class FollwoingFollowerPalsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout empty;
    @NonNull
    public final RecyclerView palsview;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FollwoingFollowerPalsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout empty, @NonNull RecyclerView palsview,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.empty = empty;
        this.palsview = palsview;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FollwoingFollowerPalsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollwoingFollowerPalsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach as false lets the parent shape the layout parameters; attaching is done
        // by addView below, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.follwoing_follower_pals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollwoingFollowerPalsBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so the exception names the first absent view.
        // For example, if empty exists but palsview does not, the message names R.id.palsview.
        int id;
        missingId: {
            id = R.id.empty;
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.palsview;
            RecyclerView palsview = ViewBindings.findChildViewById(rootView, id);
            if (palsview == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the top view of the layout is not a LinearLayout.
            return new FollwoingFollowerPalsBinding((LinearLayout) rootView, empty, palsview,
                    swipeRefreshLayout);
        }
        // The failing ID is converted to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
