/*
 * Resolves a UserInfoViewModel from the Koin container that the given ComponentCallbacks reaches,
 * doing a fresh lookup on every invoke with the stored qualifier and parameters.
 */
package com.seldedor.poptv.fragements.kids

import android.content.ComponentCallbacks

import com.seldedor.poptv.ViewModel.UserInfoViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class KidsUserInfoViewModelLookup(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?) : () -> UserInfoViewModel
{
	override fun invoke(): UserInfoViewModel {
		// Whether the instance is shared across calls depends on the Koin definition's scope.
		return callbacks.getKoin().get<UserInfoViewModel>(clazz = UserInfoViewModel::class,
			qualifier = qualifier, parameters = parameters)
		}
}
