package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.data.model.AdsInformations

/*
This is Ads Informations Repository Return AdsInformations module

*/
interface AdsInformationRepository {
    /**
     * The params string goes to the repository unchanged; this interface places no format on it.
     */
    suspend fun getAdsInformations(params: String): AdsInformations?
    /**
     * Takes the same kind of params string as getAdsInformations, used for the downloads case.
     */
    suspend fun downloadsAdsInformations( params: String): AdsInformations?
}
