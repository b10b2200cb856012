/*
 * Loads the home screen as pages of HomeSectionUIModel sections for Paging's RxJava source. It
 * builds one catalog request, either the online catalog or a connected hotspot server's home file
 * that falls back to the online request on error. It turns each response section into a model
 * whose films stream comes from the constructor's flows or from getFilmPager. On page 1 it also
 * inserts a watch-list section and a featured header, and stores the response's server entries.
 * Every failure, including a missing network service, reaches Paging as LoadResult.Error.
 */
package com.seldedor.poptv.ViewModel

import android.content.Context

import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource

import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.CatalogInfo
import com.seldedor.poptv.data.model.Featured.FeaturedItem
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.model.HomeSectionUIModel
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import com.seldedor.poptv.network.api.RetrofitHotspotClientInstance
import com.seldedor.poptv.service.ServerReponseThread

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.util.ArrayList
import java.util.HashMap

class HomePagingSource(
    val context: Context, val getFilmPager: (String, String, CatalogDetail?) -> Flowable<PagingData<TitleInfo>>,
    val myFeaturedPost: Flowable<FeaturedItem>, val myWatchListSubject: Flowable<PagingData<TitleInfo>>,
    val myContinuedWatch: Flowable<PagingData<TitleInfo>>,
) : RxPagingSource<Int, HomeSectionUIModel>() {
    /**
     * Pages carry no prevKey, so a refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, HomeSectionUIModel>): Int? {
        return null
    }

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, HomeSectionUIModel>> {
      // A null key means the first load or a refresh, so the page number starts at 1.
      val page: Int = params.key ?: 1

        // The version and OS type are serialised to JSON and encrypted with the stored key, then
        // sent as one parameter with the page number.
        val params: MutableMap<String, String> = HashMap()
        params["version"] = "" + GlobalMethod.appp_name_version(context)
        params["ostype"] = "android"
        // Kids mode picks both the online endpoint name and the hotspot file path below.
        val isKidsModeActive =
            if (com.seldedor.poptv.network.UserPreferences.getCurrentSelectedMode(context)
                    .equals(PoptvModeSelection.kids.name)
            ) true else false
        // Either the Retrofit instance or the service can be null, which leaves homepagefile null
        // and is handled at the end.
        val retrofit = RetrofitApiClientInstance.getRetrofit(null)
        val apiNetworkService: ApiNetworkService? = retrofit?.create(ApiNetworkService::class.java)
        var homepagefile: Single<CatalogInfo>? =
            apiNetworkService?.getAPICatalogInfo(
                if (isKidsModeActive) "kidscataloginfo" else "cataloginfo",
                CredentialUtils.getEncryptedParamsParameter(
                    CredentialUtils.getXteaPrivateKey(context),
                    JSONObject(params.toMap()).toString()
                ),
                page
            )
        // A non-empty lPopTvServer list is the only condition for trying a hotspot server.
        val size: Int = ValidateConnectionUtils.lPopTvServer.size

        // A connected hotspot server is tried first, falling back to the online catalog on error.
        if (size > 0) {
         var   homepagefile2 = RetrofitHotspotClientInstance.getRetrofit(
                    com.seldedor.poptv.network.UserPreferences.getConnectedServerDownloadURL(
                        context
                    )
                )?.create(
                    ApiNetworkService::class.java
                )?.getAPIHomeCatalogueHotspotInfo(
                    com.seldedor.poptv.core.Utils.UrlUtils.getFinalCDNURL(
                       if(isKidsModeActive) "packagefile/kidshome.txt" else  "packagefile/home.txt"
                    )
                )

            homepagefile =
                homepagefile2?.onErrorResumeNext(homepagefile)
        }
        var mData: Single<LoadResult<Int, HomeSectionUIModel>>? = homepagefile?.map(Function { responseModel: CatalogInfo ->
                val partyItems: ArrayList<HomeSectionUIModel> = ArrayList()
                if (responseModel.publish_content?.data != null) {
                    partyItems.addAll(responseModel.publish_content?.data!!.map {
                        // Style "8", compared case-insensitively, is shown from myContinuedWatch
                        // with flag "1" and no catalog_detail. Every other style gets its own
                        // pager from getFilmPager, called with the category id and style as
                        // strings.
                        if (it.category_style.equals("8", true)) HomeSectionUIModel(
                            it.category_id, it.category_name,
                            it.category_style, it.category_index, "1", catalog_detail = null,
                            films = myContinuedWatch, is_visible_unique_category = true
                        )
                        else HomeSectionUIModel(
                            it.category_id, it.category_name,
                            it.category_style, it.category_index, "0", films = getFilmPager(
                                it.category_id.toString(), it.category_style.toString(), it.catalog_detail
                            ), catalog_detail = it.catalog_detail, is_visible_unique_category = false
                        )
                    });
                    // Extra sections are added only on the first page, so later pages append plain
                    // catalog sections. For example, page 1 with sections of style "6" and "3"
                    // ends up as header, 6, watch list, 3.
                    if (page <= 1) {
                        val categoryId = 0
                        // The watch list goes right after a leading style "6" section, otherwise first.
                        partyItems.add(
                            if (partyItems.size > 0 && partyItems[0].category_style.equals("6")) 1 else 0,
                            HomeSectionUIModel(
                                categoryId, "My " + context.resources.getString(
                                    R.string.added_in_watch_list
                                ), "0", 1, "0",
                                catalog_detail = null, films = myWatchListSubject, is_visible_unique_category = true
                            )
                        )
                        // Each server entry is written on its own IO coroutine. The coroutines are
                        // not joined, so the page is returned before the inserts finish.
                        if(responseModel.server != null && responseModel.server.size> 0 ){
                            val jobs = responseModel.server.map {
                                CoroutineScope(Dispatchers.IO).launch {
                                    ServerReponseThread.insertInSERVERTable(
                                        context,
                                        it
                                    )
                                }
                            }

                        }
                    }
                }
                // The featured header is put at index 0 on the first page, unless the list already
                // contains an equal element.
                if(!partyItems.contains(HomeSectionUIModel(1,"featurHeader","0",0,
                        "0",null,myFeaturedPost,null,true)) && page<=1)
                    partyItems.add(0,HomeSectionUIModel(1,"featurHeader","0",0,
                        "0",null,myFeaturedPost,null,true))

                // On page 1 the list always holds at least the header, so paging there stops only
                // when next_page_url is null or blank.
                return@Function LoadResult.Page(
                    data = partyItems,
                    prevKey = null,
                    nextKey = if(!partyItems.isNullOrEmpty() && !responseModel.publish_content?.
                        next_page_url.isNullOrBlank()) page + 1 else null
                )

        })

        // A missing request becomes an erroring Single, so the caller still gets a
        // LoadResult.Error rather than a null.
        if (mData==null) mData =    Single.create<LoadResult<Int, HomeSectionUIModel>> {
            it.onError(Throwable("Null"))
        }

        // The request runs on the IO scheduler. onErrorReturn turns any thrown error into a
        // LoadResult.Error instead of failing the Single.
        return mData.subscribeOn(Schedulers.io())
            .onErrorReturn { LoadResult.Error(it) }

    }

}
