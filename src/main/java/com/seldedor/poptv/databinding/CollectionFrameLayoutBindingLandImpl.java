package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The land variant of this layout holds the same views as the default one.
 */
public class CollectionFrameLayoutBindingLandImpl extends CollectionFrameLayoutBindingImpl {

    public CollectionFrameLayoutBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Both orientations map the same ids to the same slots, so the parent constructor serves
        // unchanged.
        super(bindingComponent, root);
    }
}
