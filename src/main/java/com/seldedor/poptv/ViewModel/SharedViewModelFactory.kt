package com.seldedor.poptv.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SharedViewModelFactory  : ViewModelProvider.Factory {

    companion object {
        /**
         * Process-wide cache held in the companion, so entries outlive any single ViewModelStore.
         */
        val hashMapViewModel = HashMap<String, ViewModel>()


        fun addViewModel(key: String, viewModel: ViewModel) {
            hashMapViewModel.put(key, viewModel)
        }

        fun getViewModel(key: String): ViewModel? {
            return hashMapViewModel.get(key)
        }
    }

    /**
     * Returns the shared instance for the given `Class`.
     *
     *
     * @param modelClass a `Class` whose instance is requested
     *
     * @param <T>        The type parameter for the ViewModel.
     * @return the cached SharedViewModel, created on first request
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only SharedViewModel is served; any other requested class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(SharedViewModel::class.java)) {
            var className = SharedViewModel::class.java.name
            if (hashMapViewModel.containsKey(className)) {
                return (getViewModel(className) as T)
            } else {
                // Created once on the first request under its class name, then returned from the
                // map on every later request.
                addViewModel(className, SharedViewModel())
                return (getViewModel(className) as T)
            }
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
