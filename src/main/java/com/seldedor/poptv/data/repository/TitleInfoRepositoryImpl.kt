/*
 * Supplies title data in two ways: suspend getters that delegate to TitleInfoDataSource and unwrap
 * its data, and getAPIResponseInJSON, which runs a blocking OkHttp call inside an RxJava Single.
 * Every emission written in that Single goes through onSuccess: the server JSON, an error object
 * built from the HTTP message, an HttpException's error body, or a generic error message.
 */
package com.seldedor.poptv.data.repository

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.seldedor.poptv.R
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.data.repository.datasource.episode.TitleInfoDataSource
import com.seldedor.poptv.domain.repository.TitleInfoRepository
import com.seldedor.poptv.network.NetworkClassHandler
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

class TitleInfoRepositoryImpl(private val titleInfoDataSource: TitleInfoDataSource) : TitleInfoRepository{

    override suspend fun getEpisode(urlPath: String,page: Int): ItemListDataInfo {
        // The !! throws when the data source returns null or a result with null data; no fallback
        // is applied.
        return titleInfoDataSource.getEpisodeList(urlPath,page)?.data!!
    }

    override suspend fun getYml(endPoint: String, jsonParams: JSONObject): ItemListDataInfo {
        return titleInfoDataSource.getYMLList(endPoint,jsonParams)?.data!!
    }

    override fun getAPIResponseInJSON(context: Context, params: HashMap<String, String>,
                                      url: String): Single<JSONObject> {


        return Single.create { singleSubscriber ->
            try {
                val request = NetworkClassHandler.createRequestBody(
                    url,
                    params
                )
                // The call runs synchronously on the subscribing thread. If createRequestBody
                // returns null, call stays null and the Single emits nothing.
                val call = request?.let { FirebasePerfOkHttpClient.execute(it) }
                var response: JSONObject = JSONObject()
                if (call != null) {
                    // success code from server number is like 200
                    response.put("code", call.code)

                    try {
                        val responseBody: ResponseBody? = call.body
                        // A parsed body replaces the whole object, so the "code" entry put above
                        // is kept only when there is no body.
                        if (responseBody != null) response = JSONObject(responseBody.string())
                        // no body: report the HTTP message as an error
                        if (responseBody == null && !TextUtils.isEmpty(call.message)) {
                            response.put("status", "error")
                            response.put("message", call.message)
                        }
                    } catch (e: Exception) {
                        // If the body is not valid JSON, the object emitted still holds only
                        // "code".
                        e.printStackTrace()
                    } finally {

                        Log.d("orignal_json", response.toString())
                        singleSubscriber.onSuccess(response)
                    }
                }
            } catch (e: Throwable) {
                // handle exception
                if (e is HttpException) {
                    val responseBody = (e as? HttpException)?.response()?.errorBody()
                    singleSubscriber.onSuccess(
                        JSONObject(
                            responseBody?.string())
                    )
                } else {
                    // Any other failure, such as an IOException from execute, emits the generic
                    // error JSON built from the some_error_occuered string.
                    singleSubscriber.onSuccess(
                        NotificationsInformations.getErrorMessage(
                            context!!.getString(
                                R.string.some_error_occuered
                            )
                        )
                    )
                }
            }
        }
    }
}
