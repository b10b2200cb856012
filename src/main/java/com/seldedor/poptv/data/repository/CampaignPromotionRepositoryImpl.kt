/*
 * Sends campaign requests through a Retrofit ApiNetworkService and returns only Resource.Success:
 * the body on HTTP success, the error body parsed as CampaignPromoInfo otherwise, and a fallback
 * built in this class when there is no response or parsing fails. Both methods use two try blocks.
 * The first makes the call and swallows any failure, which leaves mResponse null. The second
 * converts whatever response came back. Callers must therefore read the CampaignPromoInfo
 * contents, not the Resource type, to tell failures apart.
 */
package com.seldedor.poptv.data.repository

import android.content.Context

import com.google.gson.Gson
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.data.model.Promo.CampaignPromoInfo
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.data.model.Promo.campaignInfo
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.domain.repository.CampaignPromotionRepository
import com.seldedor.poptv.network.api.ApiNetworkService
import com.seldedor.poptv.network.api.RetrofitApiClientInstance

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Response

class CampaignPromotionRepositoryImpl(val context: Context) : CampaignPromotionRepository {


    /**
     * fetch a page of campaign promotions from the webService
     */
    override suspend fun getCampaignListItem(page: Int): Resource<CampaignPromoInfo> {
        var mResponse: Response<CampaignPromoInfo>? = null
        val retrofit = RetrofitApiClientInstance.getRetrofit(null)
        // A null Retrofit leaves the service null, so the call is skipped and the method falls
        // through to the error fallback.
        val apiNetworkService = retrofit?.create(ApiNetworkService::class.java)

        try {

            apiNetworkService?.let {
                val xteakey = CredentialUtils.getXteaPrivateKey(context)


                // The only request parameter, the OS type, is turned into JSON and encrypted with
                // the key, then sent along with the page number.
                val paramsJsonobject = JSONObject()
                paramsJsonobject.put("ostype","android")
                val encrptedString = CredentialUtils.getEncryptedParamsParameter(
                    xteakey,
                    paramsJsonobject.toString()
                )
                mResponse = apiNetworkService.getCampaignPromoList(page, encrptedString)

            }

        } catch (e: Exception) {
            e.printStackTrace()

        }
        try {
            mResponse?.let {

                if (it.isSuccessful) {
                    // A successful response with an empty body makes the non-null assertion throw,
                    // which the catch below turns into the fallback.
                    return Resource.Success(it.body()!!)
                } else {
                    val mGson = Gson()
                    // The error body is parsed into the same type, so server error messages reach
                    // the caller as data; an error body that does not parse falls through to the
                    // fallback.
                    val errorMessageObj = mGson.fromJson<CampaignPromoInfo>(
                        it.errorBody()!!.string(),
                        CampaignPromoInfo::class.java
                    )
                    return Resource.Success(errorMessageObj)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Fallback: the string form of the localized error message object is parsed as a
        // CampaignPromoInfo.
        val objectFromGson = Gson().fromJson(
            NotificationsInformations.getErrorMessage(context.getString(R.string.some_error_occuered))
                .toString(), CampaignPromoInfo::class.java
        )
        return Resource.Success(objectFromGson)
    }

    /**
     * Sends the campaign id, campaign type and URL as text parts, plus an optional file part, to
     * one of two join endpoints.
     */
    override suspend fun joinToCampaign(
        list: CampaignPromoList,
        fbody: RequestBody?,
        fbUrl: String?
    ): Resource<CampaignPromoInfo> {

        var mResponse: Response<CampaignPromoInfo>? = null
        val retrofit = RetrofitApiClientInstance.getRetrofit(null)
        val apiNetworkService = retrofit?.create(ApiNetworkService::class.java)

        try {


            val requestCampaignId = list.id.toRequestBody("text/*".toMediaTypeOrNull())
            val campaignType = list.campaign_type.toRequestBody("text/*".toMediaTypeOrNull())
            // A null fbUrl is sent as an empty text part, so the URL part is always present.
            val url = (fbUrl ?: "").toRequestBody("text/*".toMediaTypeOrNull())


            // A file body selects the endpoint that takes it; without one, only the URL and
            // campaign fields are sent.
            if (fbody != null) {
                mResponse =
                    apiNetworkService?.getCampaignJoin(fbody, url, campaignType, requestCampaignId)

            } else {
                mResponse = apiNetworkService?.getCampaignJoinOnyURL(
                    url,
                    campaignType,
                    requestCampaignId
                )

            }


        } catch (e: Exception) {
            e.printStackTrace()

        }
        try {
            mResponse?.let {

                if (it.isSuccessful) {
                    return Resource.Success(it.body()!!)
                } else {
                    val mGson = Gson()
                    val errorMessageObj = mGson.fromJson<CampaignPromoInfo>(
                        it.errorBody()!!.string(),
                        CampaignPromoInfo::class.java
                    )
                    return Resource.Success(errorMessageObj)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Unlike the list fallback, this one carries a default campaignInfo and no localized
        // message.
        val campaignInfo = campaignInfo()
        val errorObj = CampaignPromoInfo(campaign_info = campaignInfo)
        return Resource.Success(errorObj)

    }

}
