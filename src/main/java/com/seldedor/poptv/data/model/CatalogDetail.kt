/*
 * One serializable page of titles with neighbouring page links; next_page_url defaults to empty,
 * previous_page_url to null.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

data class CatalogDetail(
        var data:List<TitleInfo>? = null,
        var previous_page_url:String? = null,
        var next_page_url:String? = ""
) : Serializable
