/*
 * Records one campaign joining: ids, joining time, type, URL and uploaded file, each defaulting to
 * an empty string.
 */
package com.seldedor.poptv.data.model.Promo

import java.io.Serializable

data class campaignStatus(
    val id: String? = "",
    val campaign_id: String? = "",
    val campaign_joining_time: String? = "",
    val campaign_type: String? = "",
    val fb_url: String? = "",
    val uploadfile: String? = ""

) : Serializable
