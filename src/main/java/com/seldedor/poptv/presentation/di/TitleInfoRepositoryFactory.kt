/*
 * Koin definition function that builds the TitleInfoRepository as TitleInfoRepositoryImpl on the
 * unqualified TitleInfoDataSource from the scope; it needs no Android context, and the definition
 * parameters go unused.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.TitleInfoRepositoryImpl
import com.seldedor.poptv.data.repository.datasource.episode.TitleInfoDataSource
import com.seldedor.poptv.domain.repository.TitleInfoRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TitleInfoRepositoryFactory : Function2<Scope, DefinitionParameters, TitleInfoRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TitleInfoRepository {
        return TitleInfoRepositoryImpl(scope.get<TitleInfoDataSource>(null, null))
    }

}
