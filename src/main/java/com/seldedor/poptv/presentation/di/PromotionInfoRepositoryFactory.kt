/*
 * Creates PromotionInfoRepositoryImpl for Koin and passes it the Android context registered with
 * the container.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.PromotionInfoRepositoryImpl
import com.seldedor.poptv.domain.repository.PromotionInfoRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PromotionInfoRepositoryFactory : Function2<Scope, DefinitionParameters, PromotionInfoRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PromotionInfoRepository {
        // androidContext() throws if Koin was started without an Android context, and the
        // definition parameters go unused.
        return PromotionInfoRepositoryImpl(scope.androidContext())
    }

}
