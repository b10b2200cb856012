/*
 * Builds RestApiCalls from the container's Android context. SSORepositoryFactory resolves this
 * type to build its repository.
 */
package com.seldedor.poptv.presentation.di

import QuaveNo.RestApiCalls
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RestApiCallsFactory : Function2<Scope, DefinitionParameters, RestApiCalls> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RestApiCalls {
        return RestApiCalls(scope.androidContext())
    }

}
