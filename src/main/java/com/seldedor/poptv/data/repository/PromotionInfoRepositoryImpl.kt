/*
 * Fetches promotion information for a carrier type and returns it wrapped in Resource.Success on
 * every path. The carrier goes into a JSON object, is encoded with CredentialUtils and is sent
 * through ApiNetworkService.getPromoInformations. A 2xx body is returned as is, and an error body
 * is parsed with Gson into the same PromotionInfo type. Any other outcome falls back to a
 * PromotionInfo parsed from NotificationsInformations' generic error message.
 */
package com.seldedor.poptv.data.repository

import android.content.Context
import com.google.gson.Gson
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.data.model.Promo.PromotionInfo
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.domain.repository.PromotionInfoRepository
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance
import org.json.JSONObject

class PromotionInfoRepositoryImpl(val context: Context):PromotionInfoRepository {


    override suspend fun userPromotionInformationPopup(type: String): Resource<PromotionInfo> {
        try {
            val apiService = RetrofitApiClientInstance.getRetrofit(null)?.create(ApiNetworkService::class.java)
            // If getRetrofit or create yields null, the let block is skipped and control falls
            // through to the fallback at the end.
            apiService?.let {
                val promoCallParam = JSONObject()
                promoCallParam.put("carrier", type)
                val encodedResponse = CredentialUtils.getEncryptedParamsParameter(CredentialUtils.getXteaPrivateKey(context),promoCallParam.toString())
                val response = it.getPromoInformations(encodedResponse)
                return if (response.isSuccessful){
                    val promotionInfo = response.body()!!
                    Resource.Success(promotionInfo)
                }else {
                    // Handling HTTP error
                    val gson = Gson()
                    // A non-2xx reply is still returned as Success, so the Resource type does not
                    // tell it apart from a 2xx reply.
                    val promotionInfo =
                        gson.fromJson(response.errorBody()!!.string(), PromotionInfo::class.java)
                    Resource.Success(promotionInfo)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()

        }
        val gson = Gson()
        // Reached when no service was built or when any exception, including one from a null body,
        // was caught above.
        val promotionInfo = gson.fromJson(NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered)).toString(), PromotionInfo::class.java)
        return Resource.Success(promotionInfo)
    }
}
