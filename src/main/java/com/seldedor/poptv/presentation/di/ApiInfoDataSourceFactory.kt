/*
 * Koin definition function that builds the ApiInfoDataSource as ApiInforDataSourceImpl on the
 * Android context registered with Koin; androidContext() throws if Koin was started without one,
 * and the definition parameters go unused.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.datasource.apiinfo.ApiInfoDataSource
import com.seldedor.poptv.data.repository.datasourceimpl.apiinfo.ApiInforDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiInfoDataSourceFactory : Function2<Scope, DefinitionParameters, ApiInfoDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiInfoDataSource {
        return ApiInforDataSourceImpl(scope.androidContext())
    }

}
