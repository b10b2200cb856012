/*
 * Holds one promotion's name, home and more URLs, carrier type and start and end dates, all
 * nullable.
 */
package com.seldedor.poptv.data.model.Promo

import java.io.Serializable

data class PromotionList(
    val id: Int?,
    val name: String?,
    val promo_url_home: String?,
    val promo_url_more: String?,
    val carrier_type: String?,
    val start_date: String?,
    val end_date: String?
) : Serializable
