/*
 * Backs the campaign promotion screen by loading campaign lists page by page from the repository,
 * joining a campaign, and opening a camera preview. A Pager builds a fresh
 * CampaignPaggingDataSource from the factory whenever it needs a new source. Each source shares
 * the view model's errorMessage LiveData, so observers of the view model also see failures raised
 * while paging. Results of joining go to campaignJoinedPromotion. Both LiveData fields are reset
 * when the view model is cleared.
 */
package com.seldedor.poptv.presentation.promotion

import android.app.Activity
import android.view.View

import androidx.core.util.Pair
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.cachedIn
import androidx.paging.rxjava2.flowable

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.data.model.Promo.CampaignPromoInfo
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.data.model.Promo.campaignInfo
import com.seldedor.poptv.domain.repository.CampaignPromotionRepository
import com.seldedor.poptv.fragements.CameraPreviewFragment

import io.reactivex.Flowable

import okhttp3.RequestBody

import org.koin.java.KoinJavaComponent

import kotlinx.coroutines.launch

class CampaignPromotionViewModel constructor(application: POPTVApplication) : AndroidViewModel(application) {

    /**
     * The repository is resolved from Koin as soon as the view model is constructed, because
     * .value is read immediately.
     */
    private val campaignPromotionRepository: CampaignPromotionRepository =
        KoinJavaComponent.inject<CampaignPromotionRepository>(
            CampaignPromotionRepository::class.java
        ).value
    val errorMessage: MutableLiveData<CampaignPromoInfo> = MutableLiveData()
    val campaignJoinedPromotion = MutableLiveData<CampaignPromoInfo>()

    /**
     * Only a non-null data result is posted; when data is null nothing is emitted and errorMessage
     * is left unchanged.
     */
    fun joinCampaign(camPaignInfo: CampaignPromoList, fBody: RequestBody?, fbUrl: String) {
        viewModelScope.launch {
            val resource = campaignPromotionRepository.joinToCampaign(
                camPaignInfo,
                fBody,
                fbUrl
            )
            resource.data?.let {
                campaignJoinedPromotion.postValue(it)
            }
        }
    }

    /**
     * Both LiveData fields are reset to an info object holding a default campaignInfo; assigning
     * through value needs the main thread, which is where onCleared is called.
     */
    public override fun onCleared() {
        super.onCleared()
        campaignJoinedPromotion.value = CampaignPromoInfo(campaign_info = campaignInfo())
        errorMessage.value = CampaignPromoInfo(campaign_info = campaignInfo())
    }

    /**
     * load asks for pages by number and ignores params.loadSize, so the server decides how many
     * items each page holds; this size only feeds the Pager's prefetch and initial-load hints.
     */
    val paggingConfigue = PagingConfig(pageSize = 10)

    /**
     * Each call builds a new Pager and a new cached stream, so a caller should keep and reuse the
     * returned Flowable.
     */
    fun getPromoPagingData(): Flowable<PagingData<CampaignPromoList>> {
        return Pager(
            paggingConfigue,
            pagingSourceFactory = {
                CampaignPaggingDataSource(
                    campaignPromotionRepository,
                    errorMessage
                )
            })
            .flowable
            .cachedIn(viewModelScope)
    }

    class CampaignPaggingDataSource(
        private val campaignPromotionRepository: CampaignPromotionRepository,
        private val errorMessage: MutableLiveData<CampaignPromoInfo>
    ) : PagingSource<Int, CampaignPromoList>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult.Page<Int, CampaignPromoList> {
            // A null key marks the initial load, which starts at page 1.
            val currentLoadingPageKey = params.key ?: 1
            val items = ArrayList<CampaignPromoList>()
            val feedResource = campaignPromotionRepository.getCampaignListItem(currentLoadingPageKey)
            val status = feedResource.data?.campaign_info?.data?.let {
                items.addAll(it)
            }
            // status is null whenever data, campaign_info or its list is null; errorMessage then
            // receives the response data, or an empty info object when there is no data at all.
            if (status == null) {
                errorMessage.postValue(feedResource.data ?: CampaignPromoInfo(campaign_info = campaignInfo()))
            }
            // The previous key is given for any page after the first; the next key only while the
            // server reports a further page
            val prev =
                if (currentLoadingPageKey > 1) {
                    currentLoadingPageKey - 1
                } else null
            // For example, key 3 with items and a non-blank next_page_url gives prev 2 and next 4;
            // an empty page stops appending even when a URL is present.
            val next = if (items.isNotEmpty() && !feedResource.data?.next_page_url.isNullOrBlank()) {
                currentLoadingPageKey + 1
            } else null
            return LoadResult.Page(items, prev, next);
        }

        /**
         * The page nearest the anchor yields its own key. For example, page 1 has prevKey null and
         * nextKey 2, so the result is 2 minus 1, which is 1.
         */
        override fun getRefreshKey(state: PagingState<Int, CampaignPromoList>): Int? {
            val anchorPosition = state.anchorPosition ?: return null
            val page = state.closestPageToPosition(anchorPosition)
            return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    /**
     * Opens the camera fragment for a result under the tag "camerascreen", pairing targettedView
     * with a transition name so it can animate as a shared element.
     */
    fun inItCameraPreview(context: Activity, targettedView: View, requestCode: Int) {
        SingleFragmentActivity.launchForResultNewFlag(
            context,
            "camerascreen",
            CameraPreviewFragment.getFragment(),
            requestCode,
            arrayOf(Pair.create(targettedView, "com.transition.view.selected"))
        )
    }


}
