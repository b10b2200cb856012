/*
 * Holds references to the card, delete icon, download progress frame, two images and play view of
 * the revised film row layout. The root is itself a CardView, and it also fills the cardView
 * field, so rootView and cardView are the same object. bind checks the five remaining children in
 * order and throws on the first missing one; inflate methods create the layout and then delegate
 * to bind.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedor.poptv.R;

public final class FilmRowRevisedBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * This is the same object that getRoot returns; no child lookup fills it.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView deleteIcon;
    @NonNull
    public final FrameLayout dwnProgress;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final TextView play;

    private FilmRowRevisedBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull TextView deleteIcon, @NonNull FrameLayout dwnProgress,
            @NonNull ImageView image, @NonNull ImageView image1, @NonNull TextView play) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.deleteIcon = deleteIcon;
        this.dwnProgress = dwnProgress;
        this.image = image;
        this.image1 = image1;
        this.play = play;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FilmRowRevisedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilmRowRevisedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters only. The view is attached by the addView below
        // when requested, which throws if parent is null.
        View root = inflater.inflate(R.layout.film_row_revised, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilmRowRevisedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any child lookup, so a root that is not a CardView throws
            // ClassCastException before any missing-view check can run.
            CardView cardView = (CardView) rootView;

            // From here on, id follows each lookup, so a break reports the first missing child.
            // For example, a layout without dwn_progress leaves id at R.id.dwn_progress.
            id = R.id.delete_icon;
            TextView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.dwn_progress;
            FrameLayout dwnProgress = ViewBindings.findChildViewById(rootView, id);
            if (dwnProgress == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.play;
            TextView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            // rootView and cardView receive the same instance, which was cast twice.
            return new FilmRowRevisedBinding((CardView) rootView, cardView, deleteIcon, dwnProgress,
                    image, image1, play);
        }
        // The missing ID is turned into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
