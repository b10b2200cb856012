/*
 * Holds paging data and keyed refresh subjects shared between screens. get() goes through
 * SharedViewModelFactory, which keeps a single static instance, so every store receives the same
 * object.
 */
package com.seldedor.poptv.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.paging.PagingData

import com.seldedor.poptv.data.model.PublishContent
import com.seldedor.poptv.data.model.TitleInfo

import io.reactivex.subjects.BehaviorSubject

import org.json.JSONObject

class SharedViewModel : ViewModel() {
    var pagingData: PagingData<TitleInfo>? = null
    var featuredItem: PagingData<PublishContent>? = null

    /**
     * Each key maps to its own subject, and a late subscriber still receives that key's most
     * recent JSONObject.
     */
    val itemRefreshSubjectBehaviour = HashMap<String, BehaviorSubject<JSONObject>>()

    companion object {
        fun get(            viewModelStore: ViewModelStore
        ): SharedViewModel {
            return ViewModelProvider(
                viewModelStore, SharedViewModelFactory()
            ).get(SharedViewModel::class.java)
        }
    }


}
