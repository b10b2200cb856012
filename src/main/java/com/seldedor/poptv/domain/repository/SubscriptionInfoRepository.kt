/*
 * Declares the subscription payment contract: fetching a payment client token or GCash data,
 * listing plans, and submitting payments through several routes, with every result wrapped in
 * Resource.
 */
package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.data.model.subscriptions.BriantreeClientToken
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPaymentResponse
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPlanInfo
import com.seldedor.poptv.data.model.subscriptions.gCash
import com.seldedor.poptv.data.util.Resource

/*
This is SubscriptionInfo Repository Return BriantreeClientToken, gCash, SubscriptionPlanInfo and SubscriptionPaymentResponse module

*/
interface SubscriptionInfoRepository {
    /**
     * Supplies the token that the Braintree client side needs before it can produce the nonce
     * passed to getPaymentViaBrainTree.
     */
    suspend fun getBrainTreePaymentClientToken(
        ostype: String
    ): Resource<BriantreeClientToken>

    /**
     * Takes the same four parameters as getPayment, so callers build both requests from the same
     * values.
     */
    suspend fun getSmartPaymentPin(
        ostype: String,
        version: String,
        id: String,
        subscription_id: String
    ): Resource<SubscriptionPaymentResponse>

    suspend fun getGCashPayment(
        ostype: String
    ): Resource<gCash>

    suspend fun getPayment(
        ostype: String,
        version: String,
        id: String,
        subscription_id: String
    ): Resource<SubscriptionPaymentResponse>

    /**
     * Replaces subscription_id with payment_method_nonce, the value the Braintree client returns
     * once it has been set up with the client token.
     */
    suspend fun getPaymentViaBrainTree(
        ostype: String,
        version: String,
        id: String,
        payment_method_nonce: String
    ): Resource<SubscriptionPaymentResponse>

    /**
     * Narrows the plan list by OS type, play service and carrier, all passed as plain strings.
     */
    suspend fun getPoptvSubscriptionPlan(
        ostype: String,
        play_service: String,
        carrier: String
    ): Resource<SubscriptionPlanInfo>

    /**
     * Adds the renewal date and the receipt data to the usual OS, version and subscription fields,
     * so the purchase receipt is submitted here.
     */
    suspend fun getInAppPurchasePayment(
        ostype: String,
        version: String,
        renewal_date_gmt: String,
        subscription_id: String,
        receipt_data: String
    ): Resource<SubscriptionPaymentResponse>
}
