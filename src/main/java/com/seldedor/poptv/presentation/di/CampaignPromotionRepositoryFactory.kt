/*
 * Koin definition function that builds the CampaignPromotionRepository as
 * CampaignPromotionRepositoryImpl, which needs only the Android context registered with Koin; each
 * invocation constructs a new object, and the definition parameters go unused.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.CampaignPromotionRepositoryImpl
import com.seldedor.poptv.domain.repository.CampaignPromotionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CampaignPromotionRepositoryFactory : Function2<Scope, DefinitionParameters, CampaignPromotionRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CampaignPromotionRepository {
        return CampaignPromotionRepositoryImpl(scope.androidContext())
    }

}
