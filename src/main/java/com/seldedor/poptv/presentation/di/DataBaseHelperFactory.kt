/*
 * Koin definition function for DataBaseHelper that takes the helper from
 * POPTVApplication.getDatabaseInstace with Koin's Android context instead of constructing one
 * here; the definition parameters go unused.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.database.DataBaseHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataBaseHelperFactory : Function2<Scope, DefinitionParameters, DataBaseHelper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DataBaseHelper {
        return POPTVApplication.getDatabaseInstace(scope.androidContext())
    }

}
