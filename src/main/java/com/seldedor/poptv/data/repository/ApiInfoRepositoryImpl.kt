/*
 * Loads the server's API configuration through the data source and falls back to the cached
 * AppServerApiInfo.mApiInfo when there is no network, when a fetch throws, or when the response
 * has no data. A response whose message is "retry" triggers one more fetch, but only while
 * retryAgaincounter is still zero.
 */
package com.seldedor.poptv.data.repository

import android.content.Context
import android.text.TextUtils

import com.seldedor.poptv.data.model.ApiInfo
import com.seldedor.poptv.data.model.AppServerApiInfo
import com.seldedor.poptv.data.repository.datasource.apiinfo.ApiInfoDataSource
import com.seldedor.poptv.data.util.Resource
import com.seldedor.poptv.domain.repository.APIInfoRepository
import com.seldedor.poptv.network.GlobalMethod

class ApiInfoRepositoryImpl(
    private val context: Context,
    private val apiInfoDataSource: ApiInfoDataSource
) : APIInfoRepository {

    /**
     * Retry count for this instance: this method only increments it, so after the first "retry"
     * reply, later "retry" replies return without a second fetch.
     */
    var retryAgaincounter=0
    override suspend fun getApiInfo(): ApiInfo {

        var mResponse: Resource<ApiInfo>? = null

        try {
            // With no network the cached configuration is returned, as for a failed fetch.
            if (!GlobalMethod.isNetworkAvailable(context))
                return AppServerApiInfo.mApiInfo
            mResponse = apiInfoDataSource.getApiInformations()
            if (!TextUtils.isEmpty(mResponse?.message)) {
                if (mResponse?.message.equals("retry") && retryAgaincounter == 0) {
                    retryAgaincounter += 1
                    // The second response replaces the first, even if it also says "retry".
                    mResponse = apiInfoDataSource.getApiInformations()
                }
            }

        }
        catch (exception: Exception){
            // If the retried fetch throws, mResponse still holds the first response, so its data
            // is still returned.
            exception.printStackTrace()

        }

        // The cached configuration when the request threw or the response carries no data.
        return mResponse?.data ?: AppServerApiInfo.mApiInfo
    }
}
