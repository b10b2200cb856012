/*
 * Koin definition function that builds the LocalDBDataSource as LocalWatchDBDataSourceImpl from
 * Koin's Android context and the query DAO of the scope's DataBaseHelper.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.data.repository.datasource.db.LocalDBDataSource
import com.seldedor.poptv.data.repository.datasourceimpl.db.LocalWatchDBDataSourceImpl
import com.seldedor.poptv.database.DataBaseHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalDBDataSourceFactory : Function2<Scope, DefinitionParameters, LocalDBDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalDBDataSource {
        // Only poptvQueryDao() is handed over, not the helper itself, and the helper is looked up
        // in the scope on each invocation.
        return LocalWatchDBDataSourceImpl(scope.androidContext(), scope.get<DataBaseHelper>(null, null).poptvQueryDao())
    }

}
