/*
 * Holds the playback screen's state. At construction it requests a Play in-app review flow, and it
 * forwards ad lifecycle calls to one AdsRenderingUtils instance. It also records and removes
 * continue-watching history off the main thread. Results reach the UI through LiveData:
 * reviewInfoLiveData receives the ReviewInfo, mplayerStatus receives refreshContinueWatch after
 * each history change, and adsPlayerStatus is given to the ad renderer.
 */
package com.seldedor.poptv.ViewModel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.AdsRenderingUtils
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.data.model.AdsInfoarray
import com.seldedor.poptv.database.PauseHistory
import com.seldedor.poptv.domain.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class PlaybackViewModel(application: POPTVApplication) : AndroidViewModel(application) {

    // Reviews

    val manager = ReviewManagerFactory.create(application)
    /**
     * The review flow is requested once, when the ViewModel is built, and getReview only adds a
     * listener to this one request.
     */
    val request = manager.requestReviewFlow()

    // Get Instance of UserRepository from KoinJavaComponent
    val userRepository: UserRepository = KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value

    var reviewInfoLiveData: MutableLiveData<ReviewInfo> = MutableLiveData()
    var mAdsRenderingUtils = AdsRenderingUtils(application, userRepository)

    /**
     * Both start at defualt; only the two history methods here set mplayerStatus, while
     * adsPlayerStatus is passed to the renderer in inItAdsConfigurations.
     */
    var mplayerStatus : MutableLiveData<PlayerPlayAdsState> = MutableLiveData(PlayerPlayAdsState.defualt)
    var adsPlayerStatus : MutableLiveData<PlayerPlayAdsState> = MutableLiveData(PlayerPlayAdsState.defualt)

    // Publishes the ReviewInfo once the review flow requested at construction completes successfully
    fun getReview() {
        // On failure nothing is posted, so observers of reviewInfoLiveData get no value.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                reviewInfoLiveData.value = task.result
            }
        }

    }

    public override fun onCleared() {
        super.onCleared()

    }

    fun deleteTitleFromContinueWatchList(catalog_published_id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // The delete runs on the IO dispatcher and is awaited, so the refresh signal below
            // fires only after it finishes.
            val getDeletePauseHistory = async { UrlUtils.getDeletePauseHistory(catalog_published_id) }
            getDeletePauseHistory.await()
            // Setting a LiveData value must happen on the main thread, hence the switch before
            // telling observers to reload the continue-watching list.
            withContext(Dispatchers.Main) {
                mplayerStatus.value = PlayerPlayAdsState.refreshContinueWatch
            }
        }
    }

    fun refreshContinueWatchList(mPauseHistory: PauseHistory) {
        CoroutineScope(Dispatchers.IO).launch {
            // Same order as the delete: await the insert on IO, then post refreshContinueWatch on
            // the main thread.
            val getInsertPauseHistory = async { UrlUtils.getInsertPauseHistory(mPauseHistory) }
            getInsertPauseHistory.await()
            withContext(Dispatchers.Main) {
                mplayerStatus.value = PlayerPlayAdsState.refreshContinueWatch
            }
        }
    }

    fun adsViewPause() {
        mAdsRenderingUtils.onPause()
    }

    fun adsViewResume() {
        mAdsRenderingUtils.onResume()
    }

    fun destroyPlayerAds() {
        mAdsRenderingUtils.onDestroy()
    }

    fun inItAdsConfigurations(adsScreen: View, bundle: Bundle, adsInformations: AdsInfoarray,surface_view : SimpleExoPlayerView , aspect_ratio : AspectRatioFrameLayout) {
        // adsPlayerStatus goes to the renderer so that ad playback states reach observers of this
        // ViewModel.
        mAdsRenderingUtils.initUi(bundle,adsScreen,adsInformations,adsPlayerStatus,surface_view,aspect_ratio)
    }

}
