/*
 * Each invoke fetches a PlaybackViewModel from the Koin container reachable through the component
 * callbacks, passing the optional qualifier and parameters.
 */
package com.seldedor.poptv

import android.content.ComponentCallbacks
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlaybackViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PlaybackViewModel {
    override fun invoke() = callbacks.getKoin().get<PlaybackViewModel>(qualifier, parameters)
}
