/*
 * Creates TitleInfoDataSourceImpl for Koin from the Android context held by the container.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.datasource.episode.TitleInfoDataSource
import com.seldedor.poptv.data.repository.datasourceimpl.episode.TitleInfoDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TitleInfoDataSourceFactory : Function2<Scope, DefinitionParameters, TitleInfoDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TitleInfoDataSource {
        // Only the context is needed. Each invoke constructs a new instance, and whether that
        // instance is reused depends on how the definition is registered.
        return TitleInfoDataSourceImpl(scope.androidContext())
    }

}
