/*
 * Reads stored keys from secure preferences, decrypts them with PoptvDecryptor under the
 * POPTV_ALIASE_API alias, encrypts single request parameter values, and builds the JSON parameters
 * sent for playback. Both key getters follow one path: read the stored Base64 string, hand back
 * null or blank values as they are, otherwise decode and decrypt, and return the raw stored string
 * if that throws. getPlayerParams uses the response key in the same way to encrypt the device
 * IMEI, and it prefers a cached JSON string kept under the md5 of the user login. Every method
 * dereferences POPTVApplication.instance and its REST API calls instance with !!, so both must be
 * set before any call.
 */
package com.seldedor.poptv.core.Utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import org.json.JSONObject

import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.drm.PoptvDecryptor

object CredentialUtils {
    fun getXteaResponsePrivateKey(context: Context): String? {
        val strPrivateKeyCrypt: String? = POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(context)
                .getString(GlobalMethod.AppPOPTVResponseTokenId, "")

        // A null preference gives null, and a blank one is returned unchanged, so decryption is
        // only tried on non-blank data.
        return if (strPrivateKeyCrypt==null) {
            null
        } else if (strPrivateKeyCrypt.isBlank()) {
            strPrivateKeyCrypt
        }else {
            try {
                // The preference is read again here instead of reusing strPrivateKeyCrypt; it is
                // decoded with NO_WRAP, and the return exits the function straight from the try.
                return PoptvDecryptor().decrypt_data(
                        context,
                        GlobalMethod.POPTV_ALIASE_API,
                        Base64.decode(POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(context)
                                .getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)
                )
            } catch (e: Exception) {
                // On a bad Base64 string or a decryption error, the still-encrypted stored string
                // is returned, so callers cannot tell from the result alone whether decryption
                // worked.
                e.printStackTrace()
                strPrivateKeyCrypt
            }
        }
    }
    /**
     * Same flow as getXteaResponsePrivateKey, but reads the request token preference instead of
     * the response one.
     */
    fun getXteaPrivateKey(context: Context): String? {
        val strPrivateKeyCrypt: String ? = POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(context).getString(GlobalMethod.AppPOPTVRequestTokenId, "")

        return if (strPrivateKeyCrypt==null) {
            null
        } else if (strPrivateKeyCrypt.isBlank()) {
            strPrivateKeyCrypt
        } else {
            try {
                return PoptvDecryptor().decrypt_data(
                        context,
                        GlobalMethod.POPTV_ALIASE_API,
                        Base64.decode(POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(context)
                                .getString(GlobalMethod.AppPOPTVRequestTokenId, ""), Base64.NO_WRAP)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                strPrivateKeyCrypt
            }
        }
    }
    /*Encrypts a single request parameter value with its key*/
     fun getEncryptedParamsParameter(key:String?,value:String?):String{
        // The result stays empty when key or value is null, when the key is offset, when the value
        // is empty, or when encryption throws.
        var strKeyValue = ""
        if(key != null && value != null)
        {
         try
        {
            // The offset parameter is matched case-insensitively and is never encrypted; it always
            // yields an empty string.
            if(key.equals("offset", ignoreCase = true))
            {
                strKeyValue =""
            }
            else
            {
                if(value.isNotEmpty())
                {
                    strKeyValue = DecryptedValue.encryptString(key, if(TextUtils.isEmpty(value)) "" else value)
                    // This logs the key next to the encrypted form of its value.
                    GlobalMethod.write("PARAM_KEY: $key , NON: VALUE:  $strKeyValue")
                }
                else
                {
                    strKeyValue = ""
                }
            }
            // An empty result from encryptString is normalised to an empty string.
            strKeyValue = if(TextUtils.isEmpty(strKeyValue))"" else strKeyValue
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
        }

        return  strKeyValue
    }
    fun getPlayerParams(mContext: Context?):JSONObject{

        // Cached params are stored under the md5 of the user login
        if(!TextUtils.isEmpty(UserPreferences.getUserLogin(mContext)))
        {
            val strObtained = POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(mContext).getString(GlobalMethod.md5(UserPreferences.getUserLogin(mContext)),"")
            // A cached value is used only if it is longer than 5 characters, so a short value such
            // as "{}" forces a rebuild; a malformed cache makes the JSONObject constructor throw,
            // and nothing here catches it.
            if(strObtained!= null && strObtained.length>5)return JSONObject(strObtained)
        }
        val jsoObject = JSONObject()
        // The stored login details must be valid JSON, or this constructor throws out of the
        // method.
        val jsoLoginTIP = JSONObject(UserPreferences.getUserLoginDetails(mContext))
        var strSessionId = ""
        if(jsoLoginTIP.has("session") && !TextUtils.isEmpty(jsoLoginTIP.getString("session"))) {
            strSessionId = jsoLoginTIP.getString("session")
        }
        // With no session in the login details, an empty JSONObject is returned, and the built
        // object is not written back to the cache.
        if(strSessionId.isNotBlank())
        {
            var userEmail = ""
            if(jsoLoginTIP.has("email") && !TextUtils.isEmpty(jsoLoginTIP.getString("email"))) {
                userEmail = jsoLoginTIP.getString("email")
            }

            // If no email is stored, one is made from user_id, and getString throws when user_id
            // is also missing.
            jsoObject.put("email", if(TextUtils.isEmpty(userEmail)) jsoLoginTIP.getString("user_id")+"@media.example" else userEmail)

            // The decrypted response key becomes the key for encrypting the IMEI; unlike in
            // getXteaResponsePrivateKey, decoding and decryption errors are not caught here.
            jsoObject.put("imei", DecryptedValue.encryptString(PoptvDecryptor().decrypt_data(
                    POPTVApplication.appContext,
                    GlobalMethod.POPTV_ALIASE_API,
                    Base64.decode(POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(POPTVApplication.appContext).getString(GlobalMethod.AppPOPTVResponseTokenId,""), Base64.NO_WRAP)), GlobalMethod.getIMEI(POPTVApplication.appContext)))

            jsoObject.put("device_os", Build.VERSION.SDK_INT.toString())
            jsoObject.put("session", strSessionId)
            jsoObject.put("time", GlobalMethod.getDate())
            jsoObject.put("device_id", GlobalMethod.getDeviceUniqueID(POPTVApplication.appContext))
            jsoObject.put("Encryption_Key_Iv", "")
            jsoObject.put("Encryption_keyPath", "")

        }

        return jsoObject
    }
}
