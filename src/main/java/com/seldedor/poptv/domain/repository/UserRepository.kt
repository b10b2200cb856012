/*
 * Declares the user contract: profile survey, logout, notifications, locally held flags and the
 * login, signup and OTP requests. It mixes three styles: suspend functions returning Resource,
 * String or Completable; plain synchronous getters for flags and types; and RxJava Single calls
 * that take string maps and return raw JSONObject, except one that returns a typed
 * ValidateCentResponse. Callers must pick the matching threading style for each method.
 */
package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.data.model.UserProfileApiResponse
import com.seldedor.poptv.data.model.ValidateCentResponse
import com.seldedor.poptv.data.model.notifications.NotificationDetailsInfo
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.data.util.Resource
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/*
This is User Login/Signup and Profile Info Repository Return module

*/
interface UserRepository {
    /**
     * The view model argument is nullable, so implementations must handle a call made without it.
     */
    suspend fun userSurveyApiResponse( mUserInfoViewModel: UserInfoViewModel? ): Resource<UserProfileApiResponse>
    suspend fun getUserSubscriptionType(): String
    fun getUserCarrierType(): String
    /**
     * It is a suspend function that still returns a Completable, so callers need both a coroutine
     * and a subscription.
     */
    suspend fun getUserLogout( mHashMap: Map<String, String> ): Completable
    suspend fun getUserNotifications(page: Int): Resource<NotificationsInformations>
    suspend fun getNotificationsDetails(promotiona_notification_id: String): Resource<NotificationDetailsInfo>
    suspend fun getNotificationsStatus(): Resource<NotificationDetailsInfo>
    fun isKidsEnabled(): Boolean
    fun isWatchPartyStatusActive(): Boolean
    fun isCampaignMenu(): Boolean
    fun getUserLoginAccessType(): String
    fun isSubscriptionEnabled(): Boolean
    @Throws(JSONException::class)
    fun getUserInfoQueryKey(aliasKey: String, getQuerykey: String): String
    fun validatePhoneOrEmailParams(params: HashMap<String, String>): Single<JSONObject>
    /**
     * Takes a read-only Map where most sibling calls take a HashMap, and returns a typed response
     * instead of a JSONObject.
     */
    fun validateCentralizedUserInfo(params: Map<String, String>): Single<ValidateCentResponse>
    fun userSignup(params: HashMap<String, String>): Single<JSONObject>
    fun userLogin(params: HashMap<String, String>): Single<JSONObject>
    fun updateSSOProfile(params: HashMap<String, String>): Single<JSONObject>
    fun userSSProfile(params: HashMap<String, String>): Single<JSONObject>
    fun userChangePhoneNumber(params: HashMap<String, String>): Single<JSONObject>
    fun userLoginWithToken(params: HashMap<String, String>): Single<JSONObject>
    fun otpVerifications(params: HashMap<String, String>): Single<JSONObject>
    fun endPointInformations(params: HashMap<String, String>): Single<JSONObject>
    /**
     * It is the only Single call here that takes its target URL from the caller.
     */
    fun resendOtp(params: HashMap<String, String>, url: String): Single<JSONObject>
}
