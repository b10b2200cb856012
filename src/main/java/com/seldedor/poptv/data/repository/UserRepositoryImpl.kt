/*
 * Implements the app's user repository over two transports: SSO calls routed through the
 * application's rest-call instance, each wrapped in an RxJava Single, and Retrofit
 * ApiNetworkService calls whose JSON parameters are encrypted with CredentialUtils before sending.
 * Failures are returned as data rather than stream errors, in the form of an error JSON from
 * getCommonErrorResponse, a parsed HTTP error body, or a cached profile. The saved login-details
 * JSON in UserPreferences is the shared state. userSSProfile merges fresh profile fields into it,
 * userSurveyApiResponse stores its result through GlobalMethod, and the user_type, carrier,
 * campaign, subscription and query-key getters read from it. getUserSubscriptionType uses the
 * counter field to allow a single survey fetch until saved details reappear, and clearLoginInfo,
 * reached through getUserLogout, wipes that state along with download flags, cookies and cached
 * files.
 */
package com.seldedor.poptv.data.repository

import QuaveNo.PoptvSSOApi

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieSyncManager

import com.bumptech.glide.Glide
import com.facebook.FacebookSdk
import com.google.gson.Gson
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.MainActivity
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.data.model.UserProfileApiResponse
import com.seldedor.poptv.data.model.ValidateCentResponse
import com.seldedor.poptv.data.model.notifications.NotificationDetailsInfo
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.SocketException
import java.net.UnknownHostException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response

/**
 * The SSO wrappers below report failures by calling onSuccess with an error JSON rather than
 * onError, so subscribers have to inspect the payload. The context supplies string resources and
 * the preference stores.
 */
class UserRepositoryImpl(val context: Context) : UserRepository,NetworkInterface {
    /**
     * Counts survey fetches made by getUserSubscriptionType while no login details are saved. It
     * is reset to 0 whenever saved details are found, and any value of 1 or more makes that method
     * skip the fetch.
     */
    var counter: Int = 0

    /**
     * Sends params to the parametervalidation SSO endpoint with request code 51467 and false as
     * the final flag. The raw response is logged through GlobalMethod.write before any check, so a
     * missing response is logged as the text null.
     */
    override fun validatePhoneOrEmailParams(params: HashMap<String, String>): Single<JSONObject> {
        // Single.create defers the request until subscription, and every subscriber triggers a
        // separate request.
        return Single.create { singleSubscriber ->
            try {
                // If POPTVApplication.instance or its rest-call instance is null, the !! throws
                // inside the try and the subscriber gets the generic error JSON from the catch.
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        GlobalMethod.write("" + jsonObject)
                        // A null response maps to the generic some_error_occuered message.
                        // checkUnauthenticated returns false for every input, so any non-null
                        // response is emitted as is.
                        if (jsonObject != null) {
                            if (!checkUnauthenticated(jsonObject)) {
                                singleSubscriber.onSuccess(jsonObject)
                            }
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    51467,
                    PoptvSSOApi.SSSOENDPOINTS.parametervalidation.name, params, false
                );
            } catch (response: Throwable) {
                // Only HttpException carries a server body. Its error body text is parsed as the
                // result, so a non-2xx reply with a JSON body reaches the caller as a normal
                // success value.
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    // An OkHttp error body can be read only once, and its text becomes the emitted
                    // JSONObject.
                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        }
    }

    /**
     * Follows the same pattern as the other SSO wrappers, but goes through requestApiInfo with the
     * internalapiinfo endpoint and takes no trailing flag. A null response and a rejected one
     * share a single else branch.
     */
    override fun endPointInformations(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.requestApiInfo(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    5110,
                    PoptvSSOApi.SSSOENDPOINTS.internalapiinfo.name, params
                )
            } catch (response: Throwable) {
                response.printStackTrace();
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        }

    }

