/*
 * Carries a client token with its code, message and status, all nullable.
 */
package com.seldedor.poptv.data.model.subscriptions

import java.io.Serializable

data class BriantreeClientToken(
    val client_token: String? = "",
    val code: Int? = 0,
    val message: String? = "",
    val status: String? = "",
) : Serializable
