/*
 * Koin definition function that builds LocalWatchListUseCase on the unqualified
 * LocalDBListRepository from the same scope, the last link after DataBaseHelper and
 * LocalDBDataSource; parameters are unused.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.domain.repository.LocalDBListRepository
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalWatchListUseCaseFactory : Function2<Scope, DefinitionParameters, LocalWatchListUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalWatchListUseCase {
        return LocalWatchListUseCase(scope.get<LocalDBListRepository>(null, null))
    }

}
