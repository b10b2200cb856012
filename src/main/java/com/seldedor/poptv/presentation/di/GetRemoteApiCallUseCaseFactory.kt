/*
 * Koin definition function that builds GetRemoteApiCallUseCase on the unqualified
 * TitleInfoRepository from the same scope, the type TitleInfoRepositoryFactory returns; the
 * definition parameters go unused.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.domain.repository.TitleInfoRepository
import com.seldedor.poptv.domain.usecase.GetRemoteApiCallUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRemoteApiCallUseCaseFactory : Function2<Scope, DefinitionParameters, GetRemoteApiCallUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRemoteApiCallUseCase {
        return GetRemoteApiCallUseCase(scope.get<TitleInfoRepository>(null, null))
    }

}
