/*
 * Builds RxJava paging streams for search: a pager of search sections, plus pagers of titles per
 * section or per typed key. All three pagers share PAGING_CONFIG and are cached in viewModelScope.
 * The section source receives getFilmPagerCallback so it can open a nested title pager for each
 * section.
 */
package com.seldedor.poptv.ViewModel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.cachedIn
import androidx.paging.rxjava2.flowable

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.model.SearchSectionUIModel

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class SearchViewModel(application: POPTVApplication) : AndroidViewModel(application) {

    var poptvApplication: POPTVApplication = application
    /**
     * BehaviorSubject replays its latest value to each new subscriber, and with LATEST a slow
     * consumer gets only the newest PagingData.
     */
    private val myRefreshListSubject = BehaviorSubject.create<PagingData<TitleInfo>>()

    public override fun onCleared() {
        super.onCleared()
    }



    /**
     * With 5 items per page and prefetchDistance 3, the next page loads when the reader is within
     * 3 items of the loaded end.
     */
    val PAGING_CONFIG: PagingConfig = PagingConfig(
        pageSize = 5,
        prefetchDistance = 3
    )

    /**
     * Each call builds a new Pager, and cachedIn keeps its stream alive until viewModelScope is
     * cleared.
     */
    fun getNewPager(): Flowable<PagingData<SearchSectionUIModel>> {
        return Pager(
                PAGING_CONFIG

                , pagingSourceFactory = {
                    PagingSearchSource(this::getFilmPagerCallback, myRefreshListSubject.toFlowable(BackpressureStrategy.LATEST))
                }
            )
            .flowable.cachedIn(viewModelScope)
    }
     /**
      * id and catalog_detail are passed to SearchFilmPagingSource unchanged, nulls included.
      */
     internal fun getFilmPagerCallback( id: String?,
                               catalog_detail: CatalogDetail?
    ): Flowable<PagingData<TitleInfo>>{
        return Pager(
                PAGING_CONFIG,
                pagingSourceFactory = {
                    SearchFilmPagingSource(id, catalog_detail)
                }
            )
            .flowable.cachedIn(viewModelScope)
    }

    fun   getSearchKeyPager(  enterkey: String): Flowable<PagingData<TitleInfo>>{
        return Pager(
                PAGING_CONFIG,
                pagingSourceFactory = {
                    SearchResultsSource(enterkey)
                }
            )
            .flowable.cachedIn(viewModelScope)
    }

}
