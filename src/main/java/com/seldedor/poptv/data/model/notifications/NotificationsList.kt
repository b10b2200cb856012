/*
 * Holds one notification record. Every field, including the read status and the dates, is a
 * nullable String that defaults to empty, and Serializable lets it go through Java serialization.
 */
package com.seldedor.poptv.data.model.notifications

import java.io.Serializable

data class NotificationsList(
    val id: String? = "",
    val title: String? = "",
    val subject: String? = "",
    val promotion_type: String? = "",
    val image: String? = "",
    val created_at: String? = "",
    val promotion_start_date: String? = "",
    val promotion_end_date: String? = "",
    val user_type: String? = "",
    val publish_id: String? = "",
    val voucher_code: String? = "",
    val read_status: String? = "",
) : Serializable
