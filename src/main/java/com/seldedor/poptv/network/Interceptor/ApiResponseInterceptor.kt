/*
 * Watches for 404 responses that signal a lost login, using the status message first and the body
 * text second. When one is found and the network check passes, it broadcasts a
 * "com.poptv.updateitems" intent with action "logout" and isNotify "1". The response is always
 * returned as received, and any exception during the check is printed and ignored.
 */
package com.seldedor.poptv.network.Interceptor

import android.content.Intent
import android.text.TextUtils

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.GlobalMethod

import okhttp3.Interceptor
import okhttp3.Response

class ApiResponseInterceptor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        try {
            if (originalResponse.code == 404) {
                var authenticationFailed = false
                // contains is case-sensitive, so only these two spellings match; "UNAUTHENTICATED"
                // would not.
                if (originalResponse.message.contains("Unauthenticated") || originalResponse.message.contains("unauthenticated"))
                    authenticationFailed = true
                else {
                    // The body is peeked rather than read, so a 404 that reaches this branch
                    // goes downstream with its body still readable.
                    val mJsonData = originalResponse.body?.let { originalResponse.peekBody(Long.MAX_VALUE).string() } ?: ""
                    if (!TextUtils.isEmpty(mJsonData) && (mJsonData.contains("Unauthenticated") || mJsonData.contains("unauthenticated"))) {
                        authenticationFailed = true
                    }
                }
                if (authenticationFailed) {
                    // Without network the logout is not sent at all, so an offline 404 never logs
                    // the user out.
                    if (GlobalMethod.checkNetwork()) {
                        val intent = Intent("com.poptv.updateitems")
                        intent.putExtra("action", "logout")
                        intent.putExtra("isNotify", "1")
                        // A null appContext throws here and is caught below, so no broadcast is
                        // sent.
                        POPTVApplication.appContext!!.sendBroadcast(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return originalResponse
    }

}
