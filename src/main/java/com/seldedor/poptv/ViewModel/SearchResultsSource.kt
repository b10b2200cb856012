/*
 * Pages keyword search results from the server, choosing the entertainment or kids search endpoint
 * by the mode saved in UserPreferences. Each page number is requested with the keyword encrypted.
 * The response's details and next_page_url decide the page keys.
 */
package com.seldedor.poptv.ViewModel

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class SearchResultsSource(val keyword: String ) : RxPagingSource<Int, TitleInfo>() {

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, TitleInfo>> {
        val pageNumber = params.key ?: 1

        val apis: ApiNetworkService? =
            RetrofitApiClientInstance.getRetrofit(null)?.create(ApiNetworkService::class.java)
        val data = apis?.let{
            // Any mode other than entertainment selects kidscatalogsearch.
            val urlParam = if(UserPreferences.getCurrentSelectedMode(POPTVApplication.appContext).equals(PoptvModeSelection.entertainment.name)) "catalogsearch" else "kidscatalogsearch"
            val x: String? =
                CredentialUtils.getXteaPrivateKey(POPTVApplication.appContext!!)
            val parameter = JSONObject()
            parameter.put("keyword", keyword)
            val params = CredentialUtils.getEncryptedParamsParameter(x, parameter.toString())
            it.getAPIKeywordsFilmList(urlParam, params, pageNumber) }

        // A null details object or a null data list makes the mapping fail, and that failure
        // becomes LoadResult.Error.
        val loadresult: Single<LoadResult<Int, TitleInfo>> = data!!.map { responseModel ->
            val catalogdetails = responseModel!!.details
                catalogdetails?.let {

                        // A blank next_page_url marks the last page and clears both keys. A null
                        // one clears prevKey but still allows nextKey. For example, page 3 with 20
                        // items and a non-blank next_page_url gets prevKey 2 and nextKey 4, while
                        // page 3 with a blank one gets neither.
                        LoadResult.Page<Int, TitleInfo>(
                            data = it.data!!,
                        prevKey = if (pageNumber > 1 && !responseModel.next_page_url.isNullOrBlank()) pageNumber - 1 else null,
                        nextKey = if (!it.data?.isEmpty()!! && responseModel.next_page_url?.isBlank() != true) pageNumber + 1 else null)
                    }


        }
        return loadresult.subscribeOn(Schedulers.io()).onErrorReturn { LoadResult.Error(it) }

    }

    override fun getRefreshKey(state: PagingState<Int, TitleInfo>): Int? {
        // A refresh starts at the page holding the anchor item.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
