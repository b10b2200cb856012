/*
 * Code, message and status default to 0 and empty strings, while campaign_info has no default and
 * must always be passed.
 */
package com.seldedor.poptv.data.model.Promo

import java.io.Serializable

data class CampaignPromoInfo(
    val code: Int? = 0,
    val message: String? = "",
    val status: String? = "",
    val campaign_info: campaignInfo?,
    val next_page_url:String? = "",
    val previous_page_url:String? = ""
): Serializable
