/*
 * Wraps each single-sign-on request made through RestApiCalls in an RxJava Single that emits a
 * JSONObject. Every method follows one path: Single.create issues the call, the callback forwards
 * a non-null response, and a null response or a caught exception becomes a synthetic error object
 * from getCommonErrorResponse. Because these failures are emitted with onSuccess rather than
 * onError, subscribers must read the "status" or "code" field to tell success from error. The
 * profile lookup alone falls back to locally stored user info, and getSSOQueryKey reads and
 * decrypts values from API info saved in secure preferences.
 */
package QuaveNo.Repository

import QuaveNo.PoptvSSOApi
import QuaveNo.RestApiCalls

import android.content.Context
import android.text.TextUtils

import io.reactivex.Single

import java.util.HashMap

import org.json.JSONObject

import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.file.drm.R

/**
 * The context resolves the localized error string and opens secure preferences; restApiCalls
 * issues every request and also supplies the cached user info and the preferences accessor.
 */
class SSORepositoryImpl(val context: Context, val restApiCalls: RestApiCalls) : SSORepository {
    /**
     * Sends params to the parametervalidation endpoint with false as the last argument.
     */
    override fun validatePhoneOrEmailParams(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                // The callback's errorcode and message arguments are ignored; only whether json is
                // null decides between forwarding the response and emitting the generic error.
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        // Single.create runs this body once per subscription, so each subscriber
                        // triggers its own request.
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.parametervalidation.name, params, false)
            } catch (e: Throwable) {
                // Unlike the other methods, this path puts the exception's own message into the
                // error object instead of the localized string; if that message is null, the !!
                // assertion throws and Single.create delivers the resulting exception through
                // onError.
                singleSubscriber.onSuccess(getCommonErrorResponse(e.message!!))
            }
        }
    }

    /**
     * Fetches API information through requestApiInfo using the internalapiinfo endpoint name; this
     * call takes no trailing boolean argument.
     */
    override fun endPointInformations(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                // The try/catch covers exceptions thrown while requestApiInfo runs, including from
                // the callback if it is invoked before that call returns.
                restApiCalls.requestApiInfo({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.internalapiinfo.name, params)
            } catch (e: Throwable) {
                // The caught exception is replaced with the localized generic message, so its
                // details never reach the subscriber.
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Login is the only call in this class that passes true as the last argument to
     * reQuestCentralizedCalls; every other centralized call passes false.
     */
    override fun userLogin(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                // The leading 0 argument is identical in every request this class makes.
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.login.name, params, true)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Same flow as userLogin but against the loginwithtoken endpoint and with false as the last
     * argument.
     */
    override fun userLoginWithToken(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.loginwithtoken.name, params, false)

            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Posts params to the changephonenumber endpoint; a null response yields the generic error
     * with code 443.
     */
    override fun userChangePhoneNumber(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.changephonenumber.name, params, false)

            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Registers a user through the userregister endpoint.
     */
    override fun userSignup(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                // The enum's name property yields the constant's identifier as a String, so
                // renaming a constant changes the endpoint text that is sent.
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.userregister.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Sends profile updates to the updateprofile endpoint.
     */
    override fun updateSSOProfile(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.updateprofile.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Submits OTP verification through the otpverification endpoint.
     */
    override fun otpVerifications(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.otpverification.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Profile lookup against profileinfo that, when no response arrives or the call throws,
     * substitutes the cached login info read under RestApiCalls.CENTRALIZED_LOGGED_INFO.
     */
    override fun userSSProfile(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else {
                        // No response: fall back to the locally stored user info
                        val decryptedValue = restApiCalls.getCentralizedUserInfo(RestApiCalls.CENTRALIZED_LOGGED_INFO)
                        // TextUtils.isEmpty treats null and "" alike, which is what lets the !! on
                        // the next line hold.
                        if (!TextUtils.isEmpty(decryptedValue))
                            // The JSONObject constructor throws JSONException if the stored text
                            // is not valid JSON.
                            singleSubscriber.onSuccess(JSONObject(decryptedValue!!))
                        else
                            singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                    }
                }, 0, PoptvSSOApi.SSSOENDPOINTS.profileinfo.name, params, false)
            } catch (e: Throwable) {
                // The exception path repeats the same fallback: stored info if present, otherwise
                // the generic error.
                val decryptedValue = restApiCalls.getCentralizedUserInfo(RestApiCalls.CENTRALIZED_LOGGED_INFO)
                if (!TextUtils.isEmpty(decryptedValue))
                    // A JSONException thrown here is outside any try, so Single.create reports it
                    // through onError.
                    singleSubscriber.onSuccess(JSONObject(decryptedValue!!))
                else
                    singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Unlike its siblings, the endpoint comes from the caller as url rather than from
     * SSSOENDPOINTS, so the caller decides which resend route is hit.
     */
    override fun resendOtp(params: HashMap<String, String>, url: String): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, url, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Sends a password change to the changepassword endpoint.
     */
    override fun changPassword(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.changepassword.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Sends a password reset to the resetpassword endpoint.
     */
    override fun resetPassword(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.resetpassword.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Starts the forgotten-password flow through the forgotpassword endpoint.
     */
    override fun forgotPassword(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.forgotpassword.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Sends the date of birth to the updatedateofbirth endpoint.
     */
    override fun updatedateofBirth(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.updatedateofbirth.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Starts the forgotten-PIN flow through the forgotpin endpoint.
     */
    override fun forgotPin(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.forgotpin.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Sends a new PIN to the updatepin endpoint.
     */
    override fun updatePin(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.updatepin.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Sends a PIN change to the changepin endpoint.
     */
    override fun changPin(params: HashMap<String, String>): Single<JSONObject> {
        return Single.create { singleSubscriber ->
            try {
                restApiCalls.reQuestCentralizedCalls({ json, errorcode, message ->
                    if (json != null)
                        singleSubscriber.onSuccess(json)
                    else
                        singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
                }, 0, PoptvSSOApi.SSSOENDPOINTS.changepin.name, params, false)
            } catch (e: Throwable) {
                singleSubscriber.onSuccess(getCommonErrorResponse(context.getString(R.string.some_error_occuered)))
            }
        }
    }

    /**
     * Looks up getQuerykey in the API info JSON stored under CENTRALIZED_API_INFO_URL and returns
     * its decrypted value, or "" when the preference or the key is absent or empty; aliasKey is
     * not read.
     */
    override fun getSSOQueryKey(aliasKey: String, getQuerykey: String): String {
        var apiInfo: String = ""
        // If mPoptvSSOApi or its secure preferences are null, the let block is skipped and apiInfo
        // stays empty; a null stored string is also mapped to "".
        restApiCalls.mPoptvSSOApi?.getSecurePreferences(context)?.let {
            apiInfo = it.getString("CENTRALIZED_API_INFO_URL", "") ?: ""
        }
        // Parsing starts only when the preference held some text; otherwise control goes straight
        // to the empty return.
        if (apiInfo != null && !TextUtils.isEmpty(apiInfo) && apiInfo!!.length > 0) {
            // Malformed text makes JSONObject throw JSONException, which reaches the caller
            // because this method has no try.
            val apiInfoJsonObj = JSONObject(apiInfo)
            // Example: stored {"apiinfo":"k","x":""} with getQuerykey "x" fails the emptiness test
            // and returns "", and a missing "x" fails the isNull test; when "x" is present and
            // non-empty but "apiinfo" is missing, getString throws JSONException.
            if (!apiInfoJsonObj.isNull(getQuerykey) && !TextUtils.isEmpty(apiInfoJsonObj.getString(getQuerykey))) {
                // The stored value is encrypted; "apiinfo" holds the key material for decryption
                return DecryptedValue.decryptString(apiInfoJsonObj.getString("apiinfo"), apiInfoJsonObj.getString(getQuerykey))
            }
        }
        // Reached when the preference is empty or the requested key is null, missing or empty.
        return ""
    }

    fun checkUnauthenticated(jsonObject: JSONObject): Boolean {
        return true
    }

    /**
     * Builds the synthetic error object that every failure path in this class emits, so callers
     * can tell it apart by status "error" and code 443.
     */
    fun getCommonErrorResponse(message: String): JSONObject {
        val body = JSONObject()
        body.put("code", 443)
        body.put("message", message)
        body.put("status", "error")
        // The paging fields are set to empty strings so readers of those keys get a value instead
        // of a missing key.
        body.put("previous_page_url", "")
        body.put("next_page_url", "")
        return body
    }
}
