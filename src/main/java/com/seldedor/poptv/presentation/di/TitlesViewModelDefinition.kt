/*
 * Produces a TitlesViewModel for Koin from the application held by the scope.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.ViewModel.TitlesViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TitlesViewModelDefinition : Function2<Scope, DefinitionParameters, TitlesViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): TitlesViewModel {
    // A fresh instance is built on each invoke. The cast requires the registered application to be
    // a POPTVApplication.
    val titlesViewModel = TitlesViewModel(scope.`androidApplication`() as POPTVApplication)
    return titlesViewModel
  }
}
