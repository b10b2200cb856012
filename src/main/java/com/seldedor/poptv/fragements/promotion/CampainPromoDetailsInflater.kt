/*
 * Wraps the generated binding's inflate as a stateless Function3 singleton, so it can be passed
 * wherever an (inflater, parent, attach) factory is expected.
 */
package com.seldedor.poptv.fragements.promotion

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seldedor.poptv.databinding.CampainPromoDetailsBinding

internal object CampainPromoDetailsInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, CampainPromoDetailsBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): CampainPromoDetailsBinding = CampainPromoDetailsBinding.inflate(inflater, parent, attachToParent)
}
