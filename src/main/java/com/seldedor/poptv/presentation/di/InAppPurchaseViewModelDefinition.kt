/*
 * Creates an InAppPurchaseViewModel when Koin resolves it, passing in the scope's application.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.presentation.notifications.InAppPurchaseViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InAppPurchaseViewModelDefinition : Function2<Scope, DefinitionParameters, InAppPurchaseViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): InAppPurchaseViewModel {
    // The cast to POPTVApplication fails with ClassCastException at resolution time if Koin was
    // given an application of another type.
    val purchaseViewModel = InAppPurchaseViewModel(scope.`androidApplication`() as POPTVApplication)
    return purchaseViewModel
  }
}
