/*
 * Exposes SubcriptionPlanSelectionBinding.inflate as a function value, so code that takes an
 * inflater function can build the plan selection binding.
 */
package com.seldedor.poptv.fragements

import android.view.LayoutInflater
import android.view.ViewGroup

import com.seldedor.poptv.databinding.SubcriptionPlanSelectionBinding

internal object SubscriptionPlanInflater : (LayoutInflater, ViewGroup?, Boolean) -> SubcriptionPlanSelectionBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): SubcriptionPlanSelectionBinding {
        // The third argument decides whether the inflated root is attached to container.
        return SubcriptionPlanSelectionBinding.inflate(inflater, container, attachToParent)
    }
}
