/*
 * Koin definition function that builds the LocalDBListRepository as LocalDBListRepositoryImpl on
 * the unqualified LocalDBDataSource from the scope, the type LocalDBDataSourceFactory returns; the
 * definition parameters are ignored.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.LocalDBListRepositoryImpl
import com.seldedor.poptv.data.repository.datasource.db.LocalDBDataSource
import com.seldedor.poptv.domain.repository.LocalDBListRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalDBListRepositoryFactory : Function2<Scope, DefinitionParameters, LocalDBListRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalDBListRepository {
        return LocalDBListRepositoryImpl(scope.get<LocalDBDataSource>(null, null))
    }

}
