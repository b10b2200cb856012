/*
 * Pairs one optional Notification with code, count and message strings, where count defaults to
 * "1".
 */
package com.seldedor.poptv.data.model.notifications

data class NotificationDetailsInfo(
    val notification: Notification? = null,
    val code: String? = "",
    val count: String? = "1",
    val message: String? = ""
)
