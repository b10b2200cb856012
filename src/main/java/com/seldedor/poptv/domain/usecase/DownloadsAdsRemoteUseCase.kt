/*
 * Forwards a params string to the ad repository's download lookup and returns its nullable result
 * unchanged.
 */
package com.seldedor.poptv.domain.usecase

import com.seldedor.poptv.data.model.AdsInformations
import com.seldedor.poptv.domain.repository.AdsInformationRepository

class DownloadsAdsRemoteUseCase(
    private val adsInformationRepository: AdsInformationRepository
) {
    /**
     * A null result is passed straight through, so callers must handle it.
     */
    suspend fun execute(params: String,): AdsInformations? {
        return adsInformationRepository.downloadsAdsInformations(params)
    }

}
