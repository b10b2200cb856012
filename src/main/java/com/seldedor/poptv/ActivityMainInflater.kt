/*
 * Adapts ActivityMainBinding.inflate to a plain function from a LayoutInflater to the binding.
 */
package com.seldedor.poptv

import android.view.LayoutInflater
import com.seldedor.poptv.databinding.ActivityMainBinding

private object ActivityMainInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(p1: LayoutInflater): ActivityMainBinding = ActivityMainBinding.inflate(p1)
}
