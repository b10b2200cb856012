/*
 * One page of keyword search results, with previous and next page URLs.
 */
package com.seldedor.poptv.data.model

data class SearchKeywordList(
    val details: CatalogDetail?,
    val package_location: String?,
    val next_page_url: String?,
    val previous_page_url: String?
)
