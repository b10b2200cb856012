/*
 * Paging adapter that turns CampaignPromoList pages into CampaignListViewHolder cards. On
 * construction it writes the cloud front URL into a global on POPTVApplication and then builds
 * frontPath from that global plus the package location. Every bind shares that frontPath and one
 * ImageLoadUtils. DiffUtil matches items by id and compares their contents with equals.
 */
package com.seldedor.poptv.Adapter.promotion

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.network.ImageLoadUtils
import com.seldedor.poptv.network.UserPreferences
import kotlin.reflect.KFunction2

class CampaignPromoAdapter(val lifecycle: Lifecycle,
                                   val context: Context, val onItemClick: KFunction2<CampaignPromoList, View, Unit>?): PagingDataAdapter<CampaignPromoList, RecyclerView.ViewHolder>(
    diffUtil) {

    /**
     * This block is declared before frontPath, so it runs first and the global is set before
     * frontPath reads it.
     */
    init {
        POPTVApplication.GET_VIDEO_PARENTURL=UserPreferences.getCloudFrnt(context)
    }
    var frontPath = POPTVApplication.GET_VIDEO_PARENTURL+ UserPreferences.getFilePackageLocation(context)
    var universalImageDownloader = ImageLoadUtils(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CampaignListViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for positions that are not loaded yet, and those positions are left
        // unbound.
        var item = getItem(position)
        if(item != null) {
            (holder as CampaignListViewHolder).bindView(onItemClick, frontPath,universalImageDownloader,item)
        }
    }

    /**
     * There is only one view type and onCreateViewHolder always builds a CampaignListViewHolder,
     * so the cast in onBindViewHolder holds.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }


    object diffUtil : DiffUtil.ItemCallback<CampaignPromoList>(){

        override fun areItemsTheSame(
            oldItem: CampaignPromoList,
            newItem: CampaignPromoList
        ): Boolean {
            // The same id means the same campaign, so a changed item is rebound in place rather
            // than treated as a new row.
            return  oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CampaignPromoList,
            newItem: CampaignPromoList
        ): Boolean {
            return  oldItem == newItem
        }
    }
}
