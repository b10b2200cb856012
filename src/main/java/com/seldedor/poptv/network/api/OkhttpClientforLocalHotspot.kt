/*
 * Builds the OkHttp client for requests to the local hotspot. It applies one timeout, in seconds,
 * to connect, write and read, and adds a response interceptor and then a header interceptor,
 * either of which a caller may replace. Each call builds a new client, stores it in the shared
 * field and returns it.
 */
package com.seldedor.poptv.network.api

import com.seldedor.poptv.network.Interceptor.ApiResponseHotspotInterceptor
import com.seldedor.poptv.network.Interceptor.RequestHeaderHotspotInterceptor

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkhttpClientforLocalHotspot {

    var httpokClientforLocalHotspot: OkHttpClient? = null


    /**
     * Logs headers only, without bodies, and getOkHttpClient never adds it to the client it
     * builds.
     */
    val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so responseInterceptor
     * wraps headerInterceptor and gets the response after it.
     */
    fun getOkHttpClient(request_timeout: Int, responseInterceptor: Interceptor = ApiResponseHotspotInterceptor(), headerInterceptor: Interceptor = RequestHeaderHotspotInterceptor()):OkHttpClient{
        try {
                httpokClientforLocalHotspot = OkHttpClient.Builder()
                    .addInterceptor(responseInterceptor)
                    .connectTimeout(request_timeout.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(request_timeout.toLong(), TimeUnit.SECONDS)
                    .readTimeout(request_timeout.toLong(), TimeUnit.SECONDS)
                    .addInterceptor(headerInterceptor)
                    .build()
        }catch (e:SocketTimeoutException){
            e.printStackTrace()
        }catch (e:Exception){
            e.printStackTrace()
        }
        return httpokClientforLocalHotspot!!
    }
}
