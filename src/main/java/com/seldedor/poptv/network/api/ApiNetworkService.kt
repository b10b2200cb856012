/*
 * Retrofit interface for the content API. Most calls target "/api/v11/{urlPath}" with the endpoint
 * name supplied by the caller, an encrypted "requestparameter" query and a page value, whose query
 * name varies by call. The Hotspot variants take a full or relative URL through @Url instead.
 * Single methods do nothing until subscribed. Suspend methods return Retrofit Response, so callers
 * must check isSuccessful and the body themselves. editPhoto returns a Call that must be executed
 * or enqueued.
 */
package com.seldedor.poptv.network.api

import com.seldedor.poptv.data.model.ApiResponseResult
import com.seldedor.poptv.data.model.CatalogInfo
import com.seldedor.poptv.data.model.Featured.FeaturedItem
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.data.model.Promo.CampaignPromoInfo
import com.seldedor.poptv.data.model.Promo.PromotionInfo
import com.seldedor.poptv.data.model.SearchKeywordList
import com.seldedor.poptv.data.model.SearchTagList
import com.seldedor.poptv.data.model.UserProfileApiResponse
import com.seldedor.poptv.data.model.ValidateCentResponse
import com.seldedor.poptv.data.model.notifications.NotificationDetailsInfo
import com.seldedor.poptv.data.model.notifications.NotificationsInformations

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiNetworkService {

    @GET("/api/v11/{urlPath}")
    fun getAPIFeatured(
        @Path("urlPath") mCategoryListEndUrl: String
    ): Single<FeaturedItem>


    /**
     * The page number goes out under the query name "tpage", not "page".
     */
    @GET("/api/v11/{urlPath}")
    fun getAPIFilmSearchTagTitleList(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
        @Query("tpage") cpage: Int,
    ): Single<ItemListDataInfo>

    @GET("/api/v11/{urlPath}")
    fun getAPICatalogInfo(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
        @Query("page") cpage: Int
    ): Single<CatalogInfo>

    @GET()
    fun getAPIHomeCatalogueHotspotInfo(
        @Url mEndUrl: String,
    ): Single<CatalogInfo>

    @GET
    fun getAPIFeaturedHotspot(
        @Url mEndUrl: String,
    ): Single<FeaturedItem>

    /**
     * When callers omit offset or page, both are sent as the string "0".
     */
    @GET("/api/v11/{urlPath}")
    fun geEpisodeListDetails(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
        @Query("offset") offset: String = "0",
        @Query("page") page: String = "0"
    ): Single<ItemListDataInfo>

    /**
     * The part name closes its own quote and adds filename="poptv.jpeg", so the
     * Content-Disposition header presents this part as a file upload.
     */
    @Multipart
    @POST("/api/v11/campaignjoin")
    suspend fun getCampaignJoin(
        @Part("uploadfile\"; filename=\"poptv.jpeg\"") mMetaUserInfo: RequestBody,
        @Part("fb_url") fbUrlInfo: RequestBody,
        @Part("campaign_type") campaignTypeInfo: RequestBody,
        @Part("campaign_id") campaignIdInfo: RequestBody
    ): Response<CampaignPromoInfo>

    /**
     * Same endpoint as getCampaignJoin, but with no file part.
     */
    @Multipart
    @POST("/api/v11/campaignjoin")
    suspend fun getCampaignJoinOnyURL(
        @Part("fb_url") fbUrlInfo: RequestBody,
        @Part("campaign_type") campaignTypeInfo: RequestBody,
        @Part("campaign_id") campaignIdInfo: RequestBody
    ): Response<CampaignPromoInfo>


    @GET("/api/v11/smartpromotion")
    suspend fun getPromoInformations(
        @Query("requestparameter") mParams: String
    ): Response<PromotionInfo>

    /**
     * Page comes before requestparameter here, unlike most calls.
     */
    @GET("/api/v11/campaign")
    suspend fun getCampaignPromoList(
        @Query("page") page: Int,
        @Query("requestparameter") mParams: String
    ): Response<CampaignPromoInfo>

    /**
     * Hotspot counterpart of geEpisodeListDetails, with everything carried in the given URL.
     */
    @GET
    fun geHotspotEpisodeListDetails(
        @Url mEndUrl: String,
    ): Single<ItemListDataInfo>


    /**
     * A POST with only query parameters, so the request has no body.
     */
    @POST("/api/v11/promotionnotificationdetail")
    suspend fun getNotificationsDetails(
        @Query("requestparameter") mParams: String
    ): Response<NotificationDetailsInfo>

    /**
     * The page value is passed as a String under the query name "page".
     */
    @POST("/api/v11/promotionnotification")
    suspend fun getNotifications(
        @Query("requestparameter") mParams: String,
        @Query("page") type: String
    ): Response<NotificationsInformations>

    @POST("/api/v11/promotionnotificationcount")
    suspend fun getNotificationBadgeStatus(
        @Query("requestparameter") mParams: String
    ): Response<NotificationDetailsInfo>


    /**
     * The only parameterized search call without a requestparameter query.
     */
    @GET("/api/v11/{urlPath}")
    fun getAPISearchTagList(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("page") page: Int
    ): Single<SearchTagList>

    @GET("/api/v11/{urlPath}")
    fun getAPIKeywordsFilmList(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
        @Query("page") page: Int
    ): Single<SearchKeywordList>

    @GET
    fun getCategoryRowTitleFromHotspot(
        @Url mEndUrl: String,
    ): Single<ItemListDataInfo>


    /**
     * Paging uses the query name "apage".
     */
    @GET("/api/v11/{urlPath}")
    fun getAPIActorFilmTitleList(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
        @Query("apage") page: Int
    ): Single<ItemListDataInfo>


    /**
     * Sends two separate counters, cpage and page, as query parameters.
     */
    @GET("/api/v11/{urlPath}")
    fun getAPIFilmTitleList(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
        @Query("cpage") cpage: Int,
        @Query("page") page: Int
    ): Single<ItemListDataInfo>

    @GET("/api/v11/resettoken")
    suspend fun getUserResetToken(
        @Query("requestparameter") mParams: String
    ): Response<ValidateCentResponse>

    @POST("/api/v11/{urlPath}")
    suspend fun userSurveyApiRequest(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
    ): Response<UserProfileApiResponse>


    /**
     * Returns a Single, unlike the suspend user calls, so the request runs only on subscription.
     */
    @POST("/api/v11/{urlPath}")
    fun validateCentralizedUserInfo(
        @Path("urlPath") mCategoryListEndUrl: String,
        @Query("requestparameter") mParams: String,
    ): Single<ValidateCentResponse>


    /**
     * A null user_id part is left out of the multipart body, and the profileimage part name
     * injects filename="pp.png" into the header in the same way as the campaign upload.
     */
    @POST()
    @Multipart
    @JvmSuppressWildcards
    fun editPhoto(
        @Url userProfile: String,
        @Part("profileimage\"; filename=\"pp.png\" ") file: RequestBody,

        @Part("user_id") user_id: RequestBody?
    ): Call<ApiResponseResult>

}
