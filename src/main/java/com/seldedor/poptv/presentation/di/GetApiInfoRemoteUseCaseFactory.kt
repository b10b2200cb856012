/*
 * Koin definition function that builds GetApiInfoRemoteUseCase on the unqualified
 * APIInfoRepository from the scope, the type APIInfoRepositoryFactory returns; the definition
 * parameters are ignored.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.domain.repository.APIInfoRepository
import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetApiInfoRemoteUseCaseFactory : Function2<Scope, DefinitionParameters, GetApiInfoRemoteUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetApiInfoRemoteUseCase {
        return GetApiInfoRemoteUseCase(scope.get<APIInfoRepository>(null, null))
    }

}
