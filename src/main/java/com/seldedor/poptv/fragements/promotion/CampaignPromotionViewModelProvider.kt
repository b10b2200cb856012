/*
 * Supplies a CampaignPromotionViewModel on demand: the component, qualifier and optional parameter
 * factory are stored at construction, and each invoke asks that component's Koin container for the
 * type with those same arguments.
 */
package com.seldedor.poptv.fragements.promotion

import android.content.ComponentCallbacks
import com.seldedor.poptv.presentation.promotion.CampaignPromotionViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class CampaignPromotionViewModelProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: Function0<ParametersHolder>?
) : Function0<CampaignPromotionViewModel> {
    private val callbacks: ComponentCallbacks
    private val parameters: Function0<ParametersHolder>?
    private val qualifier: Qualifier?
    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }
    /**
     * Every call repeats the lookup, so whether it returns a shared or a new instance depends on
     * how the type is declared in Koin.
     */
    public override fun invoke(): CampaignPromotionViewModel {
        // Resolved from Koin's root scope
        return callbacks.getKoin()
            .get(CampaignPromotionViewModel::class, qualifier, parameters)
    }
}
