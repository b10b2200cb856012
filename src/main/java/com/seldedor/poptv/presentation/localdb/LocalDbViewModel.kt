/*
 * Exposes the local watch list use case as LiveData: each call starts a liveData coroutine that
 * runs the use case for the given page and emits its one result.
 */
package com.seldedor.poptv.presentation.localdb

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase

class LocalDbViewModel(private val mLocalWatchListUseCase: LocalWatchListUseCase) :
    ViewModel(){

    fun getWatchList(page: Int) : LiveData<List<TitleInfo>> = liveData {
        val result = mLocalWatchListUseCase.execute(page)
        emit(result)
    }

    /**
     * Follows the same flow as getWatchList but calls executeContinued for the continued list.
     */
    fun getContinuedWatchList(page: Int) : LiveData<List<TitleInfo>> = liveData {
        val result = mLocalWatchListUseCase.executeContinued(page)
        emit(result)
    }

}
