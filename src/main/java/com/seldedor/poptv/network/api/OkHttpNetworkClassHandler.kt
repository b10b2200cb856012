/*
 * Builds plain OkHttp requests whose parameters travel as one encrypted "requestparameter" value.
 * The parameter map becomes JSON, is encrypted with the key from
 * CredentialUtils.getXteaPrivateKey, and is then either wrapped in a JSON body for POST or
 * appended as a query parameter for GET. URLs are resolved through
 * RetrofitApiClientInstance.getAPIENDPOINTS, and both request builders return null when anything
 * fails.
 */
package com.seldedor.poptv.network.api

import android.net.Uri

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.network.GlobalMethod

import java.nio.BufferUnderflowException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

object OkHttpNetworkClassHandler {

    fun createRequestBody(
        requestCode: Int,
        url: String,
        params: HashMap<String, String>
    ): Request? {
        try {
            // The key is taken from the current activity; when actviity is null, !! throws, the
            // generic catch runs and null is returned.
            val encryptedKey: String? = CredentialUtils.getXteaPrivateKey(POPTVApplication.actviity!!)
            // For example, params {a=1} become {"requestparameter":"<encrypted text of
            // {"a":"1"}>"}.
            val formParameter = getFormParameter(encryptedKey, params)
            GlobalMethod.write("NETWORK: paramsJson $formParameter")
            val requestBody =
                formParameter.toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            return Request.Builder()
                .url(RetrofitApiClientInstance.getAPIENDPOINTS(url))
                .post(requestBody)
                .build()
        } catch (e: BufferUnderflowException) {
            e.printStackTrace()
            // Only on a buffer underflow is the current activity closed, and only when it exists
            // and is not already finishing.
            if (POPTVApplication.actviity != null && !POPTVApplication.actviity!!.isFinishing) POPTVApplication.actviity!!.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * The key may be null and is handed to the encryption call as is; JSON errors propagate to the
     * caller.
     */
    @Throws(JSONException::class)
    fun getFormParameter(
        key: String?,
        params: Map<String, String>
    ): String {
        val outputObject = JSONObject()
        outputObject.put(
            "requestparameter",
            CredentialUtils.getEncryptedParamsParameter(
                key,
                JSONObject(params).toString()
            )
        )
        return outputObject.toString()
    }

    fun createRequestGeTBody(
        requestCode: Int,
        url: String,
        params: HashMap<String, String>
    ): Request? {
        try {
            // Here the key comes from the application context, and a missing key returns null
            // before any URL is built.
            val encryptedKey: String = CredentialUtils.getXteaPrivateKey(POPTVApplication.appContext!!) ?: return null
            val requestBuilder = getFormGETParameter(
                RetrofitApiClientInstance.getAPIENDPOINTS(url),
                encryptedKey, params
            )
            return Request.Builder()
                .url(requestBuilder.toString())
                .get()
                .build()
        } catch (e: BufferUnderflowException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getFormGETParameter(
        url: String,
        key: String,
        params: Map<String, String>
    ): Uri.Builder {
        // The given url is resolved through the endpoint mapping again
        val builder = Uri.parse(RetrofitApiClientInstance.getAPIENDPOINTS(url)).buildUpon()
        try {
            val encryptedValue = JSONObject(params).toString()
            // appendQueryParameter percent-encodes the encrypted value, so characters such as + or
            // = survive in the URL.
            builder.appendQueryParameter(
                "requestparameter",
                CredentialUtils.getEncryptedParamsParameter(
                    key, encryptedValue
                )
            )
        } catch (e: Exception) {
            // If encryption fails, the builder is returned without requestparameter, and the GET
            // is still sent with no parameters.
            e.printStackTrace()
        }
        return builder
    }
}
