/*
 * Fetches the app's server configuration. It encrypts the device ID plus package name into a
 * bearer token, posts a small JSON body to the appinfo endpoint, and decrypts the reply and the
 * values inside it. The results go to the shared AppServerApiInfo.mApiInfo, POPTVApplication
 * globals, user preferences and secure preferences. Every path that does not throw returns Success
 * wrapping whatever mApiInfo holds at that moment, so a failed or empty response yields the
 * previously cached info. The only Error comes from an UnrecoverableKeyException.
 */
package com.seldedor.poptv.data.repository.datasourceimpl.apiinfo

import QuaveNo.PoptvSSOApi
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.api.MovieDetailService
import com.seldedor.poptv.data.model.ApiInfo
import com.seldedor.poptv.data.model.AppServerApiInfo
import com.seldedor.poptv.data.repository.datasource.apiinfo.ApiInfoDataSource
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.drm.LibBase64
import poptv.library.custom.drm.PoptvEncryptor

class ApiInforDataSourceImpl(val context: Context) : ApiInfoDataSource {

    override suspend fun getApiInformations(): Resource<ApiInfo>? {
        // A null Retrofit is not treated as an error here: the service stays null and the method
        // later returns the cached mApiInfo.
        val retrofit = RetrofitApiClientInstance.getRetrofit(null)
        val getRequestTypeService = retrofit?.create(MovieDetailService::class.java)
        // Both the application instance and its REST call helper are forced non-null, so a missing
        // one throws NullPointerException before any request is made.
        val restAPICallInstance =
            POPTVApplication.instance!!
                .getRestApiCallsInstance()!!
        val securePreferences = restAPICallInstance.getSecurePreferences(context)
        val poptvEncryptor = PoptvEncryptor()
        // The editor is committed only after a fully decoded reply, or cleared and committed in
        // the key-failure handler; on every other path its edits are never written.
        val editor = securePreferences.edit()
        var encryptedKeyone: ByteArray?
        val responseBody: String
        try {
            // strToken is built from the device ID followed by the package name, encrypted and
            // Base64-encoded; it is also the first argument of every decryptString call below,
            // whole for the reply and trimmed for each field.
            encryptedKeyone = poptvEncryptor.encrypt_data(
                context,
                GlobalMethod.AppPOPTVRequestTokenId,
                restAPICallInstance.getDeviceID(context) + context.packageName
            )
            val strToken = LibBase64.encode(encryptedKeyone)

            // The request body carries only the play service reported by AnalyticsHelper and the
            // fixed OS type, sent as UTF-8 JSON.
            val jsonObject = JSONObject()
            jsonObject.put("play_service", AnalyticsHelper.getPlayService())
            jsonObject.put("ostype", "android")
            val request = jsonObject.toString()
            val body = request.toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
            // This check comes after the token is built, so a key failure still ends in the retry
            // Error even when no service is available.
            if (getRequestTypeService == null){
                return Resource.Success(AppServerApiInfo.mApiInfo)
            }
            val response = getRequestTypeService?.postAPIInfoResponse(
                "appinfo",
                "Bearer $strToken",
                body
            )
            if (response != null) {

                // Any status other than 200, or a null body, skips all decoding and falls through
                // to returning mApiInfo unchanged.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        val paresedpostresponse = response.body()

                        if (paresedpostresponse != null) {
                            // A body whose response field is null is passed to decryptString as an
                            // empty string.
                            responseBody = paresedpostresponse.response ?: ""

                            val decodedData = DecryptedValue.decryptString(strToken, responseBody)

                            // Only a non-empty decrypted string is parsed. Invalid JSON, or a
                            // missing key in the getString calls below, throws JSONException, and
                            // because only UnrecoverableKeyException is caught, it leaves the
                            // method.
                            if (!TextUtils.isEmpty(decodedData)) {
                                val result =
                                    JSONObject(decodedData)
                                // Individual values are encrypted with the second half of the token
                                val strAdriodLatestVersion = DecryptedValue.decryptString(
                                    strToken.substring(
                                        strToken.length / 2,
                                        strToken.length - 1
                                    ), result.getString("android_current_version")
                                )
                                val apiUrl = DecryptedValue.decryptString(
                                    strToken.substring(
                                        strToken.length / 2,
                                        strToken.length - 1
                                    ), result.getString("api_url")
                                )
                                val cloudFrontUrl = DecryptedValue.decryptString(
                                    strToken.substring(
                                        strToken.length / 2,
                                        strToken.length - 1
                                    ), result.getString("cloud_front_url")
                                )
                                val strTrialPriod = DecryptedValue.decryptString(
                                    strToken.substring(
                                        strToken.length / 2,
                                        strToken.length - 1
                                    ), result.getString("trial_period")
                                )
                                // xteakey_request goes into ApiInfo exactly as received, unlike
                                // the four decrypted values, and the third ApiInfo argument is
                                // always empty here.
                                val xteakey_request = result.getString("xteakey_request")
                                // Every later return of this method, including those after failed
                                // calls, hands back this object until a successful decode replaces
                                // it again.
                                AppServerApiInfo.mApiInfo = ApiInfo(
                                    strAdriodLatestVersion,
                                    apiUrl,
                                    "",
                                    cloudFrontUrl,
                                    strTrialPriod,
                                    xteakey_request
                                )
                                // The trial period is saved as the value under the key
                                // no_of_day_free_trial.
                                UserPreferences.setUserKeyValuePreferences(
                                    context,
                                    AppServerApiInfo.mApiInfo.trial_period,
                                    "no_of_day_free_trial"
                                )

                                val poptvSingle = PoptvSSOApi.SSOPOPInstance

                                // The guest token is decrypted and stored only when the SSO
                                // instance exists, auto-login is on and the reply carries the
                                // field; a null decryption result stores nothing.
                                if (poptvSingle != null && poptvSingle.isAutoLogin && result.has("app_server_guest_token")) {
                                    val strGuestToken = DecryptedValue.decryptString(
                                        strToken.substring(
                                            strToken.length / 2,
                                            strToken.length - 1
                                        ), result.getString("app_server_guest_token")
                                    )
                                    strGuestToken?.let {
                                        UserPreferences.setUserKeyValuePreferences(
                                            context,
                                            it,
                                            GlobalMethod.AppGUESTToken
                                        )
                                    }
                                }

                                // The host, video parent URL, saved API URL, cloud front URL and
                                // current version are updated together only when cloud_front_url
                                // is non-empty. Each is decrypted again from its raw field rather
                                // than reusing the values computed above.
                                if (result.has("cloud_front_url") && !TextUtils.isEmpty(
                                        result.getString("cloud_front_url")
                                    )
                                ) {
                                    POPTVApplication.HOST =
                                        DecryptedValue.decryptString(
                                            strToken.substring(
                                                strToken.length / 2,
                                                strToken.length - 1
                                            ), result.getString("api_url")
                                        )
                                    POPTVApplication.GET_VIDEO_PARENTURL =
                                        DecryptedValue.decryptString(
                                            strToken.substring(
                                                strToken.length / 2,
                                                strToken.length - 1
                                            ), result.getString("cloud_front_url")
                                        )
                                    UserPreferences.setAPIURL(
                                        context,
                                        DecryptedValue.decryptString(
                                            strToken.substring(
                                                strToken.length / 2,
                                                strToken.length - 1
                                            ), result.getString("api_url")
                                        )
                                    )
                                    // The saved cloud front URL reads back the global set just
                                    // above, so both hold the same decrypted value.
                                    UserPreferences.setCloudFrnt(
                                        context,
                                        POPTVApplication.GET_VIDEO_PARENTURL
                                    )

                                    UserPreferences.setCurrentVersion(
                                        context, DecryptedValue.decryptString(
                                            strToken.substring(
                                                strToken.length / 2,
                                                strToken.length - 1
                                            ), result.getString("android_current_version")
                                        )
                                    )
                                }
                                // The response key is decrypted with the trimmed token,
                                // re-encrypted by PoptvEncryptor under POPTV_ALIASE_API,
                                // Base64-encoded without line breaks and kept in secure
                                // preferences; an absent or empty field leaves the stored value
                                // untouched.
                                if (result.has("xteakey_response") && !TextUtils.isEmpty(
                                        result.getString(
                                            "xteakey_response"
                                        )
                                    )
                                ) {
                                    editor.putString(
                                        GlobalMethod.AppPOPTVResponseTokenId,
                                        Base64.encodeToString(
                                            poptvEncryptor.encrypt_data(
                                                context,
                                                GlobalMethod.POPTV_ALIASE_API,
                                                DecryptedValue.decryptString(
                                                    strToken.substring(
                                                        strToken.length / 2,
                                                        strToken.length - 1
                                                    ), result.getString("xteakey_response")
                                                )
                                            ), Base64.NO_WRAP
                                        )
                                    )
                                }
                                // The request key is stored the same way under
                                // AppPOPTVRequestTokenId, the identifier also passed to
                                // encrypt_data when the bearer token is built at the start.
                                if (result.has("xteakey_request") && !TextUtils.isEmpty(
                                        result.getString(
                                            "xteakey_request"
                                        )
                                    )
                                ) {
                                    editor.putString(
                                        GlobalMethod.AppPOPTVRequestTokenId,
                                        Base64.encodeToString(
                                            poptvEncryptor.encrypt_data(
                                                context,
                                                GlobalMethod.POPTV_ALIASE_API,
                                                DecryptedValue.decryptString(
                                                    strToken.substring(
                                                        strToken.length / 2,
                                                        strToken.length - 1
                                                    ), result.getString("xteakey_request")
                                                )
                                            ), Base64.NO_WRAP
                                        )
                                    )
                                }
                                // commit writes synchronously and is reached only after a
                                // non-empty decrypted reply, so the token updates above are saved
                                // in one step.
                                editor.commit()
                            }
                        }
                    }

                }
                // Returns the shared info whether or not this response updated it.
                return Resource.Success(AppServerApiInfo.mApiInfo)
            } else {
                return Resource.Success(AppServerApiInfo.mApiInfo)
            }

        } catch (e: UnrecoverableKeyException) {
            // The stored key is unusable: drop it and the saved tokens so the next call starts fresh
            e.printStackTrace()
            // Only the POPTV_ALIASE_API entry is deleted from AndroidKeyStore, while editor.clear
            // removes every key in the secure preferences, not just the two tokens.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.deleteEntry(GlobalMethod.POPTV_ALIASE_API)
            editor.clear()
            editor.commit()
            // The message retry is the only Error value this method returns; every other failure
            // either returns cached info or throws.
            return Resource.Error("retry")
        }

    }
}
