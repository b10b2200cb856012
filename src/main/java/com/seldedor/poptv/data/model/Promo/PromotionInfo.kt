/*
 * Code, message and status have defaults, but the promotion list has none and may be null.
 */
package com.seldedor.poptv.data.model.Promo

import java.io.Serializable

data class PromotionInfo(
    val code: Int? = 0,
    val message: String? = "",
    val status: String? = "",
    val promotion: List<PromotionList>?
): Serializable
