/*
 * Describes one subscription item as nullable Serializable fields, and the companion builds an
 * item from plain text.
 */
package com.seldedor.poptv.data.model.subscriptions

import java.io.Serializable

data class MainItem(
    val country: String? = "",
    val method: String? = "",
    val is_consumable: String? = "",
    val language: String? = "",
    val ID: Int? = 0,
    val type: String? = "",
    val image_url: String? = "",
    val redirection_url: String? = "",
    val subscription_plan: String? = "",
    val url: String? = "",
    val braintree_merchant_account_id: String? = "",
    val status: String? = "",
) : Serializable {
    companion object {
        /**
         * Sets method and type to the literal "text" and puts the argument in subscription_plan;
         * every other field is empty or 0, so getMainItem("Hi") has subscription_plan "Hi".
         */
        fun getMainItem(text: String): MainItem = MainItem("", "text", "", "", 0, "text", "", "", text, "", "", "")
    }
}
