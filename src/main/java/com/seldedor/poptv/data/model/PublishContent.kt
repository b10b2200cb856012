/*
 * One page of TitleFileList items, along with links to the next and previous pages.
 */
package com.seldedor.poptv.data.model

data class PublishContent(
    val data:List<TitleFileList>? = null,
    val next_page_url:String?,
    val previous_page_url:Any?
)
