/*
 * Gets a UserInfoViewModel from the Koin container for any ComponentCallbacks, such as an activity
 * or fragment. The optional qualifier and parameters are passed straight to Koin's get.
 */
package com.seldedor.poptv.fragements

import android.content.ComponentCallbacks
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal fun ComponentCallbacks.lookupUserInfoViewModel(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): UserInfoViewModel = getKoin().get(UserInfoViewModel::class, qualifier, parameters)