    /**
     * Calls the login endpoint with request code 5110. Like userSignup it passes true as the last
     * argument, while the other SSO wrappers here pass false. This method itself stores nothing in
     * UserPreferences; the reply is only forwarded.
     */
    override fun userLogin(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    5110,
                    PoptvSSOApi.SSSOENDPOINTS.login.name, params, true
                );
            } catch (response: Throwable) {
                response.printStackTrace()
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        }
    }


    /**
     * Token-based login through the loginwithtoken endpoint. Apart from the endpoint name and the
     * false flag, it follows userLogin step for step, including logging the stack trace of any
     * caught exception.
     */
    override fun userLoginWithToken(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    5110,
                    PoptvSSOApi.SSSOENDPOINTS.loginwithtoken.name, params, false
                );
            } catch (response: Throwable) {
                response.printStackTrace()
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        }
    }

    /**
     * Sends the phone-change params to changephonenumber. The response is only forwarded, so no
     * saved login detail is updated here even on success.
     */
    override fun userChangePhoneNumber(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    5110,
                    PoptvSSOApi.SSSOENDPOINTS.changephonenumber.name, params, false
                );
            } catch (response: Throwable) {
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        }
    }

    /**
     * Registration request with code 1102 and the true flag. The explicit SingleOnSubscribe
     * wrapper behaves the same as the plain lambda used by the other wrappers.
     */
    override fun userSignup(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create(SingleOnSubscribe { singleSubscriber ->
            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    1102,
                    PoptvSSOApi.SSSOENDPOINTS.userregister.name, params, true
                );
            } catch (response: Throwable) {
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        })
    }

    /**
     * Pushes profile edits to updateprofile with code 5018. The saved login details are not
     * changed here; they stay as they were until, for example, userSSProfile merges a fresh
     * profile into them.
     */
    override fun updateSSOProfile(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create(SingleOnSubscribe { singleSubscriber ->

            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    5018,
                    PoptvSSOApi.SSSOENDPOINTS.updateprofile.name, params, false
                );
            } catch (response: Throwable) {
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        })
    }

    /**
     * Submits the OTP through otpverification with code 5110 and emits the raw server reply.
     * Whether the check passed has to be read from that JSON.
     */
    override fun otpVerifications(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    5110,
                    PoptvSSOApi.SSSOENDPOINTS.otpverification.name, params, false
                );
            } catch (response: Throwable) {
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        }
    }


    /**
     * Fetches the profile with code 5116 and, on a usable response, merges it into the saved login
     * details before emitting it. When the network check fails, the response is null, or the call
     * throws, the subscriber gets the cached CENTRALIZED_LOGGED_INFO text instead. Only if that
     * cache is empty does it get the generic error JSON.
     */
    override fun userSSProfile(params: HashMap<String, String>): Single<JSONObject> {


        // The network check runs when userSSProfile is called, not when the Single is subscribed.
        // A Single built offline therefore keeps using the cache even if the connection returns
        // before subscription.
        if (GlobalMethod.checkNetwork()) {
            return Single.create { singleSubscriber ->
                try {
                    POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                        { jsonObject, _, _ ->
                            if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                                GlobalMethod.write("jsonObject: " + jsonObject)
                                try {
                                    val userLoginDetails = UserPreferences.getUserLoginDetails(context)
                                    // The merge runs only when a saved login record longer than
                                    // one character exists. With nothing saved, the fresh profile
                                    // is emitted but not stored.
                                    if (userLoginDetails != null && userLoginDetails.length > 1) {
                                        // Merge the fresh profile into the saved login details
                                        val savedDetails = JSONObject(userLoginDetails)
                                        // Every key of the response overwrites the saved value as
                                        // a string, so numbers and nested objects are stored in
                                        // text form, and keys present only in the saved record are
                                        // kept. Example: saved {name: Bob, carrier: x} and
                                        // response {name: Ann, email: a single space} give {name:
                                        // Ann, email: empty, carrier: x}.
                                        val keys = jsonObject.keys()
                                        while (keys.hasNext()) {
                                            val key = keys.next()
                                            // Blank values, including whitespace-only ones, are
                                            // stored as an empty string rather than as the
                                            // original text.
                                            if (jsonObject.optString(key).isNullOrBlank()) {
                                                savedDetails.put(key, "")
                                                continue
                                            }
                                            savedDetails.put(key, jsonObject.optString(key))
                                        }
                                        // These two keys are set after the loop and override
                                        // whatever it stored. A missing or JSON-null date_of_birth
                                        // becomes an empty string, and year_birth always gets the
                                        // same value as date_of_birth.
                                        val dateOfBirth =
                                            if (jsonObject.has("date_of_birth") && !jsonObject.isNull("date_of_birth")) jsonObject.getString("date_of_birth")
                                            else ""
                                        savedDetails.put("date_of_birth", dateOfBirth)
                                        savedDetails.put("year_birth", dateOfBirth)
                                        // The pin follows the same rule, where missing or null
                                        // becomes empty. It is also written to the separate
                                        // parental-pin preference, so both places hold the same
                                        // value after a refresh.
                                        val pin =
                                            if (jsonObject.has("pin") && !jsonObject.isNull("pin")) jsonObject.getString("pin")
                                            else ""
                                        savedDetails.put("pin", pin)
                                        UserPreferences.setUserParentalPin(context, pin)
                                        // The merged record replaces the stored login details,
                                        // which getters such as getUserLoginAccessType and
                                        // isCampaignMenu read afterwards.
                                        UserPreferences.setUserLoginDetails(context, savedDetails.toString())
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    // finally guarantees the fresh profile is emitted even when
                                    // the merge throws, for example on malformed saved JSON. The
                                    // login details are written only by the last step, so an
                                    // earlier throw leaves them unchanged.
                                    singleSubscriber.onSuccess(jsonObject)
                                }
                            } else {
                                // A null response falls back to the cached centralized user info
                                // kept by the rest-call instance.
                                var instance = POPTVApplication.instance!!.getRestApiCallsInstance()!!
                                val getSavedResponse = instance.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")

                                if (!TextUtils.isEmpty(getSavedResponse)) {
                                    singleSubscriber.onSuccess(JSONObject(getSavedResponse))
                                } else {
                                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                        getCommonErrorResponse(
                                            it
                                        )
                                    })
                                }
                            }
                        },
                        5116,
                        PoptvSSOApi.SSSOENDPOINTS.profileinfo.name,
                        params,
                        false
                    );
                } catch (response: Throwable) {
                    // Any exception thrown while starting the request, HTTP or not, uses the same
                    // cache fallback. The other wrappers instead parse HTTP error bodies.
                    var instance = POPTVApplication.instance!!.getRestApiCallsInstance()!!
                    val getSavedResponse = instance.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")

                    if (!TextUtils.isEmpty(getSavedResponse)) {
                        singleSubscriber.onSuccess(JSONObject(getSavedResponse))
                    } else {
                        singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                            getCommonErrorResponse(
                                it
                            )
                        })
                    }
                }
            }
        } else {
            // Offline path: no request is made, and the Single only replays the cached profile or
            // the generic error.
            return Single.create { singleSubscriber ->
                var instance = POPTVApplication.instance!!.getRestApiCallsInstance()!!
                val getSavedResponse = instance.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")

                if (!TextUtils.isEmpty(getSavedResponse)) {
                    singleSubscriber.onSuccess(JSONObject(getSavedResponse))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        }
    }

    /**
     * Unlike the other wrappers, the endpoint name comes from the caller's url argument instead of
     * PoptvSSOApi.SSSOENDPOINTS, with request code 51467 and the false flag.
     */
    override fun resendOtp(params: HashMap<String, String>, url: String): Single<JSONObject> {
        return Single.create(SingleOnSubscribe { singleSubscriber ->
            try {
                POPTVApplication.instance!!.getRestApiCallsInstance()!!.reQuestCentralizedCalls(
                    { jsonObject, _, _ ->
                        if (jsonObject != null && !checkUnauthenticated(jsonObject)) {
                            singleSubscriber.onSuccess(jsonObject)
                        } else {
                            singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            })
                        }
                    },
                    51467,
                    url, params, false
                );
            } catch (response: Throwable) {
                if (response is HttpException) {

                    val errorResponse = response.response();
                    val responseBody = errorResponse?.errorBody();

                    singleSubscriber.onSuccess(JSONObject(responseBody?.string()))
                } else {
                    singleSubscriber.onSuccess(context.getString(R.string.some_error_occuered).let {
                        getCommonErrorResponse(
                            it
                        )
                    })
                }
            }
        })
    }

    /**
     * Calls validatecentralizeduser directly through Retrofit. The map is turned into a JSON
     * string and encrypted with the key from CredentialUtils.getXteaPrivateKey, and the reply is
     * returned as a Single of ValidateCentResponse.
     */
    override fun validateCentralizedUserInfo(params: Map<String, String>): Single<ValidateCentResponse> {
        val centResponse = RetrofitApiClientInstance?.getRetrofit(null)?.create(ApiNetworkService::class.java)?.validateCentralizedUserInfo(
            "validatecentralizeduser",
            CredentialUtils.getEncryptedParamsParameter(
                CredentialUtils.getXteaPrivateKey(context), JSONObject(params).toString()
            )
        )
        // onErrorResumeNext converts stream errors into replacement Singles, so HTTP and network
        // failures arrive as ValidateCentResponse values instead of onError.
        return centResponse!!.onErrorResumeNext { throwable ->
            if (throwable is HttpException) {

                val errorResponse = throwable.response();
                val responseBody = errorResponse?.errorBody();

                // The HTTP error body is mapped with Gson onto the same model as a successful
                // reply, so its fields carry the server's error details.
                Single.create<ValidateCentResponse>(SingleOnSubscribe { singleSubscriber ->
                    singleSubscriber.onSuccess(
                        Gson().fromJson<ValidateCentResponse>(
                            responseBody?.string(),
                            ValidateCentResponse::class.java
                        )
                    )
                });
            } else {
                // For non-HTTP failures, the generic error JSON is serialized to text and parsed
                // into the model. Gson drops any error fields that ValidateCentResponse does not
                // declare.
                Single.create<ValidateCentResponse>(SingleOnSubscribe { singleSubscriber ->
                    singleSubscriber.onSuccess(
                        Gson().fromJson<ValidateCentResponse>(
                            context.getString(R.string.some_error_occuered).let {
                                getCommonErrorResponse(
                                    it
                                )
                            }.toString(), ValidateCentResponse::class.java
                        )
                    )
                });
            }

        }
    }


    /**
     * Resets the local session in two phases. Per-provider data and the Glide memory cache are
     * cleared inside try, and everything after that sits in finally, so it still runs when those
     * steps throw.
     */
    fun clearLoginInfo() {
        try {
            if (POPTVApplication.getProivderList().size > 0) {
                var size = POPTVApplication.getProivderList().size
                // The size is read once before the loop, so the loop relies on the provider list
                // not shrinking while clearProviderData runs.
                for (i in 0..size - 1) {
                    MainActivity.clearProviderData(context, POPTVApplication.getProivderList()[i])
                }
            }
            // Glide.clearMemory must be called on the main thread. If it throws, the
            // RuntimeException catch logs it and the finally block still performs the reset.
            Glide.get(context).clearMemory()
        } catch (re: RuntimeException) {
            re.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cached centralized login info is dropped here, so a later userSSProfile fallback
            // finds no saved response and returns the generic error.
            POPTVApplication.instance!!.getRestApiCallsInstance()!!.clearCentralizedLoggedInfo()
            POPTVApplication.instance!!.getRestApiCallsInstance()!!.clearAllLoggedData()
            // The logged-in token is set to the literal text non rather than emptied.
            UserPreferences.setUserLoggedInToken(context, "non")
            UserPreferences.setSurveyUserSubscriptionNotifiy(context, "")
            UserPreferences.setUserLogin(context, "")
            //Clearing all user profile information related things removed for current login user and need to login again which default user assumed for login account
            UserPreferences.setUserEmail(context, "")
            // Country and age-group entries are blanked through the generic setter keyed by
            // UserPreferences constants. The safety, request_token and proxy keys are reset to 0
            // or to an empty string.
            UserPreferences.setUserPreferences(context, "", UserPreferences.USER_COUNTRY)
            UserPreferences.setUserPreferences(context, "", UserPreferences.USER_AGE_GROUP)
            UserPreferences.setUserKeyValuePreferences(context, "0", "LAS_SAFETY_NETDEPENDENCIE")
            UserPreferences.setUserKeyValuePreferences(context, "", "request_token")
            UserPreferences.setUserKeyValuePreferences(context, "0", "PROXY_IS_ENABLED")
            // In-memory download state held on POPTVApplication is reset, so peer transfers in
            // progress are no longer tracked here.
            POPTVApplication.currentlydownloadingfrompeers.clear()
            POPTVApplication.mSingletonMethod.clear()
            POPTVApplication.manage_percentage_download.clear()
            POPTVApplication.isDownloading = false
            POPTVApplication.isReceiving_from_onePeer = false
            // commit writes synchronously, so each preference file is empty on disk before the
            // following steps run.
            val editor = context.getSharedPreferences(UserPreferences.USER_OTHER_PREFERENCES, Context.MODE_PRIVATE).edit()
            editor.clear()
            editor.commit()

            //Clear All User related data for previous login, when we login with user again from same device it will assuems clear user data
            val edit = context.getSharedPreferences(UserPreferences.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
            edit.clear()
            edit.commit()

            // CookieSyncManager.createInstance prepares WebView cookie syncing. The process-wide
            // java.net handler is then replaced with a fresh CookieManager whose ACCEPT_NONE
            // policy stores no cookies, so earlier session cookies are not sent by
            // HttpURLConnection requests.
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_NONE)
            CookieHandler.setDefault(cookieManager)
            // The Facebook SDK is re-initialized with the application id from
            // fb_login_centralized_scheme, read through POPTVApplication.appContext rather than
            // the repository context.
            FacebookSdk.setApplicationId(POPTVApplication.appContext!!.resources.getString(R.string.fb_login_centralized_scheme))
            FacebookSdk.sdkInitialize(context)

            // The .metadata folder under the saved internal storage path is removed through
            // ControlDBHelper.deleteDir, but only when it exists.
            val file = File(UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext, POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.metadata/")
            if (file.exists()) ControlDBHelper.deleteDir(file)
        }
    }

    /**
     * Local logout is the same in both branches. When isNotify equals 1, ignoring case, a
     * reset-token request with the whole map encrypted is sent first, and its return value is not
     * used. Exceptions are only logged, and the method always returns an already completed
     * Completable, so callers cannot tell whether any step failed.
     */
    override suspend fun getUserLogout(mHashMap: Map<String, String>): Completable {
        try {
            if (mHashMap.containsKey("isNotify") && mHashMap.get("isNotify").equals("1", true)) {
                RetrofitApiClientInstance?.getRetrofit(null)?.create(ApiNetworkService::class.java)!!.getUserResetToken(
                    CredentialUtils.getEncryptedParamsParameter(
                        CredentialUtils.getXteaPrivateKey(context), JSONObject(mHashMap).toString()
                    )
                )
                clearLoginInfo()
            } else {
                clearLoginInfo()
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }

        return Completable.complete()
    }

    /**
     * Reads user_type from the saved login details. It returns an empty string when nothing is
     * saved, the text is blank or the key is absent. Malformed saved text makes JSONObject throw
     * JSONException to the caller, since nothing here catches it.
     */
    override fun getUserLoginAccessType(): String {
        var userLoginDetails: String =
            UserPreferences.getUserLoginDetails(context) ?: ""

        var loginType: String = "";

        if (!userLoginDetails.isNullOrBlank()) {
            val jsonObject = JSONObject(userLoginDetails)

            if (jsonObject.has("user_type")) {
                loginType = jsonObject.getString("user_type")
            }
        }

        return loginType;
    }

    /**
     * Same lookup as getUserLoginAccessType but for the carrier key. userSurveyApiResponse uses an
     * empty result to decide whether to show the promotion popup.
     */
    override fun getUserCarrierType(): String {
        var userLoginDetails: String =
            UserPreferences.getUserLoginDetails(context) ?: ""

        var loginType: String = "";

        if (!userLoginDetails.isNullOrBlank()) {
            val jsonObject = JSONObject(userLoginDetails)

            if (jsonObject.has("carrier")) {
                loginType = jsonObject.getString("carrier")
            }
        }

        return loginType;
    }

    /**
     * Reads WATCH_PARTY_ONGOING. Null, empty, the text null in any case, or 0 after trimming
     * counts as inactive, and any other value counts as active. Example: a stored 1 gives true,
     * while a stored 0 or an absent key gives false.
     */
    override fun isWatchPartyStatusActive(): Boolean {
        var status = UserPreferences.getUserKeyValuePreferences(
            context,
            "WATCH_PARTY_ONGOING"
        )

        var isActive = false

        // isEmpty runs first and short-circuits, so status!! is reached only for a non-null value.
        if (TextUtils.isEmpty(status) || status!!
                .trim()
                .equals("null", true) || status.trim().equals(
                "",
                true
            ) || status.trim().equals("0", true)
        ) {
            isActive = true
        }

        return !isActive;
    }

    /**
     * True only for a stored KIDS_MENU of 1. A missing value gives false because Kotlin's nullable
     * equals returns false for null.
     */
    override fun isKidsEnabled(): Boolean{
        return UserPreferences.getUserKeyValuePreferences(
            context, "KIDS_MENU"
        ).equals("1",true)
    }

    /**
     * Returns true only when the saved login details hold campaign_enabled equal to 1. No saved
     * details, a missing key or unparseable JSON all give false.
     */
    override fun isCampaignMenu(): Boolean {
        var status = false
        try {
            // The elvis return exits early with false when no login details are saved.
            var userLoginDetails: String =
                UserPreferences.getUserLoginDetails(context) ?: return status

            if (userLoginDetails != null) {
                val jsonObject = JSONObject(userLoginDetails)

                if (jsonObject.has("campaign_enabled") && jsonObject.getString("campaign_enabled")
                        .equals("1", true)
                ) {
                    status = true
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status;
    }

    /**
     * Same shape as isCampaignMenu, but the flag is is_subscription_enable and the accepted value
     * is yes in any letter case. Parse errors are logged and yield false.
     */
    override fun isSubscriptionEnabled(): Boolean {
        var status = false
        try {
            var userLoginDetails: String =
                UserPreferences.getUserLoginDetails(context) ?: return status

            if (userLoginDetails != null) {
                val jsonObject = JSONObject(userLoginDetails)
                if (jsonObject.has("is_subscription_enable") && jsonObject.getString(
                        "is_subscription_enable"
                    ).equals("yes", true)
                ) {
                    status = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status;
    }

    /**
     * Requests one page of notifications with the encrypted parameters {ostype: android} and the
     * page number as text. Every outcome is wrapped in Resource.Success: the parsed body, the
     * parsed error body, a network_connection error for socket and unknown-host failures, or the
     * generic error otherwise. Callers therefore tell failures apart by the model's contents.
     */
    override suspend fun getUserNotifications(page: Int): Resource<NotificationsInformations> {
        try {
            var mNotifications: Response<NotificationsInformations>? =
                RetrofitApiClientInstance?.getRetrofit(null)?.create(
                    ApiNetworkService::class.java
                )!!.getNotifications(
                    CredentialUtils.getEncryptedParamsParameter(
                        CredentialUtils.getXteaPrivateKey(context),
                        JSONObject().apply {
                            put("ostype", "android")
                        }.toString()
                    ), page.toString()
                )
            // isSuccessful covers any 2xx status. A 2xx reply with no body makes body()!! throw,
            // which ends in the generic error via the catch.
            if (mNotifications?.isSuccessful() == true) {
                return Resource.Success(
                    mNotifications.body()!!
                )
            } else if (mNotifications != null) {
                // Non-2xx replies are parsed into the same model from the error body, so server
                // error messages reach the caller as notification data.
                return Resource.Success(Gson().fromJson(mNotifications.errorBody()!!.string(),NotificationsInformations::class.java))
            }
        } catch (e: Exception) {
            // Socket and DNS failures get the network_connection message. Every other exception is
            // only logged and falls through to the generic error below.
            if( e is SocketException || e is UnknownHostException){
                return Resource.Success(Gson().fromJson(getCommonErrorResponse(context.getString(R.string.network_connection)).toString(),NotificationsInformations::class.java))
            }else{
                e.printStackTrace()
            }
        }
        // Reached after a non-network exception or when no response object was returned.
        return Resource.Success(Gson().fromJson(getCommonErrorResponse( context.getString(R.string.some_error_occuered)).toString(),NotificationsInformations::class.java))
    }

    /**
     * Fetches the notification badge status with only ostype in the encrypted parameters. Results
     * are mapped as in getUserNotifications, using NotificationDetailsInfo for both the status and
     * error cases.
     */
    override suspend fun getNotificationsStatus(): Resource<NotificationDetailsInfo> {
        try {
            var mNotificationsStatus: Response<NotificationDetailsInfo>? =
                RetrofitApiClientInstance?.getRetrofit(null)?.create(
                    ApiNetworkService::class.java
                )!!.getNotificationBadgeStatus(
                    CredentialUtils.getEncryptedParamsParameter(CredentialUtils.getXteaPrivateKey(context),JSONObject().apply {
                        put("ostype","android")
                    }.toString())
                )
            if (mNotificationsStatus?.isSuccessful() == true) {
                return Resource.Success(
                    mNotificationsStatus.body()!!
                )
            } else if (mNotificationsStatus != null) {
                return Resource.Success(Gson().fromJson(mNotificationsStatus.errorBody()!!.string(),NotificationDetailsInfo::class.java))
            }
        } catch (e: Exception) {
            if( e is SocketException || e is UnknownHostException){
                return Resource.Success(Gson().fromJson( getCommonErrorResponse(context.getString(R.string.network_connection)).toString(),NotificationDetailsInfo::class.java))
            }else{
                e.printStackTrace()
            }
        }
        return Resource.Success(Gson().fromJson( getCommonErrorResponse(context.getString(R.string.some_error_occuered)).toString(),NotificationDetailsInfo::class.java))

    }

    /**
     * Fetches one notification's details. The id is added to the encrypted JSON as
     * promotion_notification_id, and responses and failures are mapped the same way as in
     * getNotificationsStatus.
     */
    override suspend fun getNotificationsDetails(promotiona_notification_id: String): Resource<NotificationDetailsInfo> {
        try {
            var mNotificationsDetails: Response<NotificationDetailsInfo>? =
                RetrofitApiClientInstance?.getRetrofit(null)?.create(
                    ApiNetworkService::class.java
                )!!.getNotificationsDetails(
                    CredentialUtils.getEncryptedParamsParameter(CredentialUtils.getXteaPrivateKey(context),JSONObject().apply {
                        put("ostype","android")
                        put("promotion_notification_id",promotiona_notification_id)
                    }.toString())
                )
            if (mNotificationsDetails?.isSuccessful() == true) {
                return Resource.Success(
                    mNotificationsDetails.body()!!
                )
            } else if (mNotificationsDetails != null) {
                return Resource.Success(Gson().fromJson(mNotificationsDetails.errorBody()!!.string(),NotificationDetailsInfo::class.java))
            }
        } catch (e: Exception) {
            if( e is SocketException || e is UnknownHostException){
                return Resource.Success(Gson().fromJson( getCommonErrorResponse(context.getString(R.string.network_connection)).toString(),NotificationDetailsInfo::class.java))
            }else{
                e.printStackTrace()
            }
        }
        return Resource.Success(Gson().fromJson( getCommonErrorResponse(context.getString(R.string.some_error_occuered)).toString(),NotificationDetailsInfo::class.java))
    }

    /**
     * Returns the saved value for getQuerykey when it exists and is non-empty. Otherwise it
     * returns the whole saved login-details text, or an empty string when nothing is saved.
     * Example: with saved {email: a@b}, key email gives a@b, while key phone gives the full JSON
     * text.
     */
    @Throws(JSONException::class)
    override fun getUserInfoQueryKey(aliasKey:String ,getQuerykey: String): String {

        var userDetails: String = UserPreferences.getUserLoginDetails(context) ?: ""

        if (!userDetails.isNullOrBlank()) {
            val jsonObject = JSONObject(userDetails)

            if (jsonObject.has(getQuerykey) && !TextUtils.isEmpty(
                    jsonObject.getString(getQuerykey)
                )
            ) {
                return jsonObject.getString(getQuerykey)
            }
        }

        return userDetails
    }

    /**
     * Looks up subscriptiontype in the saved login details, using counter to allow one survey
     * fetch when nothing is saved. Trace with no saved details and counter 0: counter becomes 1
     * and userSurveyApiResponse(null) runs. The recursive call then either finds details (counter
     * reset to 0) or takes the counter >= 1 branch, so recursion stops after one extra level.
     */
    override suspend fun getUserSubscriptionType(): String {

        var userDetails: String = UserPreferences.getUserLoginDetails(context) ?: ""

        if (!userDetails.isNullOrBlank()) {
            // Finding saved details re-arms the one-time fetch for a later empty state.
            counter = 0;
            val jsonObject = JSONObject(userDetails)

            if (jsonObject.has("subscriptiontype") && !TextUtils.isEmpty(
                    jsonObject.getString("subscriptiontype")
                )
            ) {
                return jsonObject.getString("subscriptiontype")
            }

            // Saved details without a non-empty subscriptiontype fall back to
            // GlobalMethod.getUserSubscription. The branch after a fetch that stored nothing falls
            // back the same way.
            return GlobalMethod.getUserSubscription(context)
        } else if (counter >= 1) {

            return GlobalMethod.getUserSubscription(context)

        } else {
            //Fetch user info from API
            counter++

            userSurveyApiResponse(null)

            // The recursive call rereads UserPreferences after the fetch, and since counter is now
            // at least 1, it cannot fetch again.
            return getUserSubscriptionType()
        }
    }

    /**
     * Posts the user survey request. On a 200 reply with a body, it saves the profile through
     * GlobalMethod.setPreferenceUserData and updates the optional view model. All outcomes are
     * returned as Resource.Success, with error cases carrying a parsed error body or the generic
     * error JSON.
     */
    override suspend fun userSurveyApiResponse(mUserInfoViewModel: UserInfoViewModel?): Resource<UserProfileApiResponse> {
        try {
            // The carrier is read before the request, so the popup decision below uses the value
            // saved before this response is stored.
            var carrier = getUserCarrierType()
            var mUserSurverResponse: Response<UserProfileApiResponse>? =
                RetrofitApiClientInstance?.getRetrofit(null)?.create(
                    ApiNetworkService::class.java
                )!!.userSurveyApiRequest(
                    "usersurveyinfo",
                    CredentialUtils.getEncryptedParamsParameter(
                        CredentialUtils.getXteaPrivateKey(context),
                        JSONObject().apply {
                            // play_service comes from AnalyticsHelper.getPlayService,
                            // online_status is always 1 and ostype is android.
                            put(
                                "play_service",
                                AnalyticsHelper.getPlayService()
                            )
                            put("online_status", "1")
                            put("ostype", "android")

                            // requested_date_time is the saved catalog update value, or an empty
                            // string when that value is blank.
                            put(
                                "requested_date_time",
                                if (!UserPreferences.getUserUpdateCatelog(context).isBlank()) UserPreferences.getUserUpdateCatelog(context)
                                else ""
                            )
                        }.toString()
                    )
                )

            // Only status 200 with a successful response takes this path, and any other non-null
            // response goes to the error-body branch. A 200 without a body falls through to the
            // generic error at the end.
            if (mUserSurverResponse != null && mUserSurverResponse.code() == 200 && mUserSurverResponse.isSuccessful
            ) {

                val myResponse: UserProfileApiResponse? = mUserSurverResponse?.body()

                if (myResponse != null) {
                    // The model is converted through Gson into a JSONObject, the form passed to
                    // setPreferenceUserData and posted to the view model.
                    val userInformations = JSONObject(Gson().toJson(myResponse))

                    // getUserSubscriptionType calls this method with a null view model and then
                    // rereads the saved login details after this step.
                    GlobalMethod.setPreferenceUserData(context, null, userInformations, HashMap(), 0)

                    if (mUserInfoViewModel != null) {
                        mUserInfoViewModel.userInformations.postValue(userInformations)
                        mUserInfoViewModel.getUserSubscriptionType()
                        // The popup is requested when the carrier read before the request is empty
                        // or whitespace only.
                        if (carrier.isNullOrBlank() || carrier.isBlank() || carrier.isEmpty()) {
                            //Display me promotion PopUp
                            mUserInfoViewModel.displayPromotionPopUp()
                        }
                    }

                    return Resource.Success(myResponse)


                }
            } else if (mUserSurverResponse != null) {
                // Non-200 replies are parsed from the error body into the same model.
                return Resource.Success(
                    Gson().fromJson(
                        mUserSurverResponse.errorBody()!!.string(),
                        UserProfileApiResponse::class.java
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached after an exception, a 200 reply without a body, or when no response object came
        // back.
        return Resource.Success(Gson().fromJson( getCommonErrorResponse(context.getString(R.string.some_error_occuered)).toString(),UserProfileApiResponse::class.java))

    }


    /**
     * Builds the shared error JSON from a message through
     * NotificationsInformations.getErrorMessage. The SSO wrappers emit it as JSON, while the other
     * methods parse it with Gson into ValidateCentResponse, notification and profile models.
     */
    fun getCommonErrorResponse(message: String): JSONObject {
        return NotificationsInformations.getErrorMessage(
            message
        )
    }



    override fun onResponse(
        serverResponse: String?,
        requestCode: Int,
        returnParams: HashMap<String, String>
    ) {

    }

    /**
     * Returns false for every input, so in the SSO wrappers a non-null response is always emitted
     * as a success.
     */
    fun checkUnauthenticated(jsonObject: JSONObject): Boolean {
        return false
    }
}
