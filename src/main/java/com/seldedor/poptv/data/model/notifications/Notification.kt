/*
 * Holds one notification record. Every property is nullable and has a default, so any omitted
 * value falls back: type to "movie" and owner_id to the string "0".
 */
package com.seldedor.poptv.data.model.notifications

/**
 * Only coming_soon_trailer is a var, so it alone can be reassigned after construction.
 */
data class Notification(
    val promotion_type: String? = "",
    val user_type: String? = "",
    var coming_soon_trailer: String? = "",
    val publish_id: Int? = 0,
    val promotion_end_date: String? = "",
    val created_at: String? = "",
    val voucher_code: String? = "",
    val owner_id: String? = "0",
    val type: String? = "movie",
    val id: Int? = 0,
    val promotion_start_date: String? = "",
    val image_detail: String? = ""
)
