/*
 * Builds the ads information repository for Koin by passing the Android context and a title-ads
 * data source into AdsRepositoryImpl.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.AdsRepositoryImpl
import com.seldedor.poptv.data.repository.datasource.ads.TitleAdsDataSource
import com.seldedor.poptv.domain.repository.AdsInformationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdsRepositoryFactory : Function2<Scope, DefinitionParameters, AdsInformationRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdsInformationRepository {
        // TitleAdsDataSource is looked up by type with no qualifier, so a matching definition must
        // exist in the container or Koin throws here.
        return AdsRepositoryImpl(scope.androidContext(), scope.get<TitleAdsDataSource>(null, null))
    }

}
