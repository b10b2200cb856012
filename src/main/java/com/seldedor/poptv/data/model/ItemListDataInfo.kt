/*
 * Serializable response holding catalog, episode and actor pages, a direct title list, paging
 * links, and message, error and code status fields.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

data class ItemListDataInfo(
        var catalog_detail_info: CatalogDetail? = null,
        var episodes: CatalogDetail? = null,
        var catalog_actor_info: CatalogDetail? = null,
        var data: List<TitleInfo>? = null,
        var previous_page_url:String? = "",
        var next_page_url:String? = "",

        var message:String? = "",
        var error:String? = "",
        var code:Int? = 0

): Serializable {
    companion object {
        /**
         * Builds an instance carrying only the message; other fields keep their defaults, such as
         * code 0 and an empty error.
         */
        fun toJSONMap(message:String?): ItemListDataInfo {
            return ItemListDataInfo(message=message)
        }
    }
}
