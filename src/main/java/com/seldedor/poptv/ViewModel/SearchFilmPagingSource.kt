/*
 * Pages the titles of one catalog category, serving the first page from catalog data the caller
 * already holds and fetching later pages from the server. Each load runs on an IO thread, and any
 * failure in the returned Single becomes LoadResult.Error, so Paging shows an error state. Page
 * keys are plain page numbers starting at 1.
 */
package com.seldedor.poptv.ViewModel

import android.text.TextUtils
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class SearchFilmPagingSource(val id: String?, val catalog_detail: CatalogDetail?) :
    RxPagingSource<Int, TitleInfo>() {


    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, TitleInfo>> {
        // Paging passes a null key on the initial load, so the first load is page 1.
        val pageNumber = params.key ?: 1
        // The first page is served from the catalog data that is already loaded
        val loadResut: Single<LoadResult<Int, TitleInfo>>? =
            if (pageNumber == 1 && catalog_detail?.data != null) Single.create<LoadResult<Int, TitleInfo>> { emitter ->
                emitter.onSuccess(
                    LoadResult.Page(
                        data = catalog_detail?.data ?: emptyList(),
                        prevKey = if (pageNumber <= 1) null else pageNumber - 1,
                        nextKey = if(catalog_detail?.data.isNullOrEmpty()) null else pageNumber + 1))
            }
            else {
                // With no next page URL there is nothing to request, and an empty last page is returned.
                val nextPageUrl = catalog_detail?.next_page_url ?: ""
                // The else branch is also taken for page 1 when the caller's catalog data is null,
                // so page 1 is then requested from the server like any other page.
                if (!TextUtils.isEmpty(nextPageUrl)) {
                    // Last path segment of the next page url, without its query
                    val index = nextPageUrl.split("?")[0].lastIndexOf("/")
                    // For example, a next_page_url of list/drama?page=2 is cut to list/drama and
                    // yields drama, which is passed as the endpoint segment for every page loaded
                    // here.
                    val pageUrlParam = nextPageUrl.split("?")[0].substring(index + 1)
                    val apis: ApiNetworkService? =
                        RetrofitApiClientInstance.getRetrofit(null)?.create(ApiNetworkService::class.java)
                    val data = apis?.let {
                        val x: String? =
                            CredentialUtils.getXteaPrivateKey(POPTVApplication.appContext!!)
                        // The category id is sent encrypted with the key from CredentialUtils,
                        // while the page number goes as a separate argument.
                        val parameter = JSONObject()
                        parameter.put("category_id", id)
                        val params = CredentialUtils.getEncryptedParamsParameter(x, parameter.toString())
                        it.getAPIFilmSearchTagTitleList(
                            pageUrlParam, params, pageNumber
                        )
                    }
                    data!!.map {
                        // A null catalog_detail_info makes this mapping return null, which RxJava
                        // reports as an error, so it ends up as LoadResult.Error below. An empty
                        // data list gives nextKey null and ends paging.
                        it.catalog_detail_info?.run {
                            LoadResult.Page<Int, TitleInfo>(
                                data = this.data
                                    ?: emptyList(),
                                prevKey = if (pageNumber <= 1) null else pageNumber - 1,
                                nextKey = if (this.data.isNullOrEmpty()) null else pageNumber + 1
                            )

                        }
                    }
                } else {
                    // No further pages exist, so the list ends with an empty page.
                    Single.just(
                        LoadResult.Page<Int, TitleInfo>(
                            data = emptyList(),
                            prevKey = if (pageNumber <= 1) null else pageNumber - 1,
                            nextKey = null
                        )
                    )
                }
            }

        return loadResut!!.subscribeOn(Schedulers.io()).onErrorReturn {LoadResult.Error(it) }

    }

    /**
     * For example, an anchor page with prevKey 2 refreshes from page 3, and the first page, with
     * prevKey null and nextKey 2, refreshes from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, TitleInfo>): Int? {
        // A refresh starts at the page holding the anchor item.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }
}
