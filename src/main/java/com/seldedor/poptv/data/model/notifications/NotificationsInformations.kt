/*
 * Models a page of notification entries, with next and previous page URLs plus code, message and
 * status. Its companion builds a JSONObject error reply with those same top-level keys.
 */
package com.seldedor.poptv.data.model.notifications

import java.io.Serializable
import org.json.JSONObject

data class NotificationsInformations(
    val category_index: String? = "",
    val notification: List<NotificationsList>? = emptyList(),
    val next_page_url: String? = "",
    val previous_page_url: String? = "",
    val code: Int? = 0,
    val message: String? = "",
    val status: String? = ""
) : Serializable {

    companion object {
        // Builds an error response in the same shape as a notifications reply.
        fun getErrorMessage(message: String?): JSONObject {
            val jsonObject = JSONObject()
            // The error is marked by the fixed code 443 together with status "error".
            jsonObject.put("code", 443)
            // A null message leaves no "message" key, because JSONObject.put with a null value
            // removes the mapping.
            jsonObject.put("message", message)
            jsonObject.put("status", "error")
            // Both page URLs are empty strings, so the reply points to no next or previous page.
            jsonObject.put("previous_page_url", "")
            jsonObject.put("next_page_url", "")
            return jsonObject
        }
    }
}
