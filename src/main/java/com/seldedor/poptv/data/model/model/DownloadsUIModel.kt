/*
 * Describes one category row, pairing category metadata and catalog detail with a reactive stream
 * of paged titles.
 */
package com.seldedor.poptv.data.model.model

import androidx.paging.PagingData
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.TitleInfo
import io.reactivex.Flowable

data class DownloadsUIModel(
        var category_id: Int = 0,
        var category_name: String? = null,
        var category_style: String? = null,
        var category_index: Int = 0,
        var play_icon_visible: String? = null,
        var catalog_detail: CatalogDetail? = null,
        var films: Flowable<PagingData<TitleInfo>>?
)
