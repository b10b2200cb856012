/*
 * Passes a popup type string to the promotion repository and returns its Resource-wrapped
 * PromotionInfo unchanged.
 */
package com.seldedor.poptv.domain.usecase

import com.seldedor.poptv.data.model.Promo.PromotionInfo
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.domain.repository.PromotionInfoRepository

class PromotionInfoUseCase(
    private val promotionInfoRepository: PromotionInfoRepository
) {
    suspend fun executePromoAPIProvice(
        type: String,
    ): Resource<PromotionInfo> {
        return promotionInfoRepository.userPromotionInformationPopup(type)
    }
}
