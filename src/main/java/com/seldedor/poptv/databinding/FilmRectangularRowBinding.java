/*
 * Holds references to the reminder, image, line container, play and reminder text views of the
 * rectangular film row layout. Callers either inflate that layout through the two inflate methods,
 * or pass an existing view to bind. bind checks the five children in turn and stops at the first
 * absent one, so every field of a returned instance points at a real view.
 */
package com.seldedor.poptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class FilmRectangularRowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView faReminder;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout lineView;
    @NonNull
    public final TextView play;
    @NonNull
    public final TextView txtReminder;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private FilmRectangularRowBinding(@NonNull FrameLayout rootView, @NonNull TextView faReminder,
            @NonNull ImageView image, @NonNull LinearLayout lineView, @NonNull TextView play,
            @NonNull TextView txtReminder) {
        this.rootView = rootView;
        this.faReminder = faReminder;
        this.image = image;
        this.lineView = lineView;
        this.play = play;
        this.txtReminder = txtReminder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilmRectangularRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilmRectangularRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the parent's layout parameters without adding
        // the view, which is why the separate addView below is needed. Passing true with a null
        // parent fails there.
        View root = inflater.inflate(R.layout.film_rectangular_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilmRectangularRowBinding bind(@NonNull View rootView) {
        // The five lookups run in field order, and id records the one being tried. If fa_reminder,
        // image and line_view exist but play does not, id is R.id.play when the loop breaks out.
        int id;
        missingId: {
            id = R.id.fa_reminder;
            TextView faReminder = ViewBindings.findChildViewById(rootView, id);
            if (faReminder == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.line_view;
            LinearLayout lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.play;
            TextView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.txt_reminder;
            TextView txtReminder = ViewBindings.findChildViewById(rootView, id);
            if (txtReminder == null) {
                break missingId;
            }

            // Casting the root to FrameLayout throws ClassCastException if the layout's top view
            // has another type.
            return new FilmRectangularRowBinding((FrameLayout) rootView, faReminder, image,
                    lineView, play, txtReminder);
        }
        // The resource name of the failing ID goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
