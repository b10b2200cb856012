/*
 * Adds fixed Accept and Content-Type headers and an X-localization header with the selected
 * language to every request. header() replaces any existing value with the same name instead of
 * adding a second one.
 */
package com.seldedor.poptv.network.Interceptor

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.UserPreferences

import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderHotspotInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
            .header("Accept", "text/html, application/xhtml+xml, image/jxr, text/*")
            .header("Content-Type", "application/json")

        // The language is read from preferences on each call, so a change applies from the next
        // request on.
        val language =
            UserPreferences.getSelectedLanguage(POPTVApplication.appContext!!)

        val request = requestBuilder
            .header("X-localization", language)
            .build()
        return chain.proceed(request)
    }
}
