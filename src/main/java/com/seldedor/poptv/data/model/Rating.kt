/*
 * Serializable age-rating record holding a logo and a PIN-required flag.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

data class Rating(
    val age: Int,
    val id: Int,
    val logo: String,
    val pin_required: String,
    val rating: String
) : Serializable
