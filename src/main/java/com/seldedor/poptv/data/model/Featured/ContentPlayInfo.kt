/*
 * Playback details for a catalog entry; every field except catalog_detail_id may be null.
 */
package com.seldedor.poptv.data.model.Featured

data class ContentPlayInfo(
    val catalog_detail_id: Int,
    val catalog_id: String?,
    val method: String?,
    val name_of_fragment: String?,
    val name_of_key: String?,
    val no_of_fragments: Int?,
    val type: String?
)
