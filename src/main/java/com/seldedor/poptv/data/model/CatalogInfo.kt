/*
 * Immutable catalog description in which every field is nullable, so readers must handle absent
 * values.
 */
package com.seldedor.poptv.data.model

data class CatalogInfo(
    val package_location: String?,
    val publish_content: PublishContent?,
    val server: List<Server>?,
    val update_content_date: String?
)
