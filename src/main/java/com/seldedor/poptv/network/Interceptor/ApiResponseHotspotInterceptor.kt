/*
 * Reads each response body as text and, for a 200 response whose JSON carries a "response" field,
 * replaces the body with the decrypted value of that field. Other non-empty bodies are rebuilt
 * from the same text with an application/json type, because reading the body with string()
 * consumes it. The companion adds a Context helper that reads a whole asset file as text.
 */
package com.seldedor.poptv.network.Interceptor

import android.content.Context
import android.text.TextUtils

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

import poptv.library.custom.drm.DecryptedValue

class ApiResponseHotspotInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        var mJsonData: String? = null
        try {
            val newBuilder = originalResponse.newBuilder()
            val responseBody: ResponseBody = originalResponse.body!!
            // The body is consumed here, so every later return builds a new body from this string.
            mJsonData = responseBody.string()

            var hasData = true
            // The error check is a plain substring match that needs exactly one space after the
            // colon, so a compact {"status":"error"} body is not caught here and goes on to JSON
            // parsing.
            if (originalResponse.code == 200 && !TextUtils.isEmpty(mJsonData) && !mJsonData.contains("\"status\": \"error\"")) {
                val jsonObject = JSONObject(mJsonData)
                if (jsonObject.has("response")) {
                    // decryptString gets the string value of "response"; a non-string value is
                    // converted to its text by getString.
                    val decryptedResponse = DecryptedValue.decryptString("DECRYPTION_KEY_PLACEHOLDER", jsonObject.getString("response"))

                    // An encrypted payload never falls back to the raw body
                    hasData = false
                    if (!TextUtils.isEmpty(decryptedResponse)) {
                        newBuilder.body(decryptedResponse.toResponseBody("application/json".toMediaTypeOrNull()))
                        return newBuilder.build()
                    }
                    // When decryption yields nothing, the caller gets an empty JSON body rather
                    // than the encrypted original.
                    newBuilder.body("".toResponseBody("application/json".toMediaTypeOrNull()))
                    return newBuilder.build()
                }
            }
            if (!TextUtils.isEmpty(mJsonData) && hasData) {
                newBuilder.body(mJsonData.toResponseBody("application/json".toMediaTypeOrNull()))
                return newBuilder.build()
            }
        } catch (e: Exception) {
            // A 200 body that is not valid JSON, or a failed decryption, ends here; if the text
            // was read, it is passed on unchanged.
            e.printStackTrace()
            mJsonData?.let {
                return originalResponse.newBuilder().body(it.toResponseBody("application/json".toMediaTypeOrNull())).build()
            }
        }
        // Reached when the body is empty or cannot be read.
        return originalResponse
    }

    companion object {
        /**
         * use closes the reader even when reading throws; a missing asset makes open throw
         * IOException to the caller.
         */
        fun Context.readTextFromAsset(fileName: String): String {
            return assets.open(fileName).bufferedReader().use {
                it.readText()
            }
        }
    }
}
