/*
 * Sends JSON POST requests to a centralized API through a Volley request queue and keeps parts of
 * the replies in the PrivatePreferences supplied by PoptvSSOApi. resetHost builds every relative
 * URL from the configured domain or HOST, the API version and an endpoint. requestApiInfo derives
 * an encoded token from the device id; that one value is both the Bearer header and the key used
 * to decrypt the reply, which is then stored under CENTRALIZED_API_INFO_URL.
 * reQuestCentralizedCalls can encrypt its parameters through getFormParameter, and on a code 200
 * reply it stores the user id, token and whole reply. getUserToken later reads that token back for
 * its headers. An instance must be constructed before use, because the constructor sets the shared
 * companion context and reads PoptvSSOApi.SSOPOPInstance.
 */
package QuaveNo

import QuaveNo.Repository.SSORepository
import QuaveNo.Repository.SSORepositoryImpl

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import lorlavik.apptokenprovider

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import org.json.JSONException
import org.json.JSONObject

import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.drm.LibBase64
import poptv.library.custom.drm.PoptvEncryptor
import poptv.library.custom.drm.PrivatePreferences
import poptv.library.custom.drm.RequestPopTvServer

class RestApiCalls(ctx: Context) {
    /**
     * Created from RequestPopTvServer.getInstance the first time a request is queued, then reused
     * by later requests on this instance.
     */
    var mRequestPopTvServer: RequestPopTvServer? = null
    /**
     * Reloaded from mPoptvSSOApi before almost every read or write, so the value set in init
     * matters little.
     */
    private var securePrefs: PrivatePreferences? = null
    /**
     * Taken from the static PoptvSSOApi.SSOPOPInstance at construction. Most methods dereference
     * it with !!, so a null instance makes them throw.
     */
    var mPoptvSSOApi: PoptvSSOApi? = null
    lateinit var mSSORepository  : SSORepository


    init {
        // The context lives in the companion object, so each new instance replaces it for every
        // existing instance.
        context = ctx
        mSSORepository = SSORepositoryImpl(ctx,this@RestApiCalls)
        mPoptvSSOApi = PoptvSSOApi.SSOPOPInstance
        securePrefs = mPoptvSSOApi?.getSecurePreferences(ctx)
    }

