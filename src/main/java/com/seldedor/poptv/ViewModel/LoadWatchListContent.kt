/*
 * Pages locally stored titles for either the watch list or the continued-watching list, chosen by
 * the type string. The use case is resolved lazily through Koin. Page numbers start at 1 and
 * advance until a page comes back empty.
 */
package com.seldedor.poptv.ViewModel

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase

import kotlin.Lazy

import org.koin.java.KoinJavaComponent

class LoadWatchListContent(private val type: String) : PagingSource<Int,TitleInfo> (){
    /**
     * The use case is resolved from Koin only on the first access to value, inside load.
     */
    private val mLocalContinuedWatchListUseCase: Lazy<LocalWatchListUseCase> = KoinJavaComponent.inject<LocalWatchListUseCase>(com.seldedor.poptv.domain.usecase.LocalWatchListUseCase::class.java)
    override fun getRefreshKey(state: PagingState<Int, TitleInfo>): Int? {
        // The refresh key is rebuilt from the page nearest the anchor: its prevKey plus 1, or else
        // its nextKey minus 1. For example, a page with prevKey 2 gives 3.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TitleInfo> {
        // Start refresh at page 1 if undefined.
        val nextPage = params.key ?: 1
        // Only type "1" uses execute. Any other value, including an empty string, uses
        // executeContinued.
        val response = if(type != "1")
            mLocalContinuedWatchListUseCase.value.executeContinued(nextPage)
        else
            mLocalContinuedWatchListUseCase.value.execute(nextPage)
            // A null or empty response both become an empty list.
            val lst = if(response.isNullOrEmpty())
            emptyList()
        else
            response
        // An empty page sets nextKey to null, so loading stops only after one empty page. For
        // example, page 3 returning nothing gives prevKey 2 and nextKey null.
        return LoadResult.Page(
            data = lst,
            prevKey = if(nextPage == 1) null else nextPage-1,
            nextKey = if(lst.isEmpty()) null else nextPage+1
        )
    }

}
