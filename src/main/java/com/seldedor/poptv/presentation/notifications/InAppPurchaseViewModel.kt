/*
 * Runs a Google Play Billing purchase for one product, whose id is taken from the chosen payment
 * method, and reports the outcome through LiveData. initPurchase stores the method and plan and
 * builds a new BillingClient wired to purchaseUpdateListener. It then checks owned subscriptions
 * through setRestorePayment, or else connects. On connection, mBillingClientStateListener queries
 * details of the type from getSkuType, and mSkuDetailsResponseListener launches the billing flow.
 * Matching purchases go through consume and getAcknowledged, which posts purchasedData once per
 * order id, while onFinishedPaymentFlow closes and drops the client.
 */
package com.seldedor.poptv.presentation.notifications

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.data.model.subscriptions.MainItem
import com.seldedor.poptv.data.model.subscriptions.PlansItem

class InAppPurchaseViewModel(val application: POPTVApplication) :
    AndroidViewModel(application) {

    /**
     * Posted only by getAcknowledged, for a PURCHASED purchase whose order id differs from
     * lastPurchasedProduct; the Boolean is always false in this code.
     */
    val purchasedData = MutableLiveData<Pair<Purchase, Boolean>>()

    /**
     * Set by initPurchase; the purchase callbacks read its is_consumable with !!, so it must be
     * set before any purchase result arrives.
     */
    var paymentMethod: MainItem? = null
    var selectedPlan: PlansItem? = null
    /**
     * True while a purchase is being set up or has succeeded, false after a failure or an empty
     * purchase list; it starts false.
     */
    val paymentState = MutableLiveData(false)
    val paymentErrorMessage = MutableLiveData<String>()

    var billingClient: BillingClient? = null
    val TAG = "InApp Purchase"

    /**
     * Order id last reported through purchasedData; initPurchase and onFinishedPaymentFlow clear
     * it so the next flow can report the same order again.
     */
    var lastPurchasedProduct: String = ""


    /**
     * Handles results of the billing flow launched from mSkuDetailsResponseListener; OK results
     * are scanned for the wanted product, other codes become a localized error.
     */
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            ) {
                if (purchases != null)
                    try {
                        purchases.forEach { purchase ->
                            var isAPurchaseMade = false
                            if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                                // Each sku is trimmed and compared to SKU_PRODUCT ignoring case,
                                // so " Gold.Monthly " matches "gold.monthly"; a null SKU_PRODUCT
                                // matches nothing.
                                isAPurchaseMade = purchase.skus.map { sku ->
                                    sku.trim()
                                }.filter { productId ->
                                    productId.equals(
                                        SKU_PRODUCT?.trim(),
                                        ignoreCase = true
                                    )
                                }.isNotEmpty()

                            /**
                             * if user has available purchase isAPurchaseMade will make true
                             * **/
                            if (isAPurchaseMade) {
                                paymentState.postValue(true)
                                // An is_consumable of "1" in any case consumes before
                                // acknowledging; any other value only acknowledges; a null value
                                // throws and lands in the catch below.
                                consume(
                                    paymentMethod!!.is_consumable?.equals("1", true)!!,
                                    purchase
                                )
                                // Stops at the first matching purchase; later purchases in the
                                // same list are not handled.
                                return@PurchasesUpdatedListener
                            }
                        }
                    } catch (ex: Exception) {
                        paymentState.postValue(false)
                        ex.printStackTrace()
                    }
                else
                    paymentState.postValue(false)
            } else {
                // A blank message comes from ITEM_ALREADY_OWNED when setRestorePayment returns
                // true, or from an exception inside getBillingResponse; then neither state nor
                // error is changed.
                val billingResponse = getBillingResponse(billingResult.responseCode)
                if (billingResponse.isNotBlank()) {
                    paymentState.postValue(false)
                    paymentErrorMessage.value = billingResponse
                }
            }
        }

    fun initPurchase(paymentMethod: MainItem, selectedPlan: PlansItem) {
        try {
            // Cleared so that a purchase of the same order id can be reported again in this flow.
            lastPurchasedProduct = ""
            paymentState.postValue(true)
            this.selectedPlan = selectedPlan
            this.paymentMethod = paymentMethod
            // When braintree_merchant_account_id is null, SKU_PRODUCT keeps whatever value an
            // earlier call left in it.
            paymentMethod.braintree_merchant_account_id?.let { SKU_PRODUCT = it.trim() }

            // A new client is built on every call; the billing library requires
            // enablePendingPurchases before build.
            billingClient = BillingClient.newBuilder(application)
                .setListener(purchaseUpdateListener).enablePendingPurchases().build()

            if (billingClient == null) return

            // When setRestorePayment returns true, no connection is started and no new billing
            // flow is launched.
            if (setRestorePayment(billingClient!!))
                return

            if (!billingClient!!.isReady) {
                Log.d(TAG, "BillingClient: Start connection...")
                billingClient!!.startConnection(mBillingClientStateListener)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            paymentErrorMessage.value = "Error querying inventory. Another async operation in progress."
        }
    }

    /**
     * Product id used for the details query, for purchase matching and by getSkuType; assigned
     * only in initPurchase.
     */
    var SKU_PRODUCT: String? = null

    var mBillingClientStateListener: BillingClientStateListener = object :
        BillingClientStateListener {
        // The SKU list is built before the result code is checked, so a null SKU_PRODUCT throws
        // here and is only logged, with no error message posted.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            try {
                val skuList = ArrayList<String>()
                skuList.add(SKU_PRODUCT!!.trim())
                val params = SkuDetailsParams.newBuilder()
                params.setSkusList(skuList).setType(getSkuType())
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    paymentState.postValue(true)
                    billingClient!!.querySkuDetailsAsync(
                        params.build(), mSkuDetailsResponseListener
                    )
                } else {
                    val billingResponse = getBillingResponse(billingResult.responseCode)
                    if (billingResponse != null && !TextUtils.isEmpty(billingResponse))
                        paymentErrorMessage.postValue(billingResponse)
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }

        // Nothing reconnects here; after a disconnect a new initPurchase call is needed.
        override fun onBillingServiceDisconnected() {}
    }

    /**
     * Defaults to SUBS. With a plan flag, any value other than "yes" gives INAPP, so "No" gives
     * INAPP and "YES" stays SUBS. Without a flag, an id containing "poptv.nr" or "consumable"
     * gives INAPP. Any exception returns the default.
     */
    private fun getSkuType(): String {
        var skuType: String = BillingClient.SkuType.SUBS
        try {
            if (selectedPlan?.is_recurring_enable != null) {
                if (selectedPlan?.is_recurring_enable?.lowercase()?.equals("yes", true) == false) {
                    skuType = BillingClient.SkuType.INAPP
                }
            } else {
                if (SKU_PRODUCT!!.contains("poptv.nr") || SKU_PRODUCT!!.contains("consumable")) {
                    skuType = BillingClient.SkuType.INAPP
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return skuType
    }


    /**
     * Consumable purchases are consumed and then acknowledged from the consume callback; others go
     * straight to acknowledgement, so both paths end in getAcknowledged.
     */
    fun consume(isConsumable: Boolean, purchase: Purchase) {
        try {
            Log.d(TAG, "isConsumable: : $isConsumable")
            if (isConsumable) {
                val consumeParams: ConsumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()

                // Acknowledgement runs whatever code consumption returned; only the OK case is
                // logged.
                val listener = ConsumeResponseListener { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val responseCode = billingResult.responseCode.toString()
                        val responseDebugMessage = billingResult.debugMessage
                        Log.d(TAG, "onConsumeResponse: $responseCode $responseDebugMessage")
                    }
                    /**
                     * Acknowledge purchase
                     * **/
                    getAcknowledged(purchase)
                }

                billingClient!!.consumeAsync(consumeParams, listener)
            } else {
                /**
                 * Acknowledge purchase
                 * **/
                getAcknowledged(purchase)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Uses the current billingClient, so it must run before onFinishedPaymentFlow sets it to null.
     */
    fun getAcknowledged(purchase: Purchase) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            try {

                val responseCode = billingResult.responseCode.toString()
                val responseDebugMessage = billingResult.debugMessage
                Log.d(TAG, "acknowledgePurchase: $responseCode $responseDebugMessage")

                /***
                 * prevent duplicate purchase
                 * **/
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    !lastPurchasedProduct.equals(purchase.orderId)
                ) {
                    // Example: two callbacks for order "A" post once, because the second sees
                    // lastPurchasedProduct equal to "A"; an order "B" afterwards posts again.
                    lastPurchasedProduct = purchase.orderId
                    purchasedData.postValue(Pair(purchase, false))
                }
            } catch (ex: java.lang.Exception) {
                paymentState.postValue(false)
                ex.printStackTrace()
            }
        }
    }

    /**
     * Only the first detail entry is used. An empty list launches nothing and leaves paymentState
     * unchanged, while a null list or a null POPTVApplication.actviity throws into the catch,
     * which sets paymentState to false.
     */
    var mSkuDetailsResponseListener: SkuDetailsResponseListener =
        SkuDetailsResponseListener { billingResult, skuDetailsList ->
            try {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                ) {
                    if (skuDetailsList!!.size > 0) {
                        val flowParams =
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[0])
                                .build()
                        val response =
                            billingClient?.launchBillingFlow(POPTVApplication.actviity!!, flowParams)
                                ?.responseCode

                        Log.d(TAG, "onSkuDetailsResponse: $response")
                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                paymentState.postValue(false)
            }
        }

    /**
     * Maps a billing response code to a localized message; DEVELOPER_ERROR, ERROR and any unlisted
     * code share one message, and an exception leaves it blank.
     */
    private fun getBillingResponse(type: Int): String {
        var msg = ""
        try {
            msg = when (type) {
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    application.resources.getString(R.string.cancel_purchase_request)
                }
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> application.resources.getString(
                    R.string.not_available_to_purchase
                )
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> application.resources.getString(
                    R.string.request_timeout
                )
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> application.resources.getString(
                    R.string.feature_not_supported
                )
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // An empty string here tells purchaseUpdateListener to show no error.
                    if (setRestorePayment(billingClient)) {
                        ""
                    } else {
                        application.resources.getString(R.string.already_boaught)
                    }
                }
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                BillingClient.BillingResponseCode.ERROR -> application.resources.getString(R.string.invalide_pruchase)
                else -> application.resources.getString(R.string.invalide_pruchase)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return msg
    }

    /**
     * Looks through owned SUBS purchases for one matching SKU_PRODUCT, using the same trimmed,
     * case-insensitive match as purchaseUpdateListener. Only the first match is handled; the
     * returned flag is the value of isLastTransaction when this method returns.
     */
    private fun setRestorePayment(billingClient: BillingClient?): Boolean {
        var isLastTransaction = false
        try {
            if (billingClient == null) return isLastTransaction

            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { billingResult, lPurchase ->
                if (lPurchase.isNotEmpty()) {
                    lPurchase.forEach { purchase ->
                        var isAPurchaseMade = false
                        if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                            isAPurchaseMade = purchase.skus.map { productId ->
                                productId.trim()
                            }.filter { productId ->
                                productId.equals(
                                    SKU_PRODUCT?.trim(),
                                    ignoreCase = true
                                )
                            }.isNotEmpty()

                        /**
                         * if user has available purchase isAPurchaseMade will make true
                         * **/
                        if (isAPurchaseMade) {
                            val isConsumable =
                                paymentMethod!!.is_consumable?.equals("1", true)!!

                            Log.d(TAG, "isConsumable: $isConsumable ,isAutoRenewing : ${purchase.isAutoRenewing}")
                            // A purchase that is neither consumable nor auto-renewing is only
                            // acknowledged and leaves the flag false.
                            if (!isConsumable && !purchase.isAutoRenewing) {
                                /**
                                 * Acknowledge purchase
                                 * **/
                                getAcknowledged(purchase)
                                return@queryPurchasesAsync
                            }
                            // Any other matching purchase sets the flag and goes through consume,
                            // which ends in getAcknowledged.
                            isLastTransaction = true
                            consume(isConsumable, purchase)
                            return@queryPurchasesAsync
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return isLastTransaction
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the billing connection when the ViewModel is destroyed.
        onFinishedPaymentFlow()
    }

    fun onFinishedPaymentFlow() {
        lastPurchasedProduct = ""
        if (billingClient != null) {
            // The connection is ended only when the client is ready, but the client is dropped
            // either way, so the next initPurchase builds a new one.
            if (billingClient!!.isReady) {
                Log.d(TAG, "BillingClient can only be used once -- closing connection")
                billingClient?.endConnection()
            }
        }
        billingClient = null
    }
}
