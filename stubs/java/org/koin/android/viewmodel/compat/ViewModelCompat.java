// Shim for Koin's old org.koin.android.viewmodel.compat.ViewModelCompat (the served 2.2.2 one binds
// android.arch): hands on to the served org.koin.androidx.viewmodel.compat.ViewModelCompat.
package org.koin.android.viewmodel.compat;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

public final class ViewModelCompat {

    private ViewModelCompat() {
    }

    public static <T extends ViewModel> Lazy<T> viewModel(ViewModelStoreOwner owner, Class<T> clazz) {
        return org.koin.androidx.viewmodel.compat.ViewModelCompat.viewModel(owner, clazz);
    }
}
