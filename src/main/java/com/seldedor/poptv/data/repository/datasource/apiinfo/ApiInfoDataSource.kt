/*
 * Declares the contract for loading the app's server API information as a nullable Resource.
 */
package com.seldedor.poptv.data.repository.datasource.apiinfo

import com.seldedor.poptv.data.model.ApiInfo
import com.seldedor.poptv.data.util.Resource

interface ApiInfoDataSource {
    suspend fun getApiInformations(): Resource<ApiInfo>?
}
