/*
 * Loads subscription plans and runs the payment requests (Braintree, GCash, in-app purchase, smart
 * payment) through a repository built on a Retrofit client. Each result is published to its own
 * LiveData for the screen to observe. The repository is built in init, and plan loading starts
 * right away if that works. Each request runs on the IO dispatcher in viewModelScope, so results
 * are sent with postValue and the work is cancelled when the view model is cleared. Every request
 * except in-app purchase first checks the network; only plan loading reports being offline,
 * through networkState.
 */
package com.seldedor.poptv.presentation.notifications

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.braintreepayments.api.dropin.DropInResult
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.api.AppSubscriptionServices
import com.seldedor.poptv.data.model.subscriptions.BriantreeClientToken
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPaymentResponse
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPlanInfo
import com.seldedor.poptv.data.model.subscriptions.gCash
import com.seldedor.poptv.data.repository.SubscriptionInfoRepositoryImpl
import com.seldedor.poptv.domain.repository.SubscriptionInfoRepository
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SubscriptionViewModel(val poptvApplication: POPTVApplication) :
	AndroidViewModel(poptvApplication) {
	
	private val subscriptionPlanList = MutableLiveData<SubscriptionPlanInfo>()
	private val brainTreeToken = MutableLiveData<BriantreeClientToken>()
	private val smartPayment = MutableLiveData<SubscriptionPaymentResponse>()
	private val gCash = MutableLiveData<gCash>()
	/**
	 * Starts as true, so observers see online until a plan fetch finds no network; nothing here
	 * sets it back to true.
	 */
	private val networkState = MutableLiveData<Boolean>(true)
	/**
	 * The Braintree and in-app purchase flows both post here, so the value alone does not show
	 * which flow produced it.
	 */
	private val paymentReceiptInformations = MutableLiveData<SubscriptionPaymentResponse>()
	
	val userRepository: UserRepository =
		KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value
	
	/**
	 * Stays null when the Retrofit client or the service is null; the request methods assert it
	 * with !!, so calling them then throws inside the coroutine.
	 */
	var subscriptionInfoRepository: SubscriptionInfoRepository? = null
	
	init {
		val retroClient = RetrofitApiClientInstance.getRetrofit(null)
		subscriptionInfoRepository = retroClient?.create(AppSubscriptionServices::class.java)
				?.let {
					SubscriptionInfoRepositoryImpl(poptvApplication, it)
				}
		// Plans are fetched only once a repository exists, which avoids the !! failure during
		// construction.
		if (subscriptionInfoRepository != null) {
			getSubscriptionPlan()
		}
	}
	
	fun getNetworkState(): MutableLiveData<Boolean> {
		return networkState
	}
	
	fun getSmartPayment() = smartPayment
	
	fun getPaymentReceiptInformations() =
		paymentReceiptInformations
	
	fun getBrainTreeToken() = brainTreeToken
	
	fun getSubscriptionPlanList() = subscriptionPlanList
	
	fun getGCash() = gCash
	
	fun getSubscriptionPlan() {
		viewModelScope.launch(Dispatchers.IO) {
			if (!GlobalMethod.checkNetwork()) {
				networkState.postValue(false)
				return@launch
			}
			
			// A response with null data is dropped, so observers keep the previous plan list.
			subscriptionInfoRepository!!.getPoptvSubscriptionPlan(
				"android",
				AnalyticsHelper.getPlayService(),
				userRepository.getUserCarrierType()
			)?.let {
				if (it.data != null) {
					subscriptionPlanList.postValue(it.data!!)
				}
			}
		}
	}
	
	fun getBrainTreeToken_2() {
		viewModelScope.launch(Dispatchers.IO) {
			if (!GlobalMethod.checkNetwork()) return@launch
			subscriptionInfoRepository!!.getBrainTreePaymentClientToken("android").apply {
				if (data != null)
					brainTreeToken.postValue(data)
			}
		}
	}
	
	/**
	 * The nonce is read from the DropInResult and asserted non-null, so a result without a payment
	 * method nonce throws.
	 */
	fun getBrintreePayment(id: String, payment_method_nonce: DropInResult) {
		viewModelScope.launch(Dispatchers.IO) {
			if (!GlobalMethod.checkNetwork()) {
				return@launch
			}
			subscriptionInfoRepository!!.getPaymentViaBrainTree(
				"android",
				GlobalMethod.appp_name_version(POPTVApplication.appContext),
				id,
				payment_method_nonce.paymentMethodNonce!!.nonce
			)?.apply {
				if (data != null) {
					paymentReceiptInformations.postValue(data)
				}
			}
		}
	}
	
	fun getGCashPaymentInfo() {
		viewModelScope.launch(Dispatchers.IO) {
			if (!GlobalMethod.checkNetwork()) {
				return@launch
			}
			subscriptionInfoRepository!!.getGCashPayment("android")?.apply {
				if (data != null) {
					gCash.postValue(data)
				}
			}
		}
	}
	
	/**
	 * Sends the receipt without checking the network first.
	 */
	fun getInAppPurchases(
		renewal_date_gmt: String,
		methodId: String,
		receiptData: String
	) {
		viewModelScope.launch(Dispatchers.IO) {
			subscriptionInfoRepository!!.getInAppPurchasePayment(
				"android",
				"${GlobalMethod.appp_name_version(poptvApplication)}",
				renewal_date_gmt,
				methodId,
				receiptData
			)?.apply {
				if (data != null) {
					paymentReceiptInformations.postValue(data)
				}
			}
		}
		
	}
	
	/**
	 * Overloads the parameterless getter of the same name; the two are told apart by their
	 * parameters.
	 */
	fun getSmartPayment(id: String, subscriptionID: String) {
		viewModelScope.launch(Dispatchers.IO) {
			if (!GlobalMethod.checkNetwork()) return@launch
			subscriptionInfoRepository!!.getSmartPaymentPin(
				"android", GlobalMethod.appp_name_version(POPTVApplication.appContext), id,
				subscriptionID
			).apply {
				// Data is posted even when it is null, so observers of smartPayment must handle
				// null.
				smartPayment.postValue(data)
			}
		}
	}
}
