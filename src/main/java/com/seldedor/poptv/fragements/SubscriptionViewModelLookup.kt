/*
 * Resolves a SubscriptionViewModel from the Koin container that the given ComponentCallbacks
 * reaches, doing a fresh lookup on every invoke with the stored qualifier and parameters.
 */
package com.seldedor.poptv.fragements

import android.content.ComponentCallbacks

import com.seldedor.poptv.presentation.notifications.SubscriptionViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SubscriptionViewModelLookup(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?) : () -> SubscriptionViewModel
{
	override fun invoke(): SubscriptionViewModel {
		// Whether repeated calls return one shared instance depends on the Koin definition's
		// scope, not on this class.
		return  callbacks.getKoin().get<SubscriptionViewModel>(clazz = SubscriptionViewModel::class,
		qualifier = qualifier, parameters = parameters)
		}
	}
