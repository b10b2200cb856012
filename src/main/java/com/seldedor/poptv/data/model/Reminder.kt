/*
 * Serializable reminder entry in which every field, including the id, may be null.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

data class Reminder(
    val reminder: String?,
    val id: Int?,
    val catalog_live_feed_id: String?
) : Serializable
