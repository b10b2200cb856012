/*
 * Immutable playback descriptor in which every field is a nullable string defaulting to null,
 * including the ids and the fragment count.
 */
package com.seldedor.poptv.data.model

data class PlayInfo(
    val method: String? = null,
    val name_of_key: String? = null,
    val type: String? = null,
    val catalog_detail_id: String? = null,
    val name_of_fragment: String? = null,
    val catalog_id: String? = null,
    val no_of_fragments: String? = null
)
