/*
 * Resolves a PlaybackViewModel from the Koin container that the given ComponentCallbacks reaches,
 * doing a fresh lookup on every invoke with the stored qualifier and parameters.
 */
package com.seldedor.poptv.fragements.kids

import android.content.ComponentCallbacks

import com.seldedor.poptv.ViewModel.PlaybackViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackViewModelLookup(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
	) : () -> PlaybackViewModel
	{
	override fun invoke(): PlaybackViewModel
	{
		// Whether the instance is shared across calls depends on the Koin definition's scope.
		return callbacks.getKoin().get<PlaybackViewModel>(clazz = PlaybackViewModel::class,
		qualifier = qualifier, parameters = parameters)
		}
	}
