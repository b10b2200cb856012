/*
 * Declares the Retrofit endpoints for subscription plans and payments. Every method sends one
 * string as the "requestparameter" query value and returns the raw Retrofit Response, so callers
 * must check the HTTP status and a possibly null body themselves. Because each method is a suspend
 * function, it must run inside a coroutine. The paths start with a slash, so Retrofit resolves
 * them against the host of the base URL and drops any path the base URL has.
 */
package com.seldedor.poptv.data.api

import com.seldedor.poptv.data.model.subscriptions.BriantreeClientToken
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPaymentResponse
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPlanInfo
import com.seldedor.poptv.data.model.subscriptions.gCash
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppSubscriptionServices {
    /**
     * This POST sends only the query parameter and no request body.
     */
    @POST("/api/v11/payment")
    suspend fun getPaymentInitate(@Query("requestparameter") params: String): Response<SubscriptionPaymentResponse>

    @GET("/api/v11/planswithmethod")
    suspend fun getSubscriptionPlan(@Query("requestparameter") params: String): Response<SubscriptionPlanInfo>

    @POST("/api/v11/userupdatesubscription")
    suspend fun getInAppPurchaseByGoogle(@Query("requestparameter") params: String): Response<SubscriptionPaymentResponse>

    @POST("/api/v11/braintreetoken")
    suspend fun getBrianTreeToken(@Query("requestparameter") params: String): Response<BriantreeClientToken>

    /**
     * The reply uses the same model as the other payment calls, so the same result handling
     * applies to it.
     */
    @POST("/api/v11/braintreepay")
    suspend fun getPaymentByBrianTree(@Query("requestparameter") params: String): Response<SubscriptionPaymentResponse>

    @POST("/api/v11/gcash")
    suspend fun getGCashPaymentInfo(@Query("requestparameter") params: String): Response<gCash>

    @POST("/api/v11/requestpin")
    suspend fun getSmartPaymentInitate(@Query("requestparameter") params: String): Response<SubscriptionPaymentResponse>
}
