/*
 * Supplies pages of TitleInfo for a category or actor collection to the Paging library through
 * RxJava Singles. Page 0 comes from titles already held in catalog_detail when it has them. Other
 * pages are fetched from the API at catalog_detail's next page url. A connected hotspot server,
 * when known, is tried first. Each result or error ends as a LoadResult keyed by page number.
 */
package com.seldedor.poptv.ViewModel

import android.content.Context
import android.text.TextUtils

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

/**
 * With a null catalog_detail there are no cached titles and no next page url, so every load ends
 * as an error result. categoryStyle must parse as an Int.
 */
class CollectionPagingSource(
    val context: Context,
    val categoryId: String,
    val categoryStyle: String,
    val catalog_detail: CatalogDetail?) : RxPagingSource<Int, TitleInfo>() {


    /**
     * A null key (initial load) means page 0.
     */
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, TitleInfo>> {
        // Start refresh at page 0 if undefined.
        val page = params.key ?: 0

        // Stays null only when a network page is needed but the next page url is absent or empty.
        val single: Single<LoadResult<Int, TitleInfo>>? =
            if (page == 0 && catalog_detail?.data != null) {
                // Serves cached titles without a request. For example, 12 cached titles give
                // prevKey null and nextKey 1, while an empty cached list gives nextKey null,
                // ending the list.
                Single.create { emitter: SingleEmitter<LoadResult<Int, TitleInfo>> ->
                    val collection = catalog_detail?.data
                    emitter.onSuccess(
                        LoadResult.Page(
                            data = collection ?: emptyList(),
                            prevKey = if (page == 0) null else page - 1,
                            nextKey = if (collection.isNullOrEmpty()) null else page + 1
                        )
                    )
                }
            } else {
                // The same url serves every network page; the page number travels as a separate
                // request argument.
                val next_page_url = catalog_detail?.next_page_url ?: ""

                if (!TextUtils.isEmpty(next_page_url)) {
                    val retrofit = RetrofitApiClientInstance.getRetrofit(null)
                    val apiService = retrofit?.create(ApiNetworkService::class.java)
                    val processedUrl =
                        UrlUtils.getQueryString(next_page_url, "api") as String

                    // Style 1 sends actor_id and the page once; any other number sends category_id
                    // and the page for both of the last two arguments.
                    var main_single: Single<ItemListDataInfo>? = when (categoryStyle.toInt()) {
                        1 -> apiService?.getAPIActorFilmTitleList(
                            processedUrl,
                            CredentialUtils.getEncryptedParamsParameter(
                                CredentialUtils.getXteaPrivateKey(context),
                                JSONObject().apply { put("actor_id", categoryId) }.toString()
                            ),
                            page
                        )
                        else -> apiService?.getAPIFilmTitleList(
                            processedUrl,
                            CredentialUtils.getEncryptedParamsParameter(
                                CredentialUtils.getXteaPrivateKey(context),
                                JSONObject().apply { put("category_id", categoryId) }.toString()
                            ),
                            page,
                            page
                        )
                    }

                    // A known local hotspot server makes the hotspot path the primary source for
                    // the first network page, the one the next page url names.
                    if (ValidateConnectionUtils.lPopTvServer.size > 0 && page == (if (catalog_detail?.data != null) 1 else 0)) {
                        // With cached titles, the hotspot path runs for page 1, since page 0 came
                        // from memory; without them, it runs for page 0.
                        val retrofitHotspot = RetrofitHotspotClientInstance.getRetrofit(
                            UserPreferences.getConnectedServerDownloadURL(context))
                        val apiServiceHotspot =
                            retrofitHotspot?.create(ApiNetworkService::class.java)
                        // The hotspot request uses the next page url under packagefile/, passed
                        // through getFinalCDNURL, rather than the api query value.
                        val nextPageURL = UrlUtils.getFinalCDNURL(
                            UrlUtils.combineUrl("packagefile/", next_page_url)
                        )

                        val single2: Single<ItemListDataInfo>? =
                            apiServiceHotspot?.getCategoryRowTitleFromHotspot(nextPageURL)
                        // Try the hotspot first and fall back to the API request on error.
                        main_single = single2!!.onErrorResumeNext(main_single!!)
                    }

                    // Uses actor data if non-empty, else top-level data if non-empty, else
                    // catalog_detail_info data or an empty list. For example, empty actor data
                    // plus 20 titles in data yields those 20 with nextKey page + 1. An empty
                    // result gets nextKey null, which stops further loads.
                    main_single
                        ?.map { itemCatalagoInfo ->
                            if (itemCatalagoInfo?.catalog_actor_info != null &&
                                itemCatalagoInfo?.catalog_actor_info?.data?.size!! > 0
                            ) {
                                val collection = itemCatalagoInfo.catalog_actor_info?.data
                                LoadResult.Page(
                                    data = collection ?: emptyList(),
                                    prevKey = if (page == 0) null else page - 1,
                                    nextKey = if (collection.isNullOrEmpty()) null else page + 1
                                )
                            } else if (itemCatalagoInfo?.data != null &&
                                itemCatalagoInfo?.data?.size!! > 0
                            ) {
                                val collection = itemCatalagoInfo.data
                                LoadResult.Page(
                                    data = collection ?: emptyList(),
                                    prevKey = if (page == 0) null else page - 1,
                                    nextKey = if (collection.isNullOrEmpty()) null else page + 1
                                )
                            } else {
                                val collection = itemCatalagoInfo?.catalog_detail_info?.data
                                LoadResult.Page(
                                    data = collection ?: emptyList(),
                                    prevKey = if (page == 0) null else page - 1,
                                    nextKey = if (collection.isNullOrEmpty()) null else page + 1
                                )
                            }
                        }
                } else null
            }

        // A missing request becomes a failed Single so it reaches onErrorReturn like other errors.
        val main_single: Single<LoadResult<Int, TitleInfo>> =
            single ?: Single.create { emitter: SingleEmitter<LoadResult<Int, TitleInfo>> ->
                emitter.onError(Throwable("Null"))
            }

        // onErrorReturn sits after map, so hotspot-plus-API failures and the missing request reach
        // Paging as LoadResult.Error, not an error signal.
        return main_single
            .subscribeOn(Schedulers.io())
            .onErrorReturn { throwable -> LoadResult.Error(throwable) }
    }

    override fun getRefreshKey(state: PagingState<Int, TitleInfo>): Int? {
        // Try to find the page key of the closest page to anchorPosition, from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // For example, prevKey 2 gives 3; a first page with nextKey 1 gives 0.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
