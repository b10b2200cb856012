/*
 * Loads search sections page by page for Paging 3 through RxJava. Each load builds an API service
 * from the shared Retrofit instance and picks the search endpoint by the user's saved mode. It
 * turns each returned item into a section model that carries its own title pager from
 * getFilmPager, and wraps the list in a page whose keys follow the response's next page URL. The
 * request runs on the io scheduler, and any error is returned as LoadResult.Error rather than
 * thrown.
 */
package com.seldedor.poptv.ViewModel

import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.model.SearchSectionUIModel
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

class PagingSearchSource(val getFilmPager: (seachableId: String?, type: CatalogDetail?) -> Flowable<PagingData<TitleInfo>>,
                         val eeeee: Flowable<PagingData<TitleInfo>>): RxPagingSource<Int, SearchSectionUIModel>() {


    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, SearchSectionUIModel>> {

        // Page keys start at 1, and the first load comes with a null key.
        val currentAPIPageNumber = params.key ?: 1
        val retrofit : Retrofit? = RetrofitApiClientInstance.getRetrofit(null)
        val apiService = retrofit?.create(ApiNetworkService::class.java)

        // The "searchtag" endpoint is used only when the saved mode equals the entertainment name,
        // otherwise "kidssearchtag".
        return apiService?.getAPISearchTagList((if (UserPreferences.getCurrentSelectedMode(POPTVApplication.appContext) == PoptvModeSelection.entertainment.name) "searchtag" else "kidssearchtag"), currentAPIPageNumber)?.map<LoadResult<Int, SearchSectionUIModel>> { responseModel ->
            val listItems: ArrayList<SearchSectionUIModel> = ArrayList<SearchSectionUIModel>()
            run {
                // A null publish_content or data leaves the list empty, which ends paging with a
                // null next key. On page 2 with items and a non-blank next page URL, the next key
                // is 3.
                responseModel.publish_content?.data?.let {
                    items -> listItems.addAll(items.map { item ->
                    SearchSectionUIModel(item.id,item.name,item.image,item.catalog_detail, getFilmPager(item.id, item.catalog_detail))
                                                     })}
                // A previous key is only given past the first page while a next page URL is present
                LoadResult.Page(data = listItems,
                    prevKey = if (currentAPIPageNumber > 1) if (!responseModel.publish_content?.next_page_url.isNullOrBlank()) currentAPIPageNumber - 1 else null else null,
                    nextKey = if (listItems.isEmpty()) null else if (responseModel.publish_content?.next_page_url.isNullOrBlank()) null else currentAPIPageNumber + 1
                )}
        }?.subscribeOn(Schedulers.io())
            ?.onErrorReturn{error -> LoadResult.Error(error)}!!
    }

    /**
     * Works out which page to reload near the anchor: a prevKey of 2 gives 3, otherwise a nextKey
     * of 4 gives 3. With no anchor or neither key, it returns null.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchSectionUIModel>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

}
