/*
 * Gives Koin a UserRepositoryImpl built from the container's Android context.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.domain.repository.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserRepositoryFactory : Function2<Scope, DefinitionParameters, UserRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserRepository {
        // Each invocation creates a fresh repository, and whether it is shared depends on whether
        // the definition is registered as single or factory.
        return UserRepositoryImpl(scope.androidContext())
    }

}
