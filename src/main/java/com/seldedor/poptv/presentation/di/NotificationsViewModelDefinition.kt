/*
 * Koin definition that constructs a NotificationsViewModel around the application stored in the
 * scope.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.presentation.notifications.NotificationsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsViewModelDefinition : Function2<Scope, DefinitionParameters, NotificationsViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsViewModel {
    // Each call builds a new view model. The application must be a POPTVApplication, or the cast
    // throws before construction.
    val notificationViewModel = NotificationsViewModel(scope.`androidApplication`() as POPTVApplication)
    return notificationViewModel
  }
}
