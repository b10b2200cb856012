/*
 * Defers resolving UserInfoViewModel until invoked: the component, qualifier and optional
 * parameter factory are kept from construction, and invoke asks the component's Koin container for
 * that type using them.
 */
package com.seldedor.poptv.fragements.promotion

import android.content.ComponentCallbacks
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserInfoViewModelProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: Function0<ParametersHolder>?
) : Function0<UserInfoViewModel> {
    private val callbacks: ComponentCallbacks
    private val parameters: Function0<ParametersHolder>?
    private val qualifier: Qualifier?
    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }
    /**
     * A null qualifier selects the unqualified definition and a null factory passes no parameters;
     * Koin throws if no matching definition is registered.
     */
    override fun invoke(): UserInfoViewModel {
        // Resolved from Koin's root scope
        return this.callbacks.getKoin()
            .get(UserInfoViewModel::class, qualifier, parameters)
    }
}
