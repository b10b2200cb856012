/*
 * Builds the paged home feed and keeps three side rows in BehaviorSubjects: the featured carousel
 * fetched from the server, and the watch-list and continue-watching rows paged from
 * LoadWatchListContent. Every HomePagingSource that newPager builds gets these subjects as LATEST
 * flowables, so it sees the current value and each later one. Each section gets its own title
 * pager back through getFilmPagerCallback.
 */
package com.seldedor.poptv.ViewModel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.cachedIn
import androidx.paging.rxjava2.flowable

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.WorkManagerClass.CacheHelper
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.Featured.FeaturedItem
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.model.HomeSectionUIModel
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home feed: the pager of home sections, plus the three rows fed from outside the catalog, the
 * featured carousel, the watch list and continue-watching. Each of those is a subject that the
 * section built by HomePagingSource reads, so a refresh reaches the row already on screen.
 */
class HomeViewModel(application: POPTVApplication) : AndroidViewModel(application) {

    var poptvApplication: POPTVApplication = application

    /**
     * A BehaviorSubject keeps its last item, so a section that subscribes after the fetch still
     * receives it; until the first onNext it emits nothing.
     */
    private val myFeaturedSubject = BehaviorSubject.create<FeaturedItem>()
    private val myWatchListSubject = BehaviorSubject.create<PagingData<TitleInfo>>()
    private val myContinuedWatchSubject = BehaviorSubject.create<PagingData<TitleInfo>>()
    /**
     * Held so that each refresh can dispose of the previous pager subscription before starting a
     * new one; without that, the old and new pagers would both push into the same subject.
     */
    private var watchListDisposable: Disposable? = null
    private var continuedWatchDisposable: Disposable? = null

    /**
     * Shared by every pager here: pages of five items, with the next page requested once the
     * reader is within three items of the loaded end.
     */
    val PAGING_CONFIG: PagingConfig = PagingConfig(
        pageSize = 5,
        prefetchDistance = 3
    )

    public override fun onCleared() {
        super.onCleared()
    }

    /**
     * A new pager on every read; the fragments read it once per (re)load.
     */
    val newPager: Flowable<PagingData<HomeSectionUIModel>>
        get() = Pager(
            PAGING_CONFIG,
            pagingSourceFactory = {
                HomePagingSource(
                    poptvApplication, this::getFilmPagerCallback,
                    myFeaturedSubject.toFlowable(BackpressureStrategy.LATEST),
                    myWatchListSubject.toFlowable(BackpressureStrategy.LATEST),
                    myContinuedWatchSubject.toFlowable(BackpressureStrategy.LATEST)
                )
            }
        ).flowable.cachedIn(viewModelScope)

    /**
     * Passed to HomePagingSource as a function reference so that each section can open its own
     * pager of titles for its category and style; the pager is cached in viewModelScope and so
     * lasts until the view model is cleared.
     */
    internal fun getFilmPagerCallback(
        categoryId: String, categoryStyle: String, catalog_detail: CatalogDetail?
    ): Flowable<PagingData<TitleInfo>> {
        return Pager(
            PAGING_CONFIG,
            pagingSourceFactory = {
                FilmPagingSource(poptvApplication, categoryId, categoryStyle, catalog_detail)
            }
        ).flowable.cachedIn(viewModelScope)
    }

    /**
     * Loads the featured carousel ((kids)carouselcatalog) into the featured row.
     */
    fun getFeaturedDetails() {
        // The mode is read on the calling thread before the coroutine starts, so a mode switch
        // made afterwards does not change which catalog this call fetches.
        val isKids = UserPreferences.getCurrentSelectedMode(poptvApplication).equals(PoptvModeSelection.kids.name)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val params = HashMap<String, String>()
                // The empty-string prefix turns whatever appp_name_version returns into text for
                // the parameter map.
                params["version"] = "" + GlobalMethod.appp_name_version(poptvApplication)
                val call = NetworkClassHandler.createRequestBody(if (isKids) "kidscarouselcatalog" else "carouselcatalog", params)
                val body = FirebasePerfOkHttpClient.execute(call).body?.string()
                // A null or empty body leaves the subject as it was, so the row keeps its previous
                // item; network or JSON failures are printed and dropped the same way.
                if (!body.isNullOrEmpty()) {
                    // RxJava subjects emit on the caller's thread, so subscribers get this item on
                    // the IO thread unless they switch threads themselves.
                    myFeaturedSubject.onNext(Gson().fromJson(body, FeaturedItem::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pulls the server's watch list into the local table, then reloads the watch-list row.
     */
    fun syncWatchList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failed cache pull is only printed, and the row is still reloaded from whatever
                // the local table already holds.
                CacheHelper.cacheWatchListCategory(poptvApplication)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The switch back to the main thread means the new pager subscription in
            // refreshMyWatchList is set up there.
            withContext(Dispatchers.Main) { refreshMyWatchList() }
        }
    }

    fun refreshMyWatchList() {
        watchListDisposable?.dispose()
        // The argument "1" selects the watch list here and "0" selects continue-watching below;
        // each new Pager starts again from the first page.
        watchListDisposable = Pager(PAGING_CONFIG, pagingSourceFactory = { LoadWatchListContent("1") })
            .flowable.cachedIn(viewModelScope)
            .subscribe({ myWatchListSubject.onNext(it) }, { it.printStackTrace() })
    }

    fun refreshMyContinuedWatchList() {
        continuedWatchDisposable?.dispose()
        continuedWatchDisposable = Pager(PAGING_CONFIG, pagingSourceFactory = { LoadWatchListContent("0") })
            .flowable.cachedIn(viewModelScope)
            .subscribe({ myContinuedWatchSubject.onNext(it) }, { it.printStackTrace() })
    }
}
