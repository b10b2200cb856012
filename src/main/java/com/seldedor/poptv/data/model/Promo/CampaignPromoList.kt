/*
 * Serializable campaign entry where id and title default to empty strings, campaign_type must be
 * given non-null and the other fields may be null.
 */
package com.seldedor.poptv.data.model.Promo

import java.io.Serializable

data class CampaignPromoList(
    val id: String = "",
    val title: String="",
    val description: String?,
    val image: String?,
    val image_detail:String?,
    val start_date: String?,
    val end_date: String?,
    val campaign_type:String,
    val campaign_status: campaignStatus?

): Serializable
