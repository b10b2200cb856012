/*
 * Describes a named group with an image and a message, whose options reuse MainItem; options has
 * no default.
 */
package com.seldedor.poptv.data.model.subscriptions

import java.io.Serializable

data class OthersItem(
    val image: String? = "",
    val name: String? = "",
    val message: String? = "",
    val options: List<MainItem>?,
) : Serializable
