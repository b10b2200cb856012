/*
 * Declares the contract for loading one page of promotion campaigns and for joining a chosen
 * campaign, with both results wrapped in Resource.
 */
package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.data.model.Promo.CampaignPromoInfo
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.data.util.Resource
import okhttp3.RequestBody

/*
This is Promotion Campaign Repository Return CampaignPromoInfo module

*/
interface CampaignPromotionRepository {
    suspend fun getCampaignListItem(page: Int): Resource<CampaignPromoInfo>

    /**
     * Takes the campaign entry picked from a loaded list, and both the request body and the URL
     * may be null.
     */
    suspend fun joinToCampaign(
        campaignInfo: CampaignPromoList,
        fbody: RequestBody?,
        fbUrl: String?
    ): Resource<CampaignPromoInfo>

}
