/*
 * Holds settings for single sign-on calls and keeps one shared copy of them, plus one shared
 * encrypted preferences store. A caller fills an instance through the constructor, then build()
 * passes its fields to getInstance, which creates SSOPOPInstance only when none exists. The
 * preferences store is made on first request from a key and filename supplied by native functions.
 */
package QuaveNo

import android.content.Context
import android.util.Log
import kotlin.properties.Delegates
import poptv.library.custom.drm.PrivatePreferences

class PoptvSSOApi(
    HOST:String,
    versions:String,
    env: ENVSSO,
    languageX:String,
    timeOut:Int,
    noOfRetry:Int,
    enableLog:Boolean,
    isAutoLogin:Boolean,
    aliasename:String?= ""

) {

    enum class SSSOENDPOINTS {
        internalapiinfo,
        parametervalidation,
        userregister,
        login,
        otpverification,
        resendcode,
        loginwithtoken,
        forgotpassword,
        resetpassword,
        changepassword,
        changephonenumber,
        updatedateofbirth,
        forgotpin,
        updatepin,
        changepin,
        profileinfo,
        updateprofile,
        logout,
        profileimage,
        voiceresendcode

    }

    var HOST: String = HOST
    var versions: String = versions
    var env: ENVSSO = env
    var languageX: String = languageX
    var timeOut: Int = timeOut
    var noOfRetry: Int = noOfRetry
    var enableLog: Boolean = enableLog
    var isAutoLogin: Boolean = isAutoLogin
    var aliasename = aliasename
    /**
     * Every assignment logs the new value under the tag Host, even when it equals the old one;
     * starts as an empty string.
     */
    var CNETRALIZED_API_DOMAIN: String by Delegates.observable("") { prop, old, new ->
        Log.i("Host","CNETRALIZED_API_DOMAIN: $new")
    }

    companion object {
        var SSOPOPInstance: PoptvSSOApi? = null
        /**
         * Native implementation, usable only after the library in the init block below has loaded,
         * which happens when the companion is first initialized.
         */
        private external fun getPrefKey(): String

        private external fun getPrefFilename(): String


        init{
            System.loadLibrary("drm_aes_encryption")
        }

        public var language: String = "tl"

        fun getInstance(

            _HOST: String,
            _versions: String,
            _env: ENVSSO,
            _languageX: String,
            _timeOut: Int,
            _noOfRetry: Int,
            _enableLog: Boolean,
            _isAutoLogin: Boolean,
            _aliasename: String
        ) {
            // Once an instance exists, later calls with different arguments change nothing.
            if (SSOPOPInstance == null) {
                SSOPOPInstance = PoptvSSOApi(
                    _HOST,
                    _versions,
                    _env,
                    _languageX,
                    _timeOut,
                    _noOfRetry,
                    _enableLog,
                    _isAutoLogin,
                    _aliasename
                )
            }
        }


        private var securePrefs: PrivatePreferences? = null

        fun getSecurePreferences(ctx: Context?): PrivatePreferences? {
            // Later calls return the cached store and ignore ctx, so the context from the first
            // call is the one kept.
            if (securePrefs != null) return securePrefs
            securePrefs = PrivatePreferences(ctx, getPrefKey(), getPrefFilename())
            return securePrefs
        }
    }


    /**
     * A new object built from these fields becomes SSOPOPInstance, not this one, and only if no
     * earlier build ran.
     */
    fun build() {

        getInstance(
            HOST,
            versions,
            env,
            languageX,
            timeOut,
            noOfRetry,
            enableLog,
            isAutoLogin,
            aliasename ?: ""
        )
    }

    /**
     * Shares the companion's cached store, so both methods return the same object once either has
     * created it.
     */
    fun getSecurePreferences(ctx: Context?): PrivatePreferences? {
        if (securePrefs != null) return securePrefs
        securePrefs = PrivatePreferences(ctx, getPrefKey(), getPrefFilename())
        return securePrefs
    }

    enum class ENVSSO {
        STG,
        PRD
    }
}
