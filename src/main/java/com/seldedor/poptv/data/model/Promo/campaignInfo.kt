/*
 * One page of campaign promotions, defaulting to page 0 with an empty list.
 */
package com.seldedor.poptv.data.model.Promo

import java.io.Serializable

data class campaignInfo(
        val current_page: Int? = 0,
        val data: List<CampaignPromoList>? = emptyList()
) : Serializable
