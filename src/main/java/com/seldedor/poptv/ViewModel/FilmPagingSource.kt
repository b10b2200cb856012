/*
 * Supplies pages of TitleInfo for one category's film list to the Paging library through RxJava 2,
 * with integer page numbers as keys. The first load, with no key, is served straight from the
 * CatalogDetail already held in memory, and its next key is read from that detail's next_page_url.
 * Later pages go to the cloud API with an encrypted JSON body carrying the category id. When a
 * hotspot server is known and the page matches the one named by next_page_url, the hotspot is
 * asked first and the cloud request is kept as the fallback. Each response becomes a page whose
 * next key is the current page plus one, and every failure is returned as LoadResult.Error instead
 * of an error signal.
 */
package com.seldedor.poptv.ViewModel

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import com.seldedor.poptv.network.api.RetrofitHotspotClientInstance
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class FilmPagingSource(
    val context: Context,
    val categoryId: String,
    val categoryStyle: String,
    val catalog_detail: CatalogDetail?
) : RxPagingSource<Int, TitleInfo>() {

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, TitleInfo>> {
        // A missing key means the initial load, treated as page 0.
        var nextPageNumber = params.key ?: 0
        var single: Single<LoadResult<Int, TitleInfo>>? = null

        //check for local data
        if (nextPageNumber == 0 && catalog_detail?.data != null) {
            // The next key for the in-memory page is the value pulled from next_page_url; a blank
            // URL gives "" so that nextKey below becomes null and paging stops after this page.
            val nextPageURL: String? =
                if (catalog_detail.next_page_url.isNullOrBlank()) ""
                else UrlUtils.getQueryString(catalog_detail.next_page_url, null)

            // Emits the in-memory page without any network call; an empty data list also ends
            // paging with a null nextKey.
            single = Single.create { emitter: SingleEmitter<LoadResult<Int, TitleInfo>> ->
                emitter.onSuccess(
                    LoadResult.Page(
                        data = catalog_detail?.data ?: emptyList(),
                        prevKey = null,
                        nextKey = if (catalog_detail?.data.isNullOrEmpty()) null
                        else if (nextPageURL.isNullOrBlank()) null else nextPageURL.toInt()
                    )
                )
            }
        } else if (!catalog_detail?.next_page_url.isNullOrBlank()) {

            //Query string value stored under "api" in the next page URL
            val url =
                UrlUtils.getQueryString(catalog_detail?.next_page_url, "api") as String

            // Stays null when the Retrofit client can't be built, which leads to the error result
            // at the end of this method.
            var api: Single<ItemListDataInfo>? = null
            val serviceApi: ApiNetworkService? =
                RetrofitApiClientInstance.getRetrofit(null)
                    ?.create(ApiNetworkService::class.java)
            if (null != serviceApi) {
                // The category filter is sent as a JSON object such as {"category_id":"12"},
                // encrypted with the key obtained from the context.
                val xteaPrivateKey =
                    CredentialUtils.getXteaPrivateKey(context)
                val jsonObject = JSONObject()
                jsonObject.put("category_id", categoryId)
                // The current page number is passed in both numeric parameters.
                api = serviceApi.getAPIFilmTitleList(
                    url,
                    CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonObject.toString()),
                    nextPageNumber, nextPageNumber)
            }


            //check for remote data for hotspot
            //if lpop-tv is connected, the page named by the next page url is called from the lpop tv url and falls back to the cloud api on error
            if (ValidateConnectionUtils.lPopTvServer.isNotEmpty()
                && UrlUtils.getQueryString(catalog_detail?.next_page_url, null)?.toIntOrNull() == nextPageNumber) {

                // Replaces the cloud request with a hotspot request for the next_page_url file
                // under "packagefile/" on the CDN URL; if the hotspot call fails,
                // onErrorResumeNext subscribes to the cloud request built above instead.
                api = RetrofitHotspotClientInstance.getRetrofit(UserPreferences.getConnectedServerDownloadURL(context))
                    ?.create(ApiNetworkService::class.java)
                    ?.getCategoryRowTitleFromHotspot(UrlUtils.getFinalCDNURL(
                        UrlUtils.combineUrl(
                            "packagefile/",
                            catalog_detail?.next_page_url!!)))!!
                    .onErrorResumeNext(api)
            }


            api?.let {
                    // Picks the first non-empty list in a fixed order: actor info, then plain
                    // data, then catalog detail info; for example 20 items on page 3 give nextKey
                    // 4.
                    single = it.map { itemCatalagoInfo: ItemListDataInfo ->
                        //Parsing catelog_actor_data
                        if (itemCatalagoInfo.catalog_actor_info != null) {
                            if (itemCatalagoInfo.catalog_actor_info!!.data?.size!! > 0) {
                                val data = itemCatalagoInfo.catalog_actor_info!!.data
                                return@map LoadResult.Page(
                                    data = data ?: emptyList(),
                                    prevKey = null,
                                    nextKey = if (data.isNullOrEmpty()) null
                                    else nextPageNumber + 1
                                )
                            }
                        }

                        //Parsing catelog_data
                        if (itemCatalagoInfo.data != null) {
                            if (itemCatalagoInfo.data!!.size > 0) {
                                val data = itemCatalagoInfo.data!!
                                return@map LoadResult.Page(
                                    data = data,
                                    prevKey = null,
                                    nextKey = if (data.isNullOrEmpty()) null
                                    else nextPageNumber + 1
                                )
                            }
                        }

                        //Parsing catelog_detail_data
                        val data = itemCatalagoInfo.catalog_detail_info?.data
                        // When neither earlier list has items, this page may be empty, and its
                        // null nextKey then ends paging.
                        return@map LoadResult.Page(
                            data = data ?: emptyList(),
                            prevKey = null,
                            nextKey = if (data.isNullOrEmpty()) null
                            else nextPageNumber + 1
                        )
                    }
                }

        }

        // Runs the request on the IO scheduler and turns any error, including a network failure,
        // into LoadResult.Error so the Paging library shows an error state.
        var pageObservable = single?.subscribeOn(Schedulers.io())?.onErrorReturn { e: Throwable ->
            LoadResult.Error(
                e
            )
        }

        // Reached when no single was built: there is no local first page and no next_page_url, or
        // the API service could not be created.
        if (single == null) {
            val failSinglePage = Single.create { emitter: SingleEmitter<LoadResult<Int, TitleInfo>> ->
                emitter.onError(Throwable("Null"))
            }
            pageObservable =
                failSinglePage.subscribeOn(Schedulers.io())
                    .onErrorReturn { t: Throwable -> LoadResult.Error(t) }
        }

        // Not null here, since either the chain above or the fallback error single has been
        // assigned.
        return pageObservable!!
    }


    /**
     * Pages made here always have a null prevKey, so the refresh key comes from nextKey minus one;
     * for example a closest page with nextKey 4 gives 3. A last page with a null nextKey gives
     * null, and the reload then starts again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, TitleInfo>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            // This loads starting from previous page,
            // but since PagingConfig.initialLoadSize spans
            // multiple pages, the initial load will still load items
            // centered around anchorPosition. This also prevents needing
            // to immediately launch prepend due to
            // newPagingSource() at the cost of always prepend on each
            // new generation of PagingSource even if we didn't need to.
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
