/*
 * Wraps an ad-serving reply: a nullable ad list plus its code and status.
 */
package com.seldedor.poptv.data.model

data class AdsInformations(var adds: List<AdsInfoarray>?, var code: Int?, var status: String?)
