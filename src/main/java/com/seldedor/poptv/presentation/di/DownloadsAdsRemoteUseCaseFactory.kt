/*
 * Koin definition function that builds DownloadsAdsRemoteUseCase on the unqualified
 * AdsInformationRepository from the same scope; resolution throws if no AdsInformationRepository
 * definition is registered.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.domain.repository.AdsInformationRepository
import com.seldedor.poptv.domain.usecase.DownloadsAdsRemoteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DownloadsAdsRemoteUseCaseFactory : Function2<Scope, DefinitionParameters, DownloadsAdsRemoteUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadsAdsRemoteUseCase {
        return DownloadsAdsRemoteUseCase(scope.get<AdsInformationRepository>(null, null))
    }

}
