package com.seldedor.poptv.data.model.model

import androidx.paging.PagingData
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.TitleInfo
import io.reactivex.Flowable

/**
 *@param id id for category
 *@param name name of category.
 *@param image image of category
 *@param detail detail of category
 *@param films it will hold a PagingData of Films that we are going show in list
 */
data class SearchSectionUIModel(
    var id: String? = null,
    var name: String? = null,
    var image: String? = null,
    var detail: CatalogDetail? = null,
    var films: Flowable<PagingData<TitleInfo>>?
)
