/*
 * Immutable live-feed record holding start and end strings, a URL, a status, a title, an owner, an
 * optional Reminder and a list of Livefeeddetail entries.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

/**
 * There are no defaults, so every argument must be passed, though each one may be null.
 */
data class Livefeeds(
    val content_type: String?,
    val content_validate: String?,
    val end_date: String?,
    val fb_group: String?,
    val id: Int?,
    val live_url: String?,
    val livefeeddetail: List<Livefeeddetail>?,
    val owner_id: Int?,
    val reminder: Reminder?,
    val start_date: String?,
    val status: String?,
    val title_name: String?
) : Serializable
