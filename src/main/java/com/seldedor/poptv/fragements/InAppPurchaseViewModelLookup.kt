/*
 * Resolves an InAppPurchaseViewModel from the Koin container that the given ComponentCallbacks
 * reaches, doing a fresh lookup on every invoke with the stored qualifier and parameters.
 */
package com.seldedor.poptv.fragements

import android.content.ComponentCallbacks

import com.seldedor.poptv.presentation.notifications.InAppPurchaseViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InAppPurchaseViewModelLookup(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
	) : () -> InAppPurchaseViewModel
{
	override fun invoke(): InAppPurchaseViewModel {
		// Whether repeated calls return one shared instance depends on how the Koin definition is
		// registered, not on this class.
		return callbacks.getKoin().get<InAppPurchaseViewModel>(clazz = InAppPurchaseViewModel::class,
		qualifier = qualifier, parameters = parameters)
		}
	}
