/*
 * Holds LiveData streams about the current user (SSO profile JSON, login access type, logout
 * result, notification badge, subscription type and promotion popup) and fills them from
 * UserRepository and PromotionInfoRepository, both resolved through Koin when the view model is
 * built. Work runs either as RxJava Singles, subscribed on io and observed on the main thread, or
 * as coroutines in viewModelScope on Dispatchers.IO. Coroutine results go out through postValue,
 * while main-thread Rx callbacks set value directly. Badge state is saved under the
 * NOTIFICATION_BADGE preference key and read back to seed badgeStatus. The last promotion fetched
 * is kept in memory, so later popup requests repost it instead of calling the network.
 */
package com.seldedor.poptv.ViewModel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.seldedor.poptv.MainActivity
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.WorkManagerClass.CacheImageWorker
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.data.model.Promo.PromotionInfo
import com.seldedor.poptv.data.model.notifications.NotificationsList
import com.seldedor.poptv.domain.repository.PromotionInfoRepository
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.java.KoinJavaComponent

@Suppress("CheckResult")
class UserInfoViewModel(val application: POPTVApplication) :
    AndroidViewModel(application) {
    /*
        User Informations Manipulations
     */
    val userRepository: UserRepository =
        KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value
    val userInformations = MutableLiveData<JSONObject>()
    val ssoProfileInformations = MutableLiveData<JSONObject>()
    /**
     * Stays "0" until getUserLoginStatus finds a non-null access type.
     */
    val userLoggedAccessType = MutableLiveData<String>("0")
    val logoutMessage = MutableLiveData<HashMap<String, String>>()
    val userNotifications = MutableLiveData<NotificationsList>()
    /**
     * Reads preferences through application during construction; this works because constructor
     * properties are set before property initializers run.
     */
    val badgeStatus = MutableLiveData<BadgeStatus>(if (getSavedBadgeStatus()) BadgeStatus.notifications_on else BadgeStatus.notifications_of)
    val updatePromotionDialogue = MutableLiveData<PromotionInfo>()
    val promotionInfoRepositoryImpl: PromotionInfoRepository =
        KoinJavaComponent.inject<PromotionInfoRepository>(PromotionInfoRepository::class.java).value
    /**
     * Null means nothing usable has been fetched yet; displayPromotionPopUp only calls the network
     * while this is null.
     */
    var lastPromotionalInformations: PromotionInfo? = null

    val userSubsType = MutableLiveData<String>()
    val contctStatus = MutableLiveData<NetworkState.SyncStatus>()

    init {
        //Init Cache Image WebPath to MainActivity Cache Objects worker Class
        CacheImageWorker.frontPath = GlobalMethod.getUrlToDownload()

    }

    /**
     * Saves entertainment as the current mode before restarting, so MainActivity starts up in that
     * mode.
     */
    fun getExitToNormal(context: Activity) {
        try {
            UserPreferences.setCurrentSelectedMode(application, PoptvModeSelection.entertainment.name)
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // setFlags replaces what addFlags set, so the intent ends with exactly these three
            // flags; CLEAR_TASK together with NEW_TASK empties the existing task and makes
            // MainActivity its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The liveData builder runs its block when the result is first observed and emits one value.
     */
    fun isCampaignEnabled(): LiveData<Boolean> =
        liveData {
            emit(userRepository.isCampaignMenu())
        }


    fun isKidsEnabled(): LiveData<Boolean> =
        liveData {
            emit(userRepository.isKidsEnabled())
        }

    /**
     * Defaults to true when the key is missing or empty; only "1" gives true, so a stored "0" or
     * "3" gives false.
     */
    fun getSavedBadgeStatus(): Boolean {
        var status: Boolean = true
        val saveStatus: String? = UserPreferences.getUserKeyValuePreferences(application, "NOTIFICATION_BADGE")
        if (saveStatus != null && !TextUtils.isEmpty(saveStatus)) {
            status = if (saveStatus.equals("1", true)) true else false
        }
        return status
    }
    //View Model Scope prevents Memory leaks fetch Info for Lifecycle of View's inside Activity

    //Fetch Notifications Status if Updated From Api's
    fun getBadgeStatus_2() {
        // Starts from the saved status and overrides it only when the response carries a count;
        // for example, count "1" posts notifications_on and stores "1", while count "2" posts
        // notifications_of and stores "2".
        viewModelScope.launch(Dispatchers.IO) {
            val statusInfo = userRepository.getNotificationsStatus()
            var status: Boolean = getSavedBadgeStatus()
            val notificationDetails = statusInfo.data
            if (notificationDetails != null && notificationDetails.count != null) {
                val badgeStatus = notificationDetails.count

                status = if (badgeStatus!!.equals("1", true)) true else false
                UserPreferences.setUserKeyValuePreferences(application, badgeStatus, "NOTIFICATION_BADGE")
            }
            if (status)
                badgeStatus.postValue(BadgeStatus.notifications_on)
            else
                badgeStatus.postValue(BadgeStatus.notifications_of)
        }
    }

    fun getUserSubscriptionType() {
        viewModelScope.launch(Dispatchers.IO) {
            userSubsType.postValue(userRepository.getUserSubscriptionType())
        }
    }

    //Zip to Fetch 2 Api In Parallel Update on SSO and fetch Profile and Set to LiveData Stream to Actvities Received Response
    fun updateOnSSOUserProfile(mHashMap: HashMap<String, String>) {
        // Both requests must succeed; the zip function drops the update response and keeps only
        // the profile from userSSProfile. No scheduler is set here, so threading comes from the
        // repository Singles, which postValue tolerates.
        val studentApiResponse: Single<JSONObject> = userRepository.updateSSOProfile(mHashMap)
        val ssoUserData: Single<JSONObject> = userRepository.userSSProfile(mHashMap)
        val map = BiFunction { t1: JSONObject, t2: JSONObject -> t2 }
        // A failure in either call is logged and nothing is posted.
        Single.zip(studentApiResponse, ssoUserData, map)
            .subscribe({ t -> ssoProfileInformations.postValue(t) }, { it.printStackTrace() })
    }

    //To-Refresh Profile Info
    fun fetchSSOUserProfileInfo(mHashMap: HashMap<String, String>) {
        userRepository.userSSProfile(mHashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch(Dispatchers.IO) {
                    // isEmpty covers null and "", and the else branch also catches whitespace-only
                    // values, so any missing access type triggers userSurveyApiResponse(null).
                    if (TextUtils.isEmpty(userRepository.getUserLoginAccessType())) {
                        userRepository.userSurveyApiResponse(null)
                    } else {
                        val accessType = userRepository.getUserLoginAccessType()
                        if (accessType == null || accessType.isBlank()) {
                            userRepository.userSurveyApiResponse(null)
                        }
                    }
                }

                // Posted right away, without waiting for the survey coroutine launched above.
                ssoProfileInformations.postValue(it)

            }, { it.printStackTrace() })
    }

    //Check User LoginStatus if Available
    fun getUserLoginStatus(): String {

        // A null access type returns "guest" and leaves userLoggedAccessType unchanged.
        val accessType = userRepository.getUserLoginAccessType()
        if (accessType == null) {
            return "guest"
        } else {
            Log.d("userLoggedAccessType", accessType.toString())
            // Uses setValue, so this method must be called on the main thread.
            userLoggedAccessType.value = accessType.toString()
            return accessType.toString()
        }

    }

    //Fetch User Logout From Api and post the logout message in View Model Scope
    fun getUserLogout(mHashMap: HashMap<String, String>) {

        viewModelScope.launch(Dispatchers.IO) {
            userRepository.getUserLogout(mHashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    it.printStackTrace()
                    // Success and failure both publish the same request map, so observers learn
                    // that logout finished but not whether it worked.
                    logoutMessage.value = mHashMap

                }
                .subscribe({
                    logoutMessage.value = mHashMap

                }, {})
        }
    }

    //To-Refresh User Informations From Service Layer
    fun refreshUserInformations(mUserInfoViewModel: UserInfoViewModel) {
        // The repository receives this view model so it can report the refreshed survey data back
        // through it.
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.userSurveyApiResponse(mUserInfoViewModel)
        }
    }

    /**
     * Clearing the cache makes the next displayPromotionPopUp call fetch from the network again.
     */
    fun onGetCleared() {
        lastPromotionalInformations = null
        super.onCleared()
    }

    fun displayPromotionPopUp() {
        // Without network or with a cached value, the else branch reposts the cache, which can be
        // null when offline and nothing was fetched.
        if (GlobalMethod.checkNetwork() && lastPromotionalInformations == null) {
            viewModelScope.launch(Dispatchers.IO) {
                // With no carrier type, nothing is fetched or posted and the cache stays null, so
                // the next call tries again.
                userRepository.getUserCarrierType()?.let {
                    promotionInfoRepositoryImpl.userPromotionInformationPopup(it)?.run {
                        data?.let { promotionInfo ->
                            lastPromotionalInformations = promotionInfo
                            // Data whose promotion is null is cached but not posted; a second call
                            // then posts that cached object with its null promotion through the
                            // else branch.
                            if (promotionInfo.promotion != null) {
                                updatePromotionDialogue.postValue(promotionInfo)
                            }
                        }
                    }
                }
            }
        } else {
            updatePromotionDialogue.postValue(lastPromotionalInformations)
        }
    }
}
