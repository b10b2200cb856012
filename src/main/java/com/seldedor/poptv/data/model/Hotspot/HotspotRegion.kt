/*
 * Wraps one nullable RegionList with a category index and page URL strings.
 */
package com.seldedor.poptv.data.model.Hotspot

data class HotspotRegion(
    val category_index: String?,
    val data: RegionList?,
    val next_page_url: String?,
    val previous_page_url: String?
)
