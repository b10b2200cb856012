/*
 * Builds SSORepositoryImpl for Koin from the Android context and the RestApiCalls instance held in
 * the container.
 */
package com.seldedor.poptv.presentation.di

import QuaveNo.Repository.SSORepository
import QuaveNo.Repository.SSORepositoryImpl
import QuaveNo.RestApiCalls
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SSORepositoryFactory : Function2<Scope, DefinitionParameters, SSORepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SSORepository {
        // RestApiCalls comes from the container, so a definition for it, such as
        // RestApiCallsFactory, must be loaded when this resolves.
        return SSORepositoryImpl(scope.androidContext(), scope.get<RestApiCalls>(null, null))
    }

}
