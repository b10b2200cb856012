/*
 * Exposes KidsVideoDetailsBinding.inflate as a function value, so code that takes an inflater
 * function can build this binding.
 */
package com.seldedor.poptv.fragements.kids

import android.view.LayoutInflater
import android.view.ViewGroup

import com.seldedor.poptv.databinding.KidsVideoDetailsBinding

internal object KidsVideoDetailsInflater : (LayoutInflater, ViewGroup?, Boolean) -> KidsVideoDetailsBinding
{
	override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): KidsVideoDetailsBinding
	{
		// The flag decides whether the root is attached to container.
		return KidsVideoDetailsBinding.inflate(inflater, container, attachToParent)
	}
}
