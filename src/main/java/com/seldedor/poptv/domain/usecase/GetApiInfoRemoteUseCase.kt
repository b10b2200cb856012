/*
 * Forwards to the API info repository and returns its ApiInfo without change.
 */
package com.seldedor.poptv.domain.usecase

import com.seldedor.poptv.data.model.ApiInfo
import com.seldedor.poptv.domain.repository.APIInfoRepository

class GetApiInfoRemoteUseCase(
    private val apiInfoRepository: APIInfoRepository
) {
    suspend fun execute(): ApiInfo {
        return apiInfoRepository.getApiInfo()
    }

}
