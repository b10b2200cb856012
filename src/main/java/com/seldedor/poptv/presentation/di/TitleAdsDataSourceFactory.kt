/*
 * Creates TitleAdsDataSourceImpl from the Android context. AdsRepositoryFactory asks the container
 * for this data source when it builds the ads repository.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.datasource.ads.TitleAdsDataSource
import com.seldedor.poptv.data.repository.datasourceimpl.ads.TitleAdsDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TitleAdsDataSourceFactory : Function2<Scope, DefinitionParameters, TitleAdsDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TitleAdsDataSource {
        // This fails with Koin's missing-context error if no Android context was registered at
        // startup.
        return TitleAdsDataSourceImpl(scope.androidContext())
    }

}
