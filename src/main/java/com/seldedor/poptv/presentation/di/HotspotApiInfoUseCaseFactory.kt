/*
 * Gives Koin a HotspotApiInfoUseCase built over the HotspotRepository that is already bound in the
 * container.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.domain.repository.HotspotRepository
import com.seldedor.poptv.domain.usecase.HotspotApiInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HotspotApiInfoUseCaseFactory : Function2<Scope, DefinitionParameters, HotspotApiInfoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HotspotApiInfoUseCase {
        // The definition parameters are ignored, and the repository is looked up by type alone,
        // without a qualifier.
        return HotspotApiInfoUseCase(scope.get<HotspotRepository>(null, null))
    }

}
