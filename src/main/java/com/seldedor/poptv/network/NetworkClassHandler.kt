/*
 * Issues API requests and reports each result to a NetworkInterface callback as a string, tagged
 * with the caller's request code. JSON requests run through the injected title-info repository as
 * an RxJava stream that is subscribed on an io thread and observed on the main thread. Multipart
 * photo edits go through a Retrofit service that is enqueued asynchronously. The companion builds
 * raw OkHttp calls, choosing the request builder and the client timeout from substrings of the
 * URL.
 */
package com.seldedor.poptv.network

import android.content.Context
import com.google.gson.Gson
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.data.model.ApiResponseResult
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.domain.repository.TitleInfoRepository
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.OkHttpNetworkClassHandler
import com.seldedor.poptv.network.api.OkhttpClientNormal
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkClassHandler {
    /**
     * Resolved from Koin once, when the handler is constructed, so Koin must already hold a
     * TitleInfoRepository binding.
     */
    val mTitleInfoRepository: TitleInfoRepository = KoinJavaComponent.inject<TitleInfoRepository>(TitleInfoRepository::class.java).value

    /**
     * Subscriptions keyed by request URL; two in-flight requests for the same URL share one key,
     * so whichever finishes first disposes and removes the entry.
     */
    var mapDisposable: HashMap<String, Disposable> = hashMapOf()
    fun onRequest(
        mInterface: NetworkInterface,
        requestCode: Int,
        url: String,
        params: HashMap<String, String>,
        returnParams: HashMap<String, String>?
    ): Any? {
        // Returns the Disposable from subscribe, null when the application context is unset (no
        // request is made), or Unit when setup throws.
        return try {
            POPTVApplication.appContext?.let { appContext ->
                //for the rxCall method of retrofit
                mTitleInfoRepository.getAPIResponseInJSON(
                    appContext,
                    params,
                    url
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ returnedFromAPI: JSONObject? ->
                        if (returnedFromAPI != null)
                            // A null JSON result sends no callback, but the URL's disposable is
                            // still released below.
                            mInterface.onResponse(returnedFromAPI.toString(), requestCode, params)
                        //we got our response and now our disposable is completed
                        if (mapDisposable.containsKey(url)) {
                            val disposable = mapDisposable.get(url)
                            disposable?.dispose()
                            mapDisposable.remove(url)
                        }
                    }, { throwable: Throwable ->
                        throwable.printStackTrace()
                        // Errors reach the callback as a generic error-message JSON string, the
                        // same string form that successes use.
                        mInterface.onResponse(
                            NotificationsInformations.getErrorMessage(POPTVApplication.appContext!!.getString(R.string.some_error_occuered))
                                .toString(), requestCode, params
                        )
                        if (mapDisposable.containsKey(url)) {
                            val disposable = mapDisposable.get(url)
                            disposable?.dispose()
                            mapDisposable.remove(url)
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onRequestMPart(
        mInterface: NetworkInterface,
        requestCode: Int,
        url: String,
        sUserID: String?,
        fbody: RequestBody,
        returnParams: HashMap<String, String>
    ) {
        try {
            val fmobile: RequestBody =
                sUserID!!.toRequestBody("image/*".toMediaTypeOrNull())
            val mretrofit = RetrofitApiClientInstance.getRetrofit(null)
            val api = mretrofit?.create(ApiNetworkService::class.java)
            val call =
                api?.editPhoto(url, fbody, fmobile)
            call!!.enqueue(object : Callback<ApiResponseResult?> {
                override fun onResponse(
                    call: Call<ApiResponseResult?>,
                    response: Response<ApiResponseResult?>
                ) {
                    // Gson turns a missing body into the text null, so HTTP error responses still
                    // reach the callback as a string, together with returnParams.
                    val json = Gson().toJson(response.body())
                    mInterface.onResponse(json, requestCode, returnParams)
                    call.cancel()
                }

                override fun onFailure(call: Call<ApiResponseResult?>, t: Throwable) {
                    t.printStackTrace()
                    // Network failures report a null response, unlike onRequest, which sends an
                    // error-message string.
                    mInterface.onResponse(null, requestCode, returnParams)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        fun createRequestBody(
            url: String,
            params: HashMap<String, String>,
            appContext: Context? = POPTVApplication.appContext
        ): okhttp3.Call {
           // URLs containing any listed catalog, watch-party or search keyword, e.g.
           // .../catalogdetail?id=1, get their request from createRequestGeTBody; all others use
           // createRequestBody, and a null from either builder throws.
           val mRequest: Request =
            if (url.contains("catalogdetail") ||
                url.contains("catalogepisodedetail") ||
                url.contains("cataloginfo") ||
                url.contains("watchpartyinfo") ||
                url.contains("watchpartylist") ||
                url.contains("premiumchannel") ||
                url.contains("searchtaginfo") ||
                url.contains("catalogsearch") ||
                url.contains("digitalpremiereinfo") ||
                url.contains("searchtag") ||
                url.contains("catalogtitleinfo") ||
                url.contains("catalogactorinfo") ||
                url.contains("carouselcatalog") ) {
                OkHttpNetworkClassHandler.createRequestGeTBody(0, url, params)!!
        } else {
            OkHttpNetworkClassHandler.createRequestBody(0, url, params)!!
        }

            val client: OkHttpClient
            // Branches are checked in order, so a payment-related URL gets the 40 client even when
            // the network check would match; the 7 client is used only when checkNetwork is false,
            // a context exists and isNetworkAvailable reports a network.
            when {
                url.contains("telcopayment") ||
                        url.contains("userupdatesubscription") ||
                        url.contains("requestpin") ||
                        url.contains("payment") ||
                        url.contains("gcash") ||
                        url.contains("braintreepay") ||
                        url.contains("braintreetoken") -> {
                    client = OkhttpClientNormal.getOkHttpClient(40)
                }
                !GlobalMethod.checkNetwork() && appContext!=null && GlobalMethod.isNetworkAvailable(appContext)-> {
                    client = OkhttpClientNormal.getOkHttpClient(7)
                }
                else -> {
                    client = OkhttpClientNormal.getOkHttpClient(30)
                }
            }

            // The call is returned unexecuted; the caller must execute or enqueue it.
            return client.newCall(mRequest)
        }
    }

}
