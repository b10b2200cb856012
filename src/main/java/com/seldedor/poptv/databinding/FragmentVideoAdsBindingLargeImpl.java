package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The large variant of this layout holds the same views as the default one.
 */
public class FragmentVideoAdsBindingLargeImpl extends FragmentVideoAdsBindingImpl {

    public FragmentVideoAdsBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only delegates. The large layout uses the same five slots as the default one.
        super(bindingComponent, root);
    }
}
