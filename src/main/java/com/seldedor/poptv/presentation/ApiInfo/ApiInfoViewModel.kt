/*
 * Exposes remote API information to the UI as LiveData, obtained from the injected use case.
 */
package com.seldedor.poptv.presentation.ApiInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.seldedor.poptv.data.model.ApiInfo
import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase

class ApiInfoViewModel constructor(
    private val getApiInfoRemoteUseCase: GetApiInfoRemoteUseCase
) : ViewModel() {


    /**
     * Each call returns a fresh LiveData whose fetch starts once it is observed.
     */
    fun getApiInformation(): LiveData<ApiInfo> = liveData {
        emit(getApiInfoRemoteUseCase.execute())
    }
}
