/*
 * Applies a logged-in user's profile and reports the device as online, or only reports online,
 * depending on the "type" value in the worker's input data. For type "1", doWork parses the JSON
 * stored under WORK_INFO_MANAGER_KEY and hands it to setLoggedinUserInformations. That method
 * clears or trims local data according to whether the user id changed, then writes the profile
 * into preferences and the shared REST client. It then calls setUserOnlineApi, which posts device
 * details and saves the settings the server returns. Several steps run in coroutines on
 * Dispatchers.IO that doWork does not wait for.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context
import android.os.Build
import android.text.TextUtils

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.domain.usecase.DownloadsAdsRemoteUseCase
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread

import java.util.Locale

import org.json.JSONObject
import org.koin.java.KoinJavaComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserInfoOnlineStatus(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    /**
     * Keeps the constructor context as a property so every method here can reach preferences, the
     * database and the network helpers.
     */
    val appContext: Context = appContext

    override fun doWork(): Result {

        // getString gives null when the key is absent, and toString turns that into "null", so a
        // missing or any other type value takes the else branch and only reports online.
        if (inputData.getString("type").toString() == "1") {
            // If the key is missing, the text "null" does not parse to an object, and the
            // JSONException propagates out of doWork.
            val userInfoObject = JSONObject(inputData.getString(WORK_INFO_MANAGER_KEY).toString())
            setLoggedinUserInformations(userInfoObject)
            // Runs after the profile is saved so that the stored login checked in the response
            // handler is already non-empty.
            setUserOnlineApi()
            NetworkState.isWifiConnected(true)
            // Cache the watchlist categories
            CacheHelper.cacheWatchListCategory(appContext)

               // Returns at once; the download continues in its own coroutine after doWork has
               // returned.
               cachePromotionalVideo()

        } else {
            // Without a stored login, the server response from this call is ignored by the
            // handler.
            setUserOnlineApi()
        }

        return Result.success()
    }

    /**
     * Only with a network, builds {"user_type": subscription}, encrypts it with the key from
     * CredentialUtils and passes the result to the ads use case. The scope is not tied to the
     * worker, so it can outlive doWork.
     */
    fun cachePromotionalVideo() {
        if (GlobalMethod.isNetworkAvailable(appContext)) {
            CoroutineScope(Dispatchers.IO).launch {
                val downloadsAdsRemoteUseCase = KoinJavaComponent.get(DownloadsAdsRemoteUseCase::class.java)
                val xteaPrivateKey = CredentialUtils.getXteaPrivateKey(appContext)
                val jsonObject = JSONObject()
                jsonObject.put("user_type", GlobalMethod.getUserSubscription(appContext))
                val blackBoxParams = CredentialUtils.getEncryptedParamsParameter(xteaPrivateKey,jsonObject.toString())
                downloadsAdsRemoteUseCase.execute(blackBoxParams)
            }
        }
    }


    /**
     * Throws JSONException when "user_id" is absent, because getString is called on it unguarded.
     */
    @Throws(Exception::class)
    fun setLoggedinUserInformations(json: JSONObject) {
        val previousId = UserPreferences.getPreviouseUserLoggedId(appContext)
        // The comparison ignores case and trims the new id. For example, a previous id "abc" with
        // a new id " ABC " counts as the same user and takes the else branch. A different id wipes
        // all tables, re-enables the tutorial and starts a ServerReponseThread with code 1120.
        if (!previousId.equals(json.getString("user_id").trim(), ignoreCase = true)) {
            ControlDBHelper.clearAllTable(appContext)
            GlobalMethod.enableTtutorial(appContext)

            ServerReponseThread(null, "", null, null, 1120).start()
        } else {
            // For the same user, removes library and mark-title rows that belong to any other user
            // id, skipped when the id is blank.
            if (!TextUtils.isEmpty(json.getString("user_id").trim())) {
                POPTVApplication.dbHelper!!.poptvQueryDao()
                    .deleteRecordLibraryDataOtherUser(json.getString("user_id").trim())
                POPTVApplication.dbHelper!!.poptvQueryDao()
                    .deleteRecordMarkTitleOtherUser(json.getString("user_id").trim())
            }
        }

        // Only a present, non-null token updates the centralized id, token and full info.
        if (!json.isNull("token") && json.has("token")) {
            POPTVApplication.instance!!.getRestApiCallsInstance()!!.setCentralizedUserInfo("CENTRALIZED_LOGGED_ID", json.getString("user_id"))
            POPTVApplication.instance!!.getRestApiCallsInstance()!!.setCentralizedUserInfo("CENTRALIZED_LOGGED_TOKEN", json.getString("token"))
            POPTVApplication.instance!!.getRestApiCallsInstance()!!.setCentralizedUserInfo("CENTRALIZED_LOGGED_INFO", json.toString())
        }

        POPTVUtils.setPrivateInformations(appContext, json)


        //region Setting the user information to the shared preference
        UserPreferences.setUserLoginDetails(appContext, json.toString())
        if (json.has("pin")) { UserPreferences.setUserParentalPin(appContext, json.getString("pin")) }
        UserPreferences.setUserInternal(appContext, true)
        // trim with it <= ' ' strips leading and trailing spaces and control characters, like
        // Java's String.trim.
        UserPreferences.setUserLogin(appContext, json.getString("user_id").trim { it <= ' ' })
        UserPreferences.setPreviouseUserLoggedId(appContext, json.getString("user_id").trim { it <= ' ' })

        // When no token was sent, this reads whatever info an earlier login left, so the email may
        // come from that older record.
        val centralizedUserInfo = POPTVApplication.instance!!.getRestApiCallsInstance()!!.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")
        var userLoggedInfo: JSONObject? = if (centralizedUserInfo != null && centralizedUserInfo.length > 0) {
            JSONObject(centralizedUserInfo)
        } else {
            null
        }

        if (userLoggedInfo != null && userLoggedInfo.has("email") && !userLoggedInfo.isNull("email")) {
            UserPreferences.setUserEmail(appContext, userLoggedInfo.getString("email"))
        }

        // A missing country_code stores an empty string rather than keeping the old value.
        UserPreferences.setUserPreferences(appContext, if (json.has("country_code")) json.getString("country_code") else "", UserPreferences.USER_COUNTRY)

        // Only the string "1" turns mobile downloads on; no other value turns them off here.
        if (json.has("is_allow_cellular_data") && !json.isNull("is_allow_cellular_data") && json.getString("is_allow_cellular_data").equals("1",ignoreCase = true)) {
            UserPreferences.setIsDownloadMobile(appContext, true)
        }

        // Request the user survey in the background
        CoroutineScope(Dispatchers.IO).launch {
            UserRepositoryImpl(appContext).userSurveyApiResponse(null)
        }
    }

    /**
     * Sends the online status with request code 10012 to "userversionstatus", passing the same map
     * as both the request and the returned parameters.
     */
    fun setUserOnlineApi() {
        val params = HashMap<String, String>()
        params["version"] = GlobalMethod.appp_name_version(appContext).toString()
        params["ostype"] = "android"
        params["online_status"] = "1"
        params["registration_id"] = UserPreferences.getGCMREGISTRATION(appContext)
        params["device_id"] = GlobalMethod.getDeviceUniqueID(appContext)
        params["device_os"] = Build.VERSION.SDK_INT.toString()
        params["device_name"] = GlobalMethod.getDeviceName()
        params["play_service"] = AnalyticsHelper.getPlayService()
        NetworkClassHandler().onRequest(object : NetworkInterface {
            override fun onResponse(serverResponse: String?, requestCode: Int, returnParams: HashMap<String, String>) {
                try {
                    GlobalMethod.write("RESPONSE VERSIONs : $serverResponse : requestCode: $requestCode")
                    if (null != serverResponse) {
                        // Skips responses that are cache-miss errors or HTML pages, which would
                        // not parse as JSON.
                        if (!serverResponse.contains("Unsatisfiable Request (only-if-cached)") && !serverResponse.contains("<!DOCTYPE")) {
                            // Responses of five characters or fewer, or arriving while no user is
                            // logged in, are ignored.
                            if (serverResponse.length > 5 && UserPreferences.getUserLogin(appContext).isNotEmpty()) {
                                val version_Details = JSONObject(serverResponse)

                                // A "404" code stops processing before any preference is written.
                                if (version_Details.has("code") && version_Details.getString("code").equals("404", ignoreCase = true)) {
                                    return
                                }

                                if (version_Details.has("is_force_update")) {
                                    // Any casing of "yes" stores true; every other value stores
                                    // false.
                                    UserPreferences.setUserNotifyToUpdateApp(appContext, version_Details.getString("is_force_update").lowercase(Locale.getDefault()).equals("yes", ignoreCase = true))
                                }

                                if (version_Details.has("user_current_region")) {
                                    UserPreferences.setUserKeyValuePreferences(appContext, version_Details.getString("user_current_region"), "COUNTRY_CODE")
                                }

                                if (version_Details.has("count_watch_party")) {
                                    UserPreferences.setUserKeyValuePreferences(appContext, version_Details.getString("count_watch_party"), "WATCH_PARTY_ONGOING")
                                }
                                if (version_Details.has("in_app_rating")) {
                                    UserPreferences.setUserKeyValuePreferences(
                                        appContext,
                                        version_Details.getString("in_app_rating"),
                                        "IN_APP_RATING"
                                    )
                                }

                                if (version_Details.has("server")) {
                                    val serverArray = version_Details.getJSONArray("server")
                                    // Each server entry in the array is inserted in order through
                                    // ServerReponseThread.insertInSERVERTable.
                                    for (i in 0 until serverArray.length()) {
                                        ServerReponseThread.insertInSERVERTable(appContext, serverArray.getJSONObject(i))
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any parse or storage error is printed and swallowed, leaving the preferences
                    // written so far in place.
                    e.printStackTrace()
                }
            }
        }, 10012, "userversionstatus", params, params)
    }

    companion object {
        /**
         * JvmField makes the key a plain static field for Java callers; they use it to put the
         * user JSON into the input data.
         */
        @JvmField
        var WORK_INFO_MANAGER_KEY = "user_logged_in_info"
    }
}
