/*
 * Implements the subscription repository by sending each request to the subscription API service
 * as one encrypted string and turning every outcome into a Resource.Success. Every method follows
 * the same path. It reads the key from CredentialUtils using the context, puts its arguments into
 * a JSONObject, encrypts that JSON text with the key, calls one AppSubscriptionServices endpoint,
 * then maps the reply. A successful reply yields its body. An unsuccessful one yields its error
 * body parsed by Gson into the same model. A null reply or a thrown exception yields a model
 * parsed from a localized message built by NotificationsInformations.
 */
package com.seldedor.poptv.data.repository

import android.content.Context

import com.google.gson.Gson
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.data.api.AppSubscriptionServices
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.data.model.subscriptions.BriantreeClientToken
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPaymentResponse
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPlanInfo
import com.seldedor.poptv.data.model.subscriptions.gCash
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.domain.repository.SubscriptionInfoRepository
import com.seldedor.poptv.huawei.AnalyticsHelper

import java.net.SocketException
import java.net.UnknownHostException

import org.json.JSONObject

/**
 * Holds the Android context, used for the key lookup and for localized error strings, and the API
 * service whose endpoints each method calls once. The class keeps no other state. Every return
 * statement below builds Resource.Success, so callers must tell success from failure by reading
 * the fields of the wrapped model.
 */
