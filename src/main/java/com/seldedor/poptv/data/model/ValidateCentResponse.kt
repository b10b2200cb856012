/*
 * Carries one validation reply as flat nullable strings, so flags, dates, ids and counts stay text
 * that readers must null-check and parse. Serializable lets the whole object go through Java
 * serialization.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

data class ValidateCentResponse(
    val status: String? = "",
    val message: String? = "",
    val code: String? = "",
    val user_id: String? = "",
    val pin: String? = "",
    val verified_account: String? = "1",
    val date_of_birth: String? = "",
    val user_age_group_id: String? = "",
    val subscriptiontype: String? = "",
    val subscriptionexpirydate: String? = "",
    val first_name: String? = "",
    val last_name: String? = "",
    val user_type: String? = "",
    val user_current_region: String? = "",
    val campaign_enabled: String? = "0",
    val user_region: String? = "",
    val is_allow_cellular_data: String? = "",
    val age_limit_for_pin: String? = "",
    val episode_number_to_watch: String? = "",
    val delete_downloaded_files: String? = "",
    val user_credit: String? = "",
    val notify_days: String? = "",
    val istrial_ios: String? = "",
    val carrier: String? = "",
    val regionName: String? = "",
    val request_token: String? = "",
    val email: String? = "",
    val session: String? = "",
    val kids: String? = ""
): Serializable
