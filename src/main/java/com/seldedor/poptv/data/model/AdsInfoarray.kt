/*
 * Holds one ad entry, with every value as a nullable string. Every field except name defaults to
 * an empty string, so code that builds one must pass name.
 */
package com.seldedor.poptv.data.model

data class AdsInfoarray(
    var ads_section: String? = "",
    var ads_feature: String? = "",
    var ads_skip: String? = "",
    var description: String? = "",
    var duration: String? = "",
    var serverpath: String? = "",
    var filepath: String? = "",
    var id: String? = "",
    var name: String?,
    var provider: String? = "",
    var skip_time: String? = "",
    var status: String? = "",
    var users_type: String? = ""
)
