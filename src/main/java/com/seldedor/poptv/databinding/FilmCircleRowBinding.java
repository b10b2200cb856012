/*
 * Holds direct references to the image and title views of the circular film row layout. An
 * instance is built either by inflating that layout or by looking up both children in an existing
 * view. bind throws if either child is absent.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class FilmCircleRowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    private FilmCircleRowBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilmCircleRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilmCircleRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout parameters without adding
        // the view. The view is added by hand below instead, so passing true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.film_circle_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilmCircleRowBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so a break reports the first missing view. For
        // example, if image is found but title is not, id is R.id.title when the exception message
        // is built.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a FrameLayout.
            return new FilmCircleRowBinding((FrameLayout) rootView, image, title);
        }
        // getResourceName turns the numeric ID into its full resource name, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
