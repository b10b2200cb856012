/*
 * Builds a CampaignPromotionViewModel for Koin from the Android application held by the resolving
 * scope.
 */
package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.presentation.promotion.CampaignPromotionViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CampaignPromotionViewModelDefinition : Function2<Scope, DefinitionParameters, CampaignPromotionViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CampaignPromotionViewModel {
    // androidApplication() needs Koin to have the Android context registered. The cast throws
    // ClassCastException unless that application is a POPTVApplication.
    val campaignPromotionViewModel = CampaignPromotionViewModel(scope.`androidApplication`() as POPTVApplication)
    return campaignPromotionViewModel
  }
}