    companion object {
        lateinit var context: Context
        const val CENTRALIZED_LOGGED_TOKEN = "CENTRALIZED_LOGGED_TOKEN"
        const val CENTRALIZED_LOGGED_ID = "CENTRALIZED_LOGGED_ID"
        const val CENTRALIZED_LOGGED_INFO = "CENTRALIZED_LOGGED_INFO"
        const val CENTRALIZED_API_INFO_URL = "CENTRALIZED_API_INFO_URL"
        @Suppress("DEPRECATION")
        @JvmStatic
        fun getAuthority(appContext: Context): String? {
            try {
                val provider = ComponentName(appContext, apptokenprovider::class.java.name)
                val pi =
                    appContext.packageManager.getProviderInfo(provider, 0)
                return pi.authority
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    fun getSecurePreferences(ctx: Context?): PrivatePreferences {
        // The !! throws if mPoptvSSOApi is null or returns no preferences, and every caller below
        // depends on this.
        return mPoptvSSOApi?.getSecurePreferences(ctx)!!
    }

    fun resetHost(apiEndPoints: String): String {
        // A failed lookup of the domain is only printed. The code then falls back to HOST.
        try {
            if (mPoptvSSOApi?.CNETRALIZED_API_DOMAIN
                    .isNullOrBlank() || TextUtils.isEmpty(mPoptvSSOApi?.CNETRALIZED_API_DOMAIN)
            ) {
                mPoptvSSOApi!!.aliasename?.let {
                    mPoptvSSOApi?.CNETRALIZED_API_DOMAIN =
                        mSSORepository.getSSOQueryKey(it, "api_url").toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var url = mPoptvSSOApi?.HOST
        val domain = mPoptvSSOApi?.CNETRALIZED_API_DOMAIN
        // A non-blank domain always wins over HOST.
        if (mPoptvSSOApi != null && domain != null && !domain.isBlank()) {
            url = mPoptvSSOApi?.CNETRALIZED_API_DOMAIN
        }
        // Both branches produce the same shape. For example, HOST "srv/" or "srv" with versions
        // "v1" and endpoint "login" both give "srv/api/v1/login". The !! throws when neither the
        // domain nor HOST is set.
        url = if (url!!.endsWith("/")) {
            "$url" + "api/" + mPoptvSSOApi!!.versions + "/" + apiEndPoints
        } else {
            "$url" + "/api/" + mPoptvSSOApi!!.versions + "/" + apiEndPoints
        }
        return url
    }

    @Throws(JSONException::class)
    private fun getFormParameter(key: String, object1: JSONObject): JSONObject {
        var jsonObject = object1
        if (key.isNotBlank()) {
            // wrap the encrypted parameters in a single field
            val encValue = DecryptedValue.encryptString(key, object1.toString())
            if (encValue != null) {
                jsonObject = JSONObject()
                jsonObject.put("requestparameter", encValue)
            }
        }
        return jsonObject
    }

    /**
     * Any exception thrown before the request is queued, such as a null api hitting !!, is printed
     * only, and the callback is never called. Parameters go out as plain JSON, unlike in
     * reQuestCentralizedCalls.
     */
    fun requestApiInfo(
        mRestAPIResponseInterface: RestAPIResponseInterface,
        requestCode: Int,
        api: String? = "",
        return_params: HashMap<String, String>
    ) {
        try {
            val urls = resetHost(api!!)
            appLog("urls : " + urls)
            securePrefs = getSecurePreferences(context)
            val mEncrypter = PoptvEncryptor()
            // The device string is the hashed device id followed by the package name. It is
            // encrypted with aliasename and Base64-encoded, and the result is used as both the
            // Bearer token and the key for decrypting the reply.
            val device = getDeviceID(context) + context.packageName

            val tokenInfo = mEncrypter.encrypt_data(context, mPoptvSSOApi!!.aliasename, device)
            val userTokenEnc = LibBase64.encode(tokenInfo)
            val jsonObject = JSONObject(return_params.toMap())
            val getRequest = object : JsonObjectRequest(Request.Method.POST, urls, jsonObject,
                { jsonObject1 ->
                    var resObject = JSONObject()
                    try {
                        appLog("response : " + jsonObject1)
                        if (jsonObject1 != null) {
                            if (jsonObject1.has("response")) {

                                val editor = securePrefs!!.edit()
                                resObject = JSONObject(
                                    DecryptedValue.decryptString(
                                        userTokenEnc,
                                        jsonObject1.getString("response")
                                    )
                                )

                                try {
                                    // second half of the encoded token, without its last character
                                    var tokensTP = userTokenEnc
                                    // Keeps the second half without its last character. For a
                                    // length of 10, startingPoint is 5 and substring(5, 9) keeps
                                    // four characters. A length of 1 gives an empty string. A
                                    // length of 0 throws, and the inner catch handles it, so
                                    // nothing is stored.
                                    val startingPoint = tokensTP.length / 2
                                    tokensTP = tokensTP.substring(startingPoint, tokensTP.length - 1)
                                    resObject.put("apiinfo", tokensTP)
                                    // The whole decrypted object, with apiinfo added, is stored as
                                    // one string.
                                    editor.putString(CENTRALIZED_API_INFO_URL, resObject.toString())
                                    editor.commit()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Because this is in finally, the callback runs once for each successful
                        // response, even after a parse error.
                        mRestAPIResponseInterface.onQuaveNoResponse(
                            resObject,
                            requestCode,
                            return_params
                        )
                    }
                }, { error ->
                var resObject: JSONObject? = null
                try {
                    // The error body is parsed as JSON. If it is not JSON, parsing throws,
                    // resObject stays null, and the callback receives null.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val try_again =
                            String(error.networkResponse.data, StandardCharsets.UTF_8)
                        resObject = JSONObject(try_again)
                    } else {
                        resObject = JSONObject()
                        try {
                            resObject.put("error_message", error.message)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    appLog("responseFailed: " + resObject.toString())
                    mRestAPIResponseInterface.onQuaveNoResponse(
                        resObject,
                        requestCode,
                        return_params
                    )
                }
            })
            {
                // Volley builds these headers when it sends the request, using the userTokenEnc
                // captured above.
                override fun getHeaders(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["Accept"] = "application/json"
                    params["Content-Type"] = "application/json"
                    params["Authorization"] = "Bearer $userTokenEnc"
                    params["X-localization"] = mPoptvSSOApi!!.languageX
                    return params
                }
            }


            // This call is always marked cacheable, whereas reQuestCentralizedCalls follows its
            // shouldCache flag.
            getRequest.setShouldCache(true)
            // The timeout and retry count come from PoptvSSOApi, and the backoff uses Volley's
            // default multiplier.
            getRequest.setRetryPolicy(DefaultRetryPolicy(
                mPoptvSSOApi!!.timeOut,
                mPoptvSSOApi!!.noOfRetry,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ))
            // Tagging with the URL lets the queue's cancelAll(tag) cancel pending requests for
            // that URL.
            getRequest.setTag(urls)
            if (mRequestPopTvServer == null) {
                mRequestPopTvServer = RequestPopTvServer.getInstance(context)
            }
            mRequestPopTvServer!!.getRequestQueue().add(getRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This method adds "ostype" to the caller's own map, and that same map is passed back in every
     * callback. URLs starting with "http" skip resetHost. Nothing here is wrapped in try, so
     * exceptions before queuing reach the caller.
     */
    @Throws(JSONException::class)
    fun reQuestCentralizedCalls(
        mRestAPIResponseInterface: RestAPIResponseInterface,
        requestCode: Int,
        api: String,
        return_params: HashMap<String, String>,
        shouldCache: Boolean
    ) {
        if (!return_params.containsKey("ostype")) {
            return_params["ostype"] = "android"
        }
        val urls = if (!api.startsWith("http")) {
            resetHost(api)
        } else {
            api
        }
        appLog("urls : " + urls)
        securePrefs = getSecurePreferences(context)
        // A null aliasename leaves xteakey null, which becomes "" below. getFormParameter then
        // sends the parameters unencrypted.
        var xteakey = mPoptvSSOApi!!.aliasename?.let {
            mSSORepository.getSSOQueryKey(it, "xteakey_request").toString()
        }
        if (xteakey == null) {
            xteakey = ""
        }
        var jsonObject = JSONObject(return_params.toMap())
        jsonObject = getFormParameter(xteakey, jsonObject)
        appLog("paramsJson: " + jsonObject.toString())

        val getRequest = object : JsonObjectRequest(Request.Method.POST, urls, jsonObject,
            { jsonObject1 ->
                try {
                    appLog("RESPONSE: " + jsonObject1)
                    val editor = securePrefs?.edit()
                    if (editor != null) {
                        // Writes happen only when the code equals "200" ignoring case. The user id
                        // is stored only when it is non-blank, and the token and full reply only
                        // when shouldCache is true. commit runs even when nothing was put.
                        if (jsonObject1.has("code") && jsonObject1.getString("code")
                                .equals("200", true)
                        ) {
                            if (jsonObject1!!.has("user_id")) {
                                if (jsonObject1.getString("user_id").isNotBlank()) {
                                    editor.putString(
                                        CENTRALIZED_LOGGED_ID,
                                        jsonObject1.getString("user_id")
                                    )
                                }
                            }

                            if (shouldCache) {
                                if (jsonObject1.has("token")) {
                                    editor.putString(
                                        CENTRALIZED_LOGGED_TOKEN,
                                        jsonObject1.getString("token")
                                    )
                                }
                                editor.putString(
                                    CENTRALIZED_LOGGED_INFO,
                                    jsonObject1.toString()
                                )
                            }
                        }

                        editor.commit()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The callback receives the server's object as it arrived, not a decrypted
                    // copy.
                    mRestAPIResponseInterface.onQuaveNoResponse(
                        jsonObject1,
                        requestCode,
                        return_params
                    )
                }
            }, { error ->
            var resObject: JSONObject? = null
            try {
                // Same error handling as requestApiInfo: a non-JSON error body leaves resObject
                // null for the callback.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val try_again =  String(error.networkResponse.data, StandardCharsets.UTF_8)
                    appLog("SERVER_RESPONSE: "+try_again)
                    resObject = JSONObject(try_again)
                } else {
                    resObject = JSONObject()
                    try {
                        resObject.put("error_message", error.message)
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mRestAPIResponseInterface.onQuaveNoResponse(
                    resObject,
                    requestCode,
                    return_params
                )
            }
        })
        {
            // getUserToken is read each time headers are built. A token stored from one login
            // reply is therefore sent with the next request.
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                params["Accept"] = "application/json"
                params["Content-Type"] = "application/json"
                params["X-localization"] = mPoptvSSOApi!!.languageX
                params["Authorization"] = "Bearer " + getUserToken()
                return params
            }

        }
        getRequest.setShouldCache(shouldCache)
        getRequest.setRetryPolicy(DefaultRetryPolicy(
            mPoptvSSOApi!!.timeOut,
            mPoptvSSOApi!!.noOfRetry,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        getRequest.setTag(urls)
        if (mRequestPopTvServer == null) {
            mRequestPopTvServer = RequestPopTvServer.getInstance(context)
        }
        mRequestPopTvServer!!.getRequestQueue().add(getRequest)

    }


    /**
     * Returns "" when SSOPOPInstance is null or anything throws, including the String cast. With
     * auto-login on and no stored token, it returns the repository's "guest_token". Otherwise it
     * returns the stored token, or "" if none is stored.
     */
    private fun getUserToken(): String? {
        if (PoptvSSOApi.SSOPOPInstance != null) {
            try {
                securePrefs = getSecurePreferences(context)
                if (securePrefs != null) {
                    // auto login without a stored token falls back to the guest token
                    if (PoptvSSOApi.SSOPOPInstance!!.isAutoLogin) {
                        if (TextUtils.isEmpty(securePrefs?.getString(CENTRALIZED_LOGGED_TOKEN, ""))) {
                            return mSSORepository.getSSOQueryKey(
                                PoptvSSOApi.SSOPOPInstance!!
                                    .aliasename!!, "guest_token"
                            ) as String
                        }
                    }
                }
                return if (securePrefs != null) securePrefs!!.getString(
                    CENTRALIZED_LOGGED_TOKEN,
                    ""
                ) else ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * Blanks the three login keys and then calls clear() before a single commit.
     * clearCentralizedLoggedInfo has an identical body.
     */
    fun clearAllLoggedData() {
        securePrefs = getSecurePreferences(context)
        val editor = securePrefs!!.edit()
        editor.putString(CENTRALIZED_LOGGED_TOKEN, "")
        editor.putString(CENTRALIZED_LOGGED_ID, "")
        editor.putString(CENTRALIZED_LOGGED_INFO, "")
        editor.clear()
        editor.commit()
    }


    fun clearCentralizedLoggedInfo() {
        securePrefs = getSecurePreferences(context)
        val editor = securePrefs!!.edit()
        editor.putString(CENTRALIZED_LOGGED_TOKEN, "")
        editor.putString(CENTRALIZED_LOGGED_ID, "")
        editor.putString(CENTRALIZED_LOGGED_INFO, "")
        editor.clear()
        editor.commit()
    }

    /**
     * Writes any caller-chosen key into the same preferences that hold the login token and id.
     */
    fun setCentralizedUserInfo(key: String?, value: String?) {
        securePrefs = getSecurePreferences(context)
        val editor = securePrefs!!.edit()
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * Gives "" when the key was never written or was cleared.
     */
    fun getCentralizedUserInfo(key: String?): String? {
        securePrefs = getSecurePreferences(context)
        return securePrefs!!.getString(key, "")
    }


    /**
     * With logging enabled, a null info throws on !!.
     */
    fun appLog(info: String?) {
        if (mPoptvSSOApi != null && mPoptvSSOApi!!.enableLog) {
            Log.d("CENTRALOIZED", info!!)
        }
    }

    /**
     * Each Build field adds one digit, its length mod 10. For example, BOARD "msm" adds 3 and a
     * 12-character MODEL adds 2. Thirteen fields follow "35", making 15 characters, and ANDROID_ID
     * is appended. The MD5 digest is turned into 32 uppercase hex characters.
     */
    fun getDeviceID(context: Context): String {
        // build fingerprint digits plus the android id, hashed with MD5
        val m_szDevIDShort =
            "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
        val serial = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val r = m_szDevIDShort + serial

        var builder: MessageDigest? = null
        try {
            builder = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // r.length counts characters while toByteArray gives UTF-8 bytes. The two match only for
        // ASCII text.
        builder!!.update(r.toByteArray(), 0, r.length)
        var h = ""
        val digest2: ByteArray = builder.digest()
        for (i in digest2.indices) {
            val b: Int = 0xFF and digest2[i].toInt()
            // Pads single-digit bytes, so 0x0A becomes "0a" and, after uppercase, "0A", keeping
            // each byte at two characters.
            if (b <= 0xF) h += "0"
            h += Integer.toHexString(b)
        }
        return h.uppercase()
    }

}
