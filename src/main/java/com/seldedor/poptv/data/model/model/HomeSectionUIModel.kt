package com.seldedor.poptv.data.model.model

import androidx.paging.PagingData
import com.seldedor.poptv.data.model.CatalogDetail
import com.seldedor.poptv.data.model.Featured.FeaturedItem
import com.seldedor.poptv.data.model.TitleInfo
import io.reactivex.Flowable
import java.io.Serializable

/**
 *@param category_id id for category
 *@param category_name name of category.
 *@param category_style style name of category.
 *@param category_index index of category
 *@param play_icon_visible visibility of the play icon
 *@param catalog_detail detail of category
 *@param featuredItem info about featured item for category
 *@param films it will hold a PagingData of Films that we are going show in list
 *@param is_visible_unique_category whether the category is visible as unique
 */
data class HomeSectionUIModel(
    var category_id: Int = 0,
    var category_name: String? = null,
    var category_style: String? = null,
    var category_index: Int = 0,
    var play_icon_visible: String? = null,
    var catalog_detail: CatalogDetail? = null,
    var featuredItem: Flowable<FeaturedItem>? = null,
    var films: Flowable<PagingData<TitleInfo>>?,
    var is_visible_unique_category: Boolean = false
) : Serializable
