/*
 * A tag search result: published content plus its package location, both nullable.
 */
package com.seldedor.poptv.data.model

data class SearchTagList(
    val publish_content: PublishContent?,
    val package_location: String?
)
