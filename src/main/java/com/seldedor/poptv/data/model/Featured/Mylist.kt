/*
 * Paged list block whose data is untyped; every field is nullable and has a default.
 */
package com.seldedor.poptv.data.model.Featured

data class Mylist(
    val category_index: String? = "0",
    val data: Any? = null,
    val next_page_url: String? = "",
    val previous_page_url: String? = ""
)
