/*
 * Has the same three nullable string fields as ProvinceList, but is a separate type that cannot be
 * swapped for it.
 */
package com.seldedor.poptv.data.model.Hotspot

data class RegionList(
    val code: String?,
    val title: String?,
    val subtitle: String?

)
