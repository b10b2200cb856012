/*
 * Hands out ApiInfoViewModel instances, each built on the one use case passed to this factory.
 */
package com.seldedor.poptv.presentation.ApiInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase

/**
 * Builds ApiInfoViewModel around the given use case.
 */
class ApiInfoViewModelFactory(
    private val getApiInfoRemoteUseCase: GetApiInfoRemoteUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any unrelated class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ApiInfoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ApiInfoViewModel(getApiInfoRemoteUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
