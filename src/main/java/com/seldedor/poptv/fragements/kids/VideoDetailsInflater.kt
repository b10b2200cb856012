/*
 * Exposes VideoDetailsBinding.inflate as a function value, so code that takes an inflater function
 * can build this binding.
 */
package com.seldedor.poptv.fragements.kids

import android.view.LayoutInflater
import android.view.ViewGroup

import com.seldedor.poptv.databinding.VideoDetailsBinding

internal object VideoDetailsInflater : (LayoutInflater, ViewGroup?, Boolean) -> VideoDetailsBinding
{
	override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VideoDetailsBinding
	{
		// The flag decides whether the root is attached to container.
		return VideoDetailsBinding.inflate(inflater, container, attachToParent)
	}
}
