/*
 * Loads ad information for a request string through MovieDetailService and turns the Retrofit
 * response into a Resource. A failed HTTP call is read from its error body and a successful one
 * from its body. The context supplies a fallback error message when there is no response at all.
 */
package com.seldedor.poptv.data.repository.datasourceimpl.ads

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.seldedor.poptv.R
import com.seldedor.poptv.data.api.MovieDetailService
import com.seldedor.poptv.data.model.AdsInformations
import com.seldedor.poptv.data.repository.datasource.ads.TitleAdsDataSource
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import java.io.IOException

class TitleAdsDataSourceImpl(private val context: Context) : TitleAdsDataSource{
    @Throws(IOException::class)
    override suspend fun getAdsInformations(reqParams: String): Resource<AdsInformations>? {

        // getRetrofit's result is forced non-null here, so a null Retrofit throws
        // NullPointerException instead of returning an Error.
        val retrofit = RetrofitApiClientInstance.getRetrofit("https://api.streaming.example/")!!
        val episodeService = retrofit.create(MovieDetailService::class.java)

        val response = episodeService.geAdsPlayServices(reqParams)

        // A non-successful response is still parsed from its error body and returned as Success; an
        // empty or malformed body produces an Error.
        return if (response != null && !response.isSuccessful){
            // A failed call still carries ad information in its error body
            val gson = Gson()
            // Gson returns null for a missing or empty body and throws JsonParseException for
            // malformed JSON, so both cases end in the null branch; reading the error body can
            // also throw the declared IOException.
            val mErrInfo = try {
                gson.fromJson(
                    response.errorBody()?.string(),
                    AdsInformations::class.java
                )
            } catch (e: JsonParseException) {
                null
            }
            if (mErrInfo != null) Resource.Success(mErrInfo) else Resource.Error(response.message())
        }else{
            val mApiInfo = response?.body()
            if (mApiInfo != null){
                Resource.Success(mApiInfo)
            }else{
                // Reached when the response is null or is successful with no body; only a null
                // response keeps this string resource as the message.
                var errMsg =  context.resources.getString(R.string.some_error_occuered)
                if (null != response){
                    errMsg = response.message()
                }
                Resource.Error(errMsg)
            }
        }
    }
}
