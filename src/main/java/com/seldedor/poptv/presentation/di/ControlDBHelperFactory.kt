/*
 * Koin definition function that constructs a ControlDBHelper on the Android context registered
 * with Koin; each invocation creates a new helper, and the definition parameters go unused.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.database.ControlDBHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ControlDBHelperFactory : Function2<Scope, DefinitionParameters, ControlDBHelper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ControlDBHelper {
        return ControlDBHelper(scope.androidContext())
    }

}