class SubscriptionInfoRepositoryImpl(
    private val context: Context,
    private val apiService: AppSubscriptionServices
) : SubscriptionInfoRepository {


    /**
     * Asks for the plan list, sending ostype, play_service and carrier unchanged as JSON fields.
     * Unlike getInAppPurchasePayment, getSmartPaymentPin and getPayment, the play_service value
     * here comes from the caller rather than from AnalyticsHelper.
     */
    override suspend fun getPoptvSubscriptionPlan(
        ostype: String,
        play_service: String,
        carrier: String
    ): Resource<SubscriptionPlanInfo> {
        try {
            // The key is read on every call rather than stored in a field, so each request fetches
            // it again.
            val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(context)
            val jsonRequest = JSONObject()
            jsonRequest.put("ostype", ostype)
            jsonRequest.put("play_service", play_service)
            jsonRequest.put("carrier", carrier)
            // The whole JSON text is encrypted as one unit, not field by field, and the result is
            // the only argument passed to the endpoint.
            val encryptedString =
                CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonRequest.toString())
            val response = apiService.getSubscriptionPlan(encryptedString)
            // Three outcomes are mapped here: a non-null successful reply, a non-null unsuccessful
            // reply, and a null reply. Each branch returns early on its own.
            return if (response != null) {
                if (response.isSuccessful) {
                    // The non-null assertion throws if a successful reply has no body. That
                    // NullPointerException lands in the catch below and becomes the generic error
                    // model.
                    return Resource.Success(response.body()!!)
                } else {
                    // For an HTTP error, the error body is read as text and parsed by Gson into
                    // SubscriptionPlanInfo. If the body is absent or does not parse, the resulting
                    // exception is caught below and the generic error model is returned instead.
                    val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        SubscriptionPlanInfo::class.java
                    )
                    // Wrapped as Success as well, so the failure is visible to the caller only
                    // through the parsed fields.
                    return Resource.Success(errorResponse)
                }
            } else {
                // With no reply object at all, getErrorMessage wraps the localized
                // some_error_occuered text, and its string form is parsed by Gson into the plan
                // model.
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPlanInfo::class.java
                )
                return Resource.Success(errorResponse)
            }
        } catch (e: Exception) {
            // Only socket failures and unknown hosts count as network problems. They get the
            // network_connection text and no stack trace. Any other exception, including the parse
            // and null-body failures above, is printed and gets the generic text.
            if (e is SocketException || e is UnknownHostException) {
                // check network
                val failedResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.network_connection))
                        .toString(),
                    SubscriptionPlanInfo::class.java
                )
                return Resource.Success(failedResponse)
            } else {
                e.printStackTrace()
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPlanInfo::class.java
                )
                return Resource.Success(errorResponse)
            }
        }
    }


    /**
     * Requests a client token with ostype as the only JSON field. The mapping matches
     * getPoptvSubscriptionPlan, with BriantreeClientToken as the target type for the success body,
     * the error body and both fallback messages.
     */
    override suspend fun getBrainTreePaymentClientToken(ostype: String): Resource<BriantreeClientToken> {
        try {
            val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(context)
            val jsonRequest = JSONObject()
            jsonRequest.put("ostype", ostype)
            val encryptedString =
                CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonRequest.toString())
            val response = apiService.getBrianTreeToken(encryptedString)
            return if (response != null) {
                if (response.isSuccessful) {
                    return Resource.Success(response.body()!!)
                } else {
                    // The error body must parse as a BriantreeClientToken. A body of another shape
                    // throws, and control falls through to the generic message in the catch.
                    val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        BriantreeClientToken::class.java
                    )
                    return Resource.Success(errorResponse)
                }
            } else {
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    BriantreeClientToken::class.java
                )
                return Resource.Success(errorResponse)
            }
        } catch (e: Exception) {
            // SocketException and UnknownHostException give the network message. Everything else
            // is printed and gives the generic one.
            if (e is SocketException || e is UnknownHostException) {
                // check network
                val failedResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.network_connection))
                        .toString(),
                    BriantreeClientToken::class.java
                )
                return Resource.Success(failedResponse)
            } else {
                e.printStackTrace()
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    BriantreeClientToken::class.java
                )
                return Resource.Success(errorResponse)
            }
        }
    }


    /**
     * Sends a payment with four caller-given fields to getPaymentByBrianTree: ostype, version, id
     * and payment_method_nonce. The nonce is passed through as given, with no check of its content
     * here.
     */
    override suspend fun getPaymentViaBrainTree(
        ostype: String,
        version: String,
        id: String,
        payment_method_nonce: String
    ): Resource<SubscriptionPaymentResponse> {
        try {
            val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(context)
            val jsonRequest = JSONObject()
            jsonRequest.put("ostype", ostype)
            jsonRequest.put("version", version)
            jsonRequest.put("id", id)
            jsonRequest.put("payment_method_nonce", payment_method_nonce)
            val encryptedString =
                CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonRequest.toString())
            // All four values travel inside the single encrypted string handed to the service.
            val response = apiService.getPaymentByBrianTree(encryptedString)
            return if (response != null) {
                if (response.isSuccessful) {
                    return Resource.Success(response.body()!!)
                } else {
                    // Error replies share SubscriptionPaymentResponse with success replies. This
                    // lets this method and the four below return the same model type whatever the
                    // outcome.
                    val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        SubscriptionPaymentResponse::class.java
                    )
                    return Resource.Success(errorResponse)
                }
            } else {
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(errorResponse)
            }
        } catch (e: Exception) {
            if (e is SocketException || e is UnknownHostException) {
                // check network
                val failedResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.network_connection))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(failedResponse)
            } else {
                // Only non-network exceptions are printed before the generic model is returned.
                // Nothing is rethrown.
                e.printStackTrace()
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(errorResponse)
            }
        }
    }



    /**
     * Sends a store purchase with six JSON fields. Five come from the caller. The sixth,
     * play_service, is taken from AnalyticsHelper.getPlayService() when the method runs rather
     * than from a parameter. receipt_data and renewal_date_gmt are put in as given, with no
     * parsing or format check here.
     */
    override suspend fun getInAppPurchasePayment(
        ostype: String,
        version: String,
        renewal_date_gmt: String,
        subscription_id: String,
        receipt_data: String
    ): Resource<SubscriptionPaymentResponse> {
        try {
            val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(context)
            val jsonRequest = JSONObject()
            jsonRequest.put("ostype", ostype)
            // This call runs on every request, so the value sent is whatever AnalyticsHelper
            // returns at that moment, not a value fixed when the repository was built.
            jsonRequest.put("play_service", AnalyticsHelper.getPlayService())
            jsonRequest.put("version", version)
            jsonRequest.put("renewal_date_gmt", renewal_date_gmt)
            jsonRequest.put("subscription_id", subscription_id)
            jsonRequest.put("receipt_data", receipt_data)
            val encryptedString =
                CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonRequest.toString())
            // Like the other methods, this awaits a single call on the service. Its outcome is
            // mapped by the same three branches into a SubscriptionPaymentResponse.
            val response = apiService.getInAppPurchaseByGoogle(encryptedString)
            return if (response != null) {
                if (response.isSuccessful) {
                    return Resource.Success(response.body()!!)
                } else {
                    // An HTTP error body is expected in the SubscriptionPaymentResponse shape. If
                    // it is missing or does not parse, the catch returns the generic message
                    // instead.
                    val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        SubscriptionPaymentResponse::class.java
                    )
                    return Resource.Success(errorResponse)
                }
            } else {
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(errorResponse)
            }
        } catch (e: Exception) {
            // A dropped socket or an unresolved host here gives the caller the network_connection
            // text instead of the generic one.
            if (e is SocketException || e is UnknownHostException) {
                // check network
                val failedResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.network_connection))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(failedResponse)
            } else {
                e.printStackTrace()
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(errorResponse)
            }
        }
    }


    /**
     * Fetches the gCash model with ostype as the only field. The gCash type serves as success
     * body, error body and fallback model alike.
     */
    override suspend fun getGCashPayment(ostype: String): Resource<gCash> {
        try {
            val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(context)
            val jsonRequest = JSONObject()
            jsonRequest.put("ostype", ostype)
            val encryptedString =
                CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonRequest.toString())
            val response = apiService.getGCashPaymentInfo(encryptedString)
            return if (response != null) {
                if (response.isSuccessful) {
                    // The non-null assertion applies here too: an empty successful body ends in
                    // the generic error model via the catch.
                    return Resource.Success(response.body()!!)
                } else {
                    // The error body is parsed into gCash. A parse failure falls through to the
                    // generic message below.
                    val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        gCash::class.java
                    )
                    return Resource.Success(errorResponse)
                }
            } else {
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    gCash::class.java
                )
                return Resource.Success(errorResponse)
            }
        } catch (e: Exception) {
            if (e is SocketException || e is UnknownHostException) {
                // check network
                val failedResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.network_connection))
                        .toString(),
                    gCash::class.java
                )
                return Resource.Success(failedResponse)
            } else {
                // Printed only for exceptions that are not network failures. The method still
                // returns a Success.
                e.printStackTrace()
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    gCash::class.java
                )
                return Resource.Success(errorResponse)
            }
        }
    }


    /**
     * Starts a payment through getSmartPaymentInitate with five fields. ostype, version, id and
     * subscription_id come from the caller, and play_service comes from AnalyticsHelper.
     */
    override suspend fun getSmartPaymentPin(
        ostype: String,
        version: String,
        id: String,
        subscription_id: String
    ): Resource<SubscriptionPaymentResponse> {
        try {
            val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(context)
            val jsonRequest = JSONObject()
            // The fields and their order match getPayment exactly. A change to the shared request
            // fields has to be made in both methods.
            jsonRequest.put("ostype", ostype)
            jsonRequest.put("version", version)
            jsonRequest.put("play_service", AnalyticsHelper.getPlayService())
            jsonRequest.put("id", id)
            jsonRequest.put("subscription_id", subscription_id)
            val encryptedString =
                CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonRequest.toString())
            // The choice of service method is the only difference between getSmartPaymentPin and
            // getPayment.
            val response = apiService.getSmartPaymentInitate(encryptedString)
            return if (response != null) {
                if (response.isSuccessful) {
                    return Resource.Success(response.body()!!)
                } else {
                    val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        SubscriptionPaymentResponse::class.java
                    )
                    return Resource.Success(errorResponse)
                }
            } else {
                // A null reply gets the generic some_error_occuered model, wrapped as Success like
                // every other outcome.
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(errorResponse)
            }
        } catch (e: Exception) {
            if (e is SocketException || e is UnknownHostException) {
                // check network
                val failedResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.network_connection))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(failedResponse)
            } else {
                // Non-network exceptions are printed and swallowed, so the coroutine caller never
                // receives them.
                e.printStackTrace()
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(errorResponse)
            }
        }
    }

    /**
     * Builds the same five-field request as getSmartPaymentPin and sends it to getPaymentInitate
     * instead. Any reply, error body or exception comes back as a Success holding a
     * SubscriptionPaymentResponse.
     */
    override suspend fun getPayment(
        ostype: String,
        version: String,
        id: String,
        subscription_id: String
    ): Resource<SubscriptionPaymentResponse> {
        try {
            val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(context)
            val jsonRequest = JSONObject()
            jsonRequest.put("ostype", ostype)
            jsonRequest.put("version", version)
            // play_service again comes from AnalyticsHelper, not from the caller. This is why the
            // signature has no parameter for it.
            jsonRequest.put("play_service", AnalyticsHelper.getPlayService())
            jsonRequest.put("id", id)
            jsonRequest.put("subscription_id", subscription_id)
            val encryptedString =
                CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey, jsonRequest.toString())
            val response = apiService.getPaymentInitate(encryptedString)
            return if (response != null) {
                if (response.isSuccessful) {
                    // The body is returned as given. Any status the server reports inside it is
                    // left for the caller to inspect.
                    return Resource.Success(response.body()!!)
                } else {
                    val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        SubscriptionPaymentResponse::class.java
                    )
                    return Resource.Success(errorResponse)
                }
            } else {
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(errorResponse)
            }
        } catch (e: Exception) {
            // Network failures are told apart only by these two exception types. Other I/O
            // exceptions take the generic branch.
            if (e is SocketException || e is UnknownHostException) {
                // check network
                val failedResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.network_connection))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                return Resource.Success(failedResponse)
            } else {
                e.printStackTrace()
                val errorResponse = Gson().fromJson(
                    NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                        .toString(),
                    SubscriptionPaymentResponse::class.java
                )
                // This is the last fallback: whatever went wrong, the caller still gets a Success
                // built from the generic some_error_occuered text.
                return Resource.Success(errorResponse)
            }
        }
    }

}
