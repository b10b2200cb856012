/*
 * Creates HotspotRepositoryImpl for Koin from a Context resolved out of the same scope.
 */
package com.seldedor.poptv.presentation.di

import android.content.Context
import com.seldedor.poptv.data.repository.HotspotRepositoryImpl
import com.seldedor.poptv.domain.repository.HotspotRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HotspotRepositoryFactory : Function2<Scope, DefinitionParameters, HotspotRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HotspotRepository {
        // Context is fetched by type rather than through androidContext(), so a Context definition
        // must be reachable from this scope.
        return HotspotRepositoryImpl(scope.get<Context>(null, null))
    }

}
