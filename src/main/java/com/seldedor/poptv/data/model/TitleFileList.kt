/*
 * Immutable value holder for a title's id, name, image, category fields and catalog detail.
 */
package com.seldedor.poptv.data.model

data class TitleFileList (
    val catalog_detail: CatalogDetail?,
    val category_id: Int,
    val category_index: Int,
    val category_name: String?,
    val category_style: String?,
    val id: String?,
    val name: String?,
    val image: String?
)
