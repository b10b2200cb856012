/*
 * Declares Retrofit endpoints for title details, episode and list pages, ad serving and app
 * configuration. Most calls put a caller-supplied segment after /api/v11/ through @Path.
 */
package com.seldedor.poptv.data.api

import com.seldedor.poptv.data.model.AdsInformations
import com.seldedor.poptv.data.model.ApiInfo
import com.seldedor.poptv.data.model.Featured.PublishContent
import com.seldedor.poptv.data.model.ItemListDataInfo
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MovieDetailService {

    @GET("/api/v11/{urlPath}")
    suspend fun getTitleDetails(@Path("urlPath") path: String): Response<PublishContent>


    /**
     * Only this call sends a body and an Authorization header; both are passed through unchanged.
     */
    @POST("/api/v11/{urlPath}")
    suspend fun postAPIInfoResponse(
        @Path("urlPath") path: String,
        @Header("Authorization") auth: String,
        @Body params: RequestBody
    ): Response<ApiInfo>


    /**
     * The page number is sent as a string, so the caller formats it.
     */
    @GET("/api/v11/{urlPath}")
    suspend fun geEpisodeListDetails(
        @Path("urlPath") path: String,
        @Query("page") page: String
    ): Response<ItemListDataInfo>

    @GET("/api/v11/{urlPath}")
    suspend fun getYMLListDetails(
        @Path("urlPath") path: String,
        @Query("requestparameter") params: String
    ): Response<ItemListDataInfo>


    @GET("/api/v11/adsserve")
    suspend fun geAdsPlayServices(
        @Query("requestparameter") path: String
    ): Response<AdsInformations>

    @GET
    suspend fun geHotspotEpisodeListDetails(@Url url: String): Response<ItemListDataInfo>
}
