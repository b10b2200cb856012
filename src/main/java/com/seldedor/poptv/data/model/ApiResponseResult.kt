/*
 * Generic reply holding a code, message, response and status, each nullable with a default.
 */
package com.seldedor.poptv.data.model

data class ApiResponseResult(
    val code: Int? = 0,
    val message: String? = "",
    val response: String? = "",
    val status: String? = ""
)
