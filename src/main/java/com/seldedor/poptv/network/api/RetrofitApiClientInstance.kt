/*
 * Creates and caches the Retrofit client for the main API, using Gson for bodies, RxJava2 call
 * adapters and the client from OkhttpClientNormal. The base URL starts from a built-in default,
 * which the stored API URL from UserPreferences replaces when the object is first initialised.
 * getRetrofit reuses the cached instance only while the requested URL equals the remembered one.
 * getAPIENDPOINTS refreshes POPTVApplication.HOST and GET_VIDEO_PARENTURL from preferences and
 * expands relative paths into full endpoint URLs.
 */
package com.seldedor.poptv.network.api

import com.google.gson.GsonBuilder
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitApiClientInstance {

    private var baseurl: String? = "https://api.poptv.ph/"
    private var retrofit: Retrofit? = null

    /**
     * Runs on first access to the object, so POPTVApplication.appContext must already be set by
     * then.
     */
    init {
        val apiurl = UserPreferences.getAPIURL(POPTVApplication.appContext!!)
        if (apiurl != null)
        baseurl = apiurl
    }

    fun getRetrofitInstance(base_url: String): Retrofit {
        // Shorter timeout while local POP TV servers are known
        var to = 40
        // For example, with one known local server the client gets a 5-second timeout instead of
        // 40 seconds.
        if (ValidateConnectionUtils.lPopTvServer.size > 0) {
            to = 5
        }
        val builder = Retrofit.Builder()
            .baseUrl(base_url)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkhttpClientNormal.getOkHttpClient(to))
            .build()
        retrofit = builder
        return retrofit!!
    }

    fun getRetrofit(base_url: String?): Retrofit {
        if (baseurl == base_url && retrofit != null) {
            return retrofit!!
        } else {
            if (base_url != null && base_url.startsWith("htttp")) {
                baseurl = base_url
            var comingUrl = base_url

                // Retrofit rejects a base URL that does not end in a slash, so one is appended
                // here.
                if (!base_url.endsWith("/")) {
                    comingUrl += "/"
                }
                retrofit = getRetrofitInstance(comingUrl)
            } else {
                baseurl = "https://api.poptv.ph/"
                if (POPTVApplication.appContext != null) {
                    val apiurl = UserPreferences.getAPIURL(POPTVApplication.appContext!!)
                    baseurl = apiurl
                    POPTVApplication.HOST = apiurl
                }
                retrofit = getRetrofitInstance(
                    if (POPTVApplication.HOST!!.endsWith("/")) POPTVApplication.HOST else "${POPTVApplication.HOST}/"
                )
            }

        }
        return retrofit!!
    }

    fun getAPIENDPOINTS(comingUrld: String): String {
        var comingUrl = comingUrld
        POPTVApplication.HOST = UserPreferences.getAPIURL(POPTVApplication.appContext!!)
        POPTVApplication.GET_VIDEO_PARENTURL =
            UserPreferences.getCloudFrnt(POPTVApplication.appContext!!)
        // Absolute URLs pass through unchanged. A relative path is prefixed with HOST plus
        // api/v11, with slashes added only where missing, so a host of h and a path of videos
        // gives h/api/v11/videos.
        if (!comingUrl.startsWith("http")) {
            comingUrl =
                "${if (POPTVApplication.HOST!!.endsWith("/")) POPTVApplication.HOST else "${POPTVApplication.HOST}/"}api/v11${
                    if (comingUrl.startsWith(
                            "/"
                        )
                    ) "" else "/"
                }${comingUrl}"
        }

        GlobalMethod.write("NETWORK: FINAL_URL: $comingUrl")
        return comingUrl
    }
}
