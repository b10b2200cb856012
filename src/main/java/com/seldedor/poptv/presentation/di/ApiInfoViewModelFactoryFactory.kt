/*
 * Koin definition function that builds ApiInfoViewModelFactory around the GetApiInfoRemoteUseCase
 * resolved from the same scope; the nulls ask for the unqualified definition with no parameters,
 * and the incoming parameters are ignored.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase
import com.seldedor.poptv.presentation.ApiInfo.ApiInfoViewModelFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiInfoViewModelFactoryFactory : Function2<Scope, DefinitionParameters, ApiInfoViewModelFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiInfoViewModelFactory {
        return ApiInfoViewModelFactory(scope.get<GetApiInfoRemoteUseCase>(null, null))
    }

}
