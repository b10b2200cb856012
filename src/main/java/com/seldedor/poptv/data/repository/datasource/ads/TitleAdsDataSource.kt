/*
 * Declares the contract for loading ad information for a request path, wrapped in a nullable
 * Resource.
 */
package com.seldedor.poptv.data.repository.datasource.ads

import com.seldedor.poptv.data.model.AdsInformations
import com.seldedor.poptv.data.util.Resource
import java.io.IOException

interface TitleAdsDataSource {
    @Throws(IOException::class)
    suspend fun getAdsInformations(urlPath: String): Resource<AdsInformations>?
}
