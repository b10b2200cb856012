package com.seldedor.poptv.network.api

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.Interceptor.ApiResponseInterceptor
import com.seldedor.poptv.network.Interceptor.RequestHeaderInterceptor

import okhttp3.OkHttpClient

/**
 * Client for the main API: OkhttpClientforLocalHotspot's client with the main API's interceptors
 * (bearer token and language headers, logout on an unauthenticated answer).
 */
object OkhttpClientNormal {

    /**
     * appContext must be set before the first call, or the !! throws a NullPointerException.
     */
    fun getOkHttpClient(request_timeout: Int): OkHttpClient =
        OkhttpClientforLocalHotspot.getOkHttpClient(request_timeout, ApiResponseInterceptor(), RequestHeaderInterceptor(POPTVApplication.appContext!!))
}
