/*
 * On invoke, resets the promo details view for the captured CampaignPromoList: the display photo
 * becomes the grey_light_button drawable, the fragment applies its tab selection to the list, and
 * the clear icon is hidden.
 */
package com.seldedor.poptv.fragements.promotion

import android.view.View
import com.seldedor.poptv.R
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.databinding.CampainPromoDetailsBinding

internal class SetUpMenuAction4(
    private val binding:CampainPromoDetailsBinding,
    private val fragment: PromotionDetailsFragment,
    private val  campaignPromoList: CampaignPromoList) :Function0<Unit>{
    override fun invoke() {
        binding.displayPhoto.setImageResource(R.drawable.grey_light_button)
        fragment.setSelectionOfTab(campaignPromoList)
        fragment.binding.clearIcon.setVisibility(View.GONE)

    }
    }
