/*
 * Holds references to the rating bar, short description, title and duration views of the film
 * overlay layout. An instance comes from inflating that layout or from binding a view that already
 * exists. bind looks up the four children in a fixed order and throws on the first one it cannot
 * find, so a binding never holds a null view.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class FilmOverlayDecriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RatingBar ratingbar;
    @NonNull
    public final TextView shortdescription;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView videoDuration;

    private FilmOverlayDecriptionBinding(@NonNull LinearLayout rootView,
            @NonNull RatingBar ratingbar, @NonNull TextView shortdescription,
            @NonNull TextView title, @NonNull TextView videoDuration) {
        this.rootView = rootView;
        this.ratingbar = ratingbar;
        this.shortdescription = shortdescription;
        this.title = title;
        this.videoDuration = videoDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilmOverlayDecriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilmOverlayDecriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters during inflation. When attachToParent is
        // true the view is added afterwards, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.film_overlay_decription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilmOverlayDecriptionBinding bind(@NonNull View rootView) {
        // Lookups run in the order ratingbar, shortdescription, title, video_duration, and id
        // tracks the current one. If ratingbar and shortdescription are found but title is
        // missing, the break leaves id at R.id.title.
        int id;
        missingId: {
            id = R.id.ratingbar;
            RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
            if (ratingbar == null) {
                break missingId;
            }

            id = R.id.shortdescription;
            TextView shortdescription = ViewBindings.findChildViewById(rootView, id);
            if (shortdescription == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.video_duration;
            TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here,
            // after every child has been found.
            return new FilmOverlayDecriptionBinding((LinearLayout) rootView, ratingbar,
                    shortdescription, title, videoDuration);
        }
        // Converts the ID left in id into its resource name so the exception names the view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
