package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.data.model.Promo.PromotionInfo
import com.seldedor.poptv.data.util.Resource

/*
This is PromotionInfo Repository Return PromotionInfo module

*/
interface PromotionInfoRepository {
    /**
     * The type string picks which promotion popup to fetch; the result comes wrapped in Resource.
     */
    suspend fun userPromotionInformationPopup(type: String): Resource<PromotionInfo>
}
