/*
 * Gives screens the watch-list and download state of titles and lets them add or remove watch-list
 * entries, sending an analytics event when a title is added. It also builds episode-list requests
 * that try a hotspot server's packaged file before the remote API, and serves paged "you may like"
 * and sponsor lists. Every database query is keyed by the stored user login, the title's
 * catalog_publish_id and the currently selected mode, all read from UserPreferences at call time.
 * Koin resolves the injected helpers on first `.value` access. Both PagingSource classes return
 * one page with no previous or next key, so each pager loads a single page.
 */
package com.seldedor.poptv.ViewModel

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.PagingRx
import com.google.gson.Gson
import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.YMLGlobalData
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.domain.usecase.GetRemoteApiCallUseCase
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import com.seldedor.poptv.network.api.RetrofitHotspotClientInstance
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class TitlesViewModel(private val application: POPTVApplication) : AndroidViewModel(application) {

    var getUpdatedWatchList = MutableLiveData<TitleLocalListChanges>(TitleLocalListChanges.defualt)

    private val mLocalContinuedWatchListUseCase: Lazy<LocalWatchListUseCase> =
        KoinJavaComponent.inject(LocalWatchListUseCase::class.java)
    val mDataBaseHelper: Lazy<DataBaseHelper> =
        KoinJavaComponent.inject(DataBaseHelper::class.java)
    private val getRemoteApiCallUseCase: Lazy<GetRemoteApiCallUseCase> =
        KoinJavaComponent.inject(GetRemoteApiCallUseCase::class.java)

    /**
     * Both pagers share this page size, but both sources ignore the requested load size and return
     * their whole list in one page.
     */
    val PAGING_CONFIG = PagingConfig(pageSize = 10)

    public override fun onCleared() {
        super.onCleared()
    }

    /**
     * The login and mode are read once, when this is called, so the returned LiveData keeps
     * following the old mode after a mode switch until it is called again.
     */
    fun isAddedInWatchList(catalog_publish_id: String): LiveData<List<LibraryData>> {
        return mDataBaseHelper.value.poptvQueryDao().getAddedInWatchList(
            UserPreferences.getUserLogin(application), catalog_publish_id, UserPreferences.getCurrentSelectedMode(application)
        )
    }

    /**
     * The query LiveData is built first and returned unchanged. The downloader check below only
     * adds a side effect when the FileDownloader service is not connected.
     */
    fun isTitleAddedInInDownloads(catalog_publish_id: String): LiveData<List<MarkToDownload>> {
        val markedTitle = mDataBaseHelper.value.poptvQueryDao().getMarkedTitle(
            UserPreferences.getUserLogin(application), catalog_publish_id, UserPreferences.getCurrentSelectedMode(application)
        )

        if (!FileDownloader.getImpl().isServiceConnected) {
            GlobalMethod.getForceReDownloads(application)
        }

        return markedTitle
    }

    /**
     * Same key as isTitleAddedInInDownloads, exposed as an Rx Flowable and without the
     * downloader-service check.
     */
    fun getDownloadsInformations(catalog_publish_id: String): Flowable<List<MarkToDownload>> {

        return mDataBaseHelper.value.poptvQueryDao().getMarkedTitleFlowData(
            UserPreferences.getUserLogin(application), catalog_publish_id, UserPreferences.getCurrentSelectedMode(application)
        )
    }

    /**
     * The liveData block runs once the result is first observed. It emits nothing if the JSON
     * cannot be turned into a model or the use case returns null.
     */
    fun addRemoveWatchList(json: JSONObject): LiveData<LibraryData> {
        return liveData {
            val model = ControlDBHelper.createModelClassForHome(json)
            if (model != null) {
                val libraryData =
                    mLocalContinuedWatchListUseCase.value.executeInsertDeleteWatchList(model)
                if (libraryData != null) {
                    // The event is sent only when the result is "1". The entry is emitted for any
                    // non-null result, so observers see removals too.
                    if (libraryData.addRemoveWatchList.equals("1")) {

                        // Track the title being added to the watch list.
                        var name = HomeFragment.setSuffix(json)
                        // A "title" key replaces the suffix-based name, even when the title is
                        // empty, which then skips the event.
                        if (json.has("title"))
                            name = json.getString("title")

                        // The event is sent only when both owner_id and a name are non-empty.
                        // A missing owner_id reads as empty and a missing type is sent as empty,
                        // so the emit below still happens.
                        if (!TextUtils.isEmpty(json.optString("owner_id")) && !TextUtils.isEmpty(name)) {

                            val bundle = Bundle()
                            bundle.putString("section", "add_to_wishlist")
                            bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                            // A title without catalog_publish_id is reported with item_id "0".
                            bundle.putString(
                                "item_id",
                                if (json.has("catalog_publish_id"))
                                    json.getString("catalog_publish_id")
                                else "0"
                            )
                            bundle.putString(
                                "content_type",
                                json.optString("type")
                            )
                            // getString cannot throw here because the condition above already
                            // found a non-empty owner_id.
                            bundle.putString("OwnerID", json.getString("owner_id"))
                            bundle.putString(
                                "genre",
                                ControlDBHelper.getTypedValues(json, "category_name")
                            )
                            bundle.putString("actor", ControlDBHelper.getTypedValues(json, "actor_name"))
                            bundle.putString("director", ControlDBHelper.getTypedValues(json, "director_name"))
                            bundle.putString("tags", ControlDBHelper.getTypedValues(json, "tags"))

                            // If the application instance is null, the event is dropped silently.
                            POPTVApplication.instance?.trackEvent(
                                "select_content",
                                bundle
                            )
                        }
                    }
                    emit(libraryData)
                }
            }
        }
    }

    /**
     * The "offset" key must be present in params, and it must parse as an integer when the hotspot
     * branch runs. The whole params map is JSON-encoded and encrypted with the XTEA key, and
     * offset is also passed twice as plain arguments. Returns null when no remote Retrofit
     * instance is available and no hotspot server is set.
     */
    fun getEpisodeSignleApi(
        nextUrl: String,
        params: Map<String, String>
    ): Single<ItemListDataInfo>? {
        var serviceCall: Single<ItemListDataInfo>? =
            RetrofitApiClientInstance.getRetrofit(null)?.create(
                ApiNetworkService::class.java
            )
                ?.geEpisodeListDetails(
                    nextUrl,
                    CredentialUtils.getEncryptedParamsParameter(
                        CredentialUtils.getXteaPrivateKey(application),
                        JSONObject(params as Map<String, Any>).toString()
                    ),
                    params["offset"]!!,
                    params["offset"]!!
                )

        // The hotspot route is used only while a server address is recorded in lPopTvServer.
        if (ValidateConnectionUtils.lPopTvServer.isNotEmpty()) {
            val hotspotService = RetrofitHotspotClientInstance.getRetrofit(
                UserPreferences.getConnectedServerDownloadURL(application)
            )?.create(
                ApiNetworkService::class.java
            )

            // For example, season_id "12", titleID "34" and offset "1" give "1234.txt", while
            // offset "3" gives "1234_2.txt". A missing season_id or titleID becomes the text
            // "null" in the name.
            val fileName = if (params["offset"]!!.toInt() <= 1)
                params["season_id"].toString() + params["titleID"].toString() + ".txt" else
                params["season_id"].toString() + params["titleID"].toString() + "_" + (params["offset"]!!.toInt() - 1) + ".txt"

            GlobalMethod.write("pair_2 " + fileName)

            // Load the packaged file from the hotspot server first and fall back to the remote API on error.
            serviceCall = hotspotService
                ?.getCategoryRowTitleFromHotspot(
                    UrlUtils.getFinalCDNURL(
                        UrlUtils.combineUrl(
                            "packagefile/",
                            fileName
                        )
                    )
                )!!
                .onErrorResumeNext(serviceCall!!)
        }
        return serviceCall
    }

    /**
     * Each call builds a new Pager. cachedIn keeps its loaded data in viewModelScope, so new
     * collectors of the same Flowable reuse it until the ViewModel is cleared.
     */
    fun getYouMayLikeList(
        vDetails: JSONObject,
    ): Flowable<PagingData<TitleInfo>> = PagingRx.cachedIn(
        PagingRx.getFlowable(
            Pager(
                PAGING_CONFIG,
                pagingSourceFactory = {
                    YMLListContent(
                        vDetails,
                        getRemoteApiCallUseCase.value
                    )
                }
            ),
        ), viewModelScope
    )

    /**
     * The Pager keeps the factory lambda, so every new source it creates starts from the same
     * jsonArray passed here.
     */
    fun getSponserList(jsonArray: JSONArray?): Flowable<PagingData<TitleInfo>> = PagingRx.cachedIn(
        PagingRx.getFlowable(
            Pager(
                PAGING_CONFIG,
                pagingSourceFactory = {
                    SponserListContent(
                        jsonArray
                    )
                }
            ),
        ), viewModelScope
    )

    /**
     * Loads "you may like" titles for the title in vDetails, and falls back to the shared
     * YMLGlobalData list.
     */
    class YMLListContent(
        val vDetails: JSONObject,
        val getNewsHeadLineUseCase: GetRemoteApiCallUseCase
    ) : PagingSource<Int, TitleInfo>() {

        // load ignores params.key, so this refresh key has no effect on what a refresh returns.
        override fun getRefreshKey(state: PagingState<Int, TitleInfo>): Int? {
            return state.anchorPosition
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TitleInfo> {

            // With no network, the shared fallback list at the end is returned.
            if (GlobalMethod.checkNetwork()) {
                // Entertainment mode uses the "youmaylike" endpoint, and every other mode uses
                // "kidsyoumaylike".
                val url = if (UserPreferences.getCurrentSelectedMode(
                        POPTVApplication.appContext
                    ).equals(PoptvModeSelection.entertainment.name)
                ) "youmaylike" else "kidsyoumaylike"
                // JSONObject.put returns the same object, so run yields a body holding only
                // titleId, which is "0" when vDetails has no catalog_publish_id.
                val response =
                    getNewsHeadLineUseCase.getYMLList(
                        url, JSONObject().run {
                            put(
                                "titleId",
                                if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
                            )
                        }
                    )
                Log.d("response ", "" + response)

                val filteredResponse = response!!.data
                // Null data falls through to the fallback list, and an empty list is swapped for
                // the same fallback.
                if (filteredResponse != null) {
                    return LoadResult.Page(
                        if (filteredResponse.isEmpty()) YMLGlobalData.ymlTitleList else filteredResponse,
                        null,
                        null
                    )

                }
            }

            return LoadResult.Page(YMLGlobalData.ymlTitleList, null, null)
        }
    }

    /**
     * Turns a JSON array of titles into one page, or the shared fallback list when the array is
     * null or empty.
     */
    class SponserListContent(
        var jsonArray: JSONArray?
    ) : PagingSource<Int, TitleInfo>() {
        override fun getRefreshKey(state: PagingState<Int, TitleInfo>): Int? {
            return state.anchorPosition
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TitleInfo> {
            val sponserList = arrayListOf<TitleInfo>()
            sponserList.addAll(YMLGlobalData.ymlTitleList)
            // A non-empty array fully replaces the fallback. Each element is re-serialized and
            // parsed by Gson into a TitleInfo, in array order.
            if (jsonArray != null && jsonArray!!.length() >= 1) {
                sponserList.clear()
                for (i in 0 until jsonArray!!.length()) {
                    sponserList.add(
                        Gson().fromJson(
                            jsonArray!!.getJSONObject(i).toString(),
                            TitleInfo::class.java
                        )
                    )
                }
            }

            // Clearing the array means a second load on this same instance returns only the
            // fallback list. A refresh creates a new instance through the Pager's factory, which
            // gets the original array again.
            jsonArray = null
            return LoadResult.Page(sponserList, null, null)
        }

    }


}
