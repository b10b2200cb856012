/*
 * Pairs an optional Mylist with an optional list of PublishContent entries.
 */
package com.seldedor.poptv.data.model.Featured

data class FeaturedItem(
    val mylist: Mylist?,
    val publish_content: List<PublishContent>?
)
