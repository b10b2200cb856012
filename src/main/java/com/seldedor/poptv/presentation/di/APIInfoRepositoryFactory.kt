/*
 * Koin definition function that builds the APIInfoRepository as ApiInfoRepositoryImpl from Koin's
 * Android context and the scope's ApiInfoDataSource.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.ApiInfoRepositoryImpl
import com.seldedor.poptv.data.repository.datasource.apiinfo.ApiInfoDataSource
import com.seldedor.poptv.domain.repository.APIInfoRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object APIInfoRepositoryFactory : Function2<Scope, DefinitionParameters, APIInfoRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): APIInfoRepository {
        // The two nulls ask for the unqualified definition with no parameters; the incoming
        // parameters go unused.
        return ApiInfoRepositoryImpl(scope.androidContext(), scope.get<ApiInfoDataSource>(null, null))
    }

}
