/*
 * Pairs a list of main items with a list of other groups; either list may be null.
 */
package com.seldedor.poptv.data.model.subscriptions

import java.io.Serializable

data class Method(
    val main: List<MainItem>?,
    val others: List<OthersItem>?,
) : Serializable
