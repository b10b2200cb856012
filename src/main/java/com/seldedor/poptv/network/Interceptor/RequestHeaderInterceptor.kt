/*
 * Sets headers on each request according to its path. Paths containing "appinfo" get Connection:
 * close, JSON Accept and Content-Type headers and X-localization, but no Authorization. All other
 * paths also get a Bearer token. For paths matched by isCentralizedRequest, the token is the login
 * token, falling back to the centralized user info; a long token's second half is saved as the
 * logged-in token. Other paths use the stored "request_token" preference.
 */
package com.seldedor.poptv.network.Interceptor

import android.content.Context

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.UserPreferences

import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // This is a substring test, so any path that contains "appinfo" anywhere skips the
        // Authorization header.
        if (request.url.encodedPath.contains("appinfo")) {
            val requestBuilder = request.newBuilder()
                .header("Connection", "close")
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")

            val language =
                UserPreferences.getSelectedLanguage(context)

            val request = requestBuilder
                .header("X-localization", language)
                .build()
            return chain.proceed(request)
        } else {
            var tokenBearer: String?
            if (isCentralizedRequest(request.url.encodedPath)) {
                tokenBearer = POPTVApplication.getLoginToken(context)
                if (tokenBearer.isNullOrBlank()) {
                    // If this lookup returns null, the blank or null login token is kept.
                    tokenBearer = POPTVApplication.instance!!.getRestApiCallsInstance()!!
                        .getCentralizedUserInfo("CENTRALIZED_LOGGED_TOKEN") ?: tokenBearer
                }
                // Only the second half of a long token is stored
                if (tokenBearer != null && tokenBearer.length > 20)
                    // For example, a 30-character token stores characters 15 to 29; a 21-character
                    // token stores 11 characters starting at index 10.
                    UserPreferences.setUserLoggedInToken(
                        POPTVApplication.appContext!!,
                        tokenBearer.substring(tokenBearer.length / 2, tokenBearer.length)
                    )
            } else {
                // Non-centralized paths never touch the login token; they read only the
                // "request_token" preference.
                tokenBearer = UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext!!, "request_token")
            }

            val requestBuilder = request.newBuilder()
                .header("Connection", "close")
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer $tokenBearer")

            val language =
                UserPreferences.getSelectedLanguage(context)
            val request = requestBuilder
                .header("X-localization", language)
                .build()
            return chain.proceed(request)
        }
    }

    /**
     * Substring matching, so "/api/v11/profileinfo" and any longer path that contains one of these
     * four words counts as centralized.
     */
    fun isCentralizedRequest(endPointApI: String): Boolean = endPointApI.contains("validatecentralizeduser")
            || endPointApI.contains("profileimage") || endPointApI.contains("profileinfo") ||
            endPointApI.contains("updatedateofbirth")
}
