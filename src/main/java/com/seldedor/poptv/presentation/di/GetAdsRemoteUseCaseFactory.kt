/*
 * Koin definition function that builds GetAdsRemoteUseCase on the unqualified
 * AdsInformationRepository from the scope, the same dependency DownloadsAdsRemoteUseCaseFactory
 * resolves; incoming parameters are ignored.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.domain.repository.AdsInformationRepository
import com.seldedor.poptv.domain.usecase.GetAdsRemoteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAdsRemoteUseCaseFactory : Function2<Scope, DefinitionParameters, GetAdsRemoteUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAdsRemoteUseCase {
        return GetAdsRemoteUseCase(scope.get<AdsInformationRepository>(null, null))
    }

}
