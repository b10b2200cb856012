/*
 * Fetches episode and list data from the remote API through Retrofit and always returns
 * Resource.Success. Both methods build the client, create MovieDetailService and use the response
 * body when the call succeeds. When it does not, they parse the error body with Gson into the same
 * ItemListDataInfo model. getYMLList also encrypts its JSON parameters before sending them. If the
 * response is null or any step throws, both methods return an ItemListDataInfo made from the
 * localized error string, so the Resource type alone never shows whether the call failed.
 */
package com.seldedor.poptv.data.repository.datasourceimpl.episode

import android.content.Context

import com.google.gson.Gson
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.data.api.MovieDetailService
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.data.repository.datasource.episode.TitleInfoDataSource
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.network.api.RetrofitApiClientInstance

import org.json.JSONObject

class TitleInfoDataSourceImpl(private val context: Context): TitleInfoDataSource {
    override suspend fun getEpisodeList(urlPath: String, page: Int): Resource<ItemListDataInfo> {
        var titleInfo : ItemListDataInfo
        try {
            val retrofit = RetrofitApiClientInstance.getRetrofit(
                "https://api.media-service.example/"
            )!!
            val service: MovieDetailService = retrofit.create(MovieDetailService::class.java)

            // page is sent as its decimal string.
            val response = service.geEpisodeListDetails(urlPath, page.toString())

            if(response!=null){
                // An error payload from the server is parsed as a normal ItemListDataInfo and
                // returned as Success.
                titleInfo = if (response.isSuccessful) {
                    response.body()!!
                } else {
                    Gson().fromJson(
                        response.errorBody()!!.string(),
                        ItemListDataInfo::class.java
                    )
                }
                return Resource.Success(titleInfo)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Reached when the response is null or anything throws, including a failed parse of the
        // error body.
        titleInfo = ItemListDataInfo.toJSONMap(context.getString(R.string.some_error_occuered))
        return Resource.Success(titleInfo)
    }


    override suspend fun getYMLList(urlPath: String, jsonParams: JSONObject): Resource<ItemListDataInfo> {
        var titleInfo : ItemListDataInfo
        try {
            val retrofit = RetrofitApiClientInstance.getRetrofit(
                "https://api.media-service.example/"
            )!!
            val service: MovieDetailService = retrofit.create(MovieDetailService::class.java)

            // jsonParams is turned into a string and encrypted with this key, and only the
            // encrypted form is passed to the service.
            val mKey = CredentialUtils.getXteaPrivateKey(context)
            val secretParameters = CredentialUtils.getEncryptedParamsParameter(mKey, jsonParams.toString())

            val response = service.getYMLListDetails(urlPath, secretParameters)

            if(response!=null){
                titleInfo = if (response.isSuccessful) {
                    response.body()!!
                } else {
                    Gson().fromJson(
                        response.errorBody()!!.string(),
                        ItemListDataInfo::class.java
                    )
                }
                return Resource.Success(titleInfo)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // This is the same fallback as in getEpisodeList.
        titleInfo = ItemListDataInfo.toJSONMap(context.getString(R.string.some_error_occuered))
        return Resource.Success(titleInfo)
    }

}
