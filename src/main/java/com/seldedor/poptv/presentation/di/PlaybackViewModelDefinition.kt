/*
 * Supplies Koin with a PlaybackViewModel built from the scope's Android application.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaybackViewModelDefinition : Function2<Scope, DefinitionParameters, PlaybackViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PlaybackViewModel {
    // The cast throws ClassCastException if the registered application is not a POPTVApplication.
    val playbackViewModel = PlaybackViewModel(scope.`androidApplication`() as POPTVApplication)
    return playbackViewModel
  }
}
