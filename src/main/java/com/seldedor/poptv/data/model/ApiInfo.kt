/*
 * Holds app configuration strings, and is Serializable so it can travel in Intents or Bundles.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

data class ApiInfo(
    var android_current_version: String? = "",
    var api_url: String? = "",
    var response: String? = "",
    var cloud_front_url: String? = "",
    var trial_period: String? = "",
    var xteakey_request: String? = ""
) : Serializable
