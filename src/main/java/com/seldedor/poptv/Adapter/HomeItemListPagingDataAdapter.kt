/*
 * Feeds paged TitleInfo items into a RecyclerView and picks one row layout and holder for the
 * whole list from categorystyle. On construction it builds frontPath from the shared parent URL
 * and then rewrites that URL, so the order in which adapters are created affects what later ones
 * read. Each bind fetches the item at a position, skips placeholders and passes the holder
 * frontPath, the network check result, the Glide RequestManager and the ImageLoadUtils.
 * DataDifferentiator lets paging match rows by catalog_publish_id and rebind them only when the
 * items are unequal.
 */
package com.seldedor.poptv.Adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.databinding.FilmCircleRowBinding
import com.seldedor.poptv.databinding.FilmRectangularRowBinding
import com.seldedor.poptv.databinding.FilmRowRevisedBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.ImageLoadUtils
import com.seldedor.poptv.network.UserPreferences

class HomeItemListPagingDataAdapter(
    activity: Activity? = null,
    categorystyle: String? = null,
    thumbnailType: String? = "1",
    sharedViewModel: SharedViewModel? = null
) : PagingDataAdapter<TitleInfo, RecyclerView.ViewHolder>(DataDifferentiator) {

    /**
     * This is set only in init when the application context exists, and every bind reads it, so
     * binding without that context throws for an uninitialized property.
     */
    lateinit var frontPath: String
    var activity: Activity? = activity
    var categorystyle: String? = categorystyle
    var thumbnailType: String? = thumbnailType
    var sharedViewModel: SharedViewModel? = sharedViewModel
    /**
     * This stays -1 unless a caller assigns it, and only ItemRecyclerViewHolder receives it.
     */
    var categoryId = -1
    /**
     * This and requestManager are null when no activity was given, and binding dereferences both
     * with !!, so an adapter built without an activity fails on its first bound row.
     */
    var mImageLoadUtils: ImageLoadUtils? = activity?.let { ImageLoadUtils(it) }
    var requestManager: RequestManager? = this.activity?.let { GlideApp.with(it) }

    init {
        // Build the media base path, then switch the parent URL to the CloudFront host
        POPTVApplication.appContext?.let {
            // This reads the parent URL before the next line overwrites it, and swapping the two
            // lines would build frontPath from the CloudFront host instead.
            frontPath = POPTVApplication.GET_VIDEO_PARENTURL + UserPreferences.getFilePackageLocation(it)
            POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(it)
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // When no activity was passed, each holder casts the parent's context to Activity, which
        // needs the RecyclerView to be hosted in an Activity context.
        if (viewType == 1) {
            holder = ActorViewHolder(
                activity ?: parent.context as Activity,
                categorystyle,
                thumbnailType,
                parent,
                sharedViewModel,
                FilmCircleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else if (viewType == 2) {
            holder = ComingSoonHolder(
                activity ?: parent.context as Activity,
                categorystyle,
                thumbnailType,
                parent,
                FilmRectangularRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else if (viewType == 6) {
            holder = DigitalPremierHolder(
                activity ?: parent.context as Activity,
                categorystyle,
                thumbnailType,
                parent,
                sharedViewModel,
                FilmRectangularRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            holder = ItemRecyclerViewHolder(
                activity ?: parent.context as Activity,
                this,
                categorystyle,
                thumbnailType,
                parent,
                FilmRowRevisedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on categorystyle, so every position gets the same one: " 6 " trims
        // to 6 and picks DigitalPremierHolder, null or "null" gives 0 and the default row, and
        // non-numeric text throws NumberFormatException.
        return if (categorystyle != null && !categorystyle.equals("null", ignoreCase = true)) {
            categorystyle?.trim().toString().toInt()
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ComingSoonHolder) {
            // getItem returns null for placeholders that are not loaded yet, and those rows are
            // left unbound.
            val titleInfo = getItem(position)
            titleInfo?.let {
                (holder as ComingSoonHolder).bindView(
                    frontPath,
                    GlobalMethod.checkNetwork(),
                    requestManager!!,
                    mImageLoadUtils!!,
                    it
                )
            }
        } else if (holder is DigitalPremierHolder) {
            val titleInfo = getItem(position)
            titleInfo?.let {
                (holder as DigitalPremierHolder).bindView(
                    frontPath,
                    GlobalMethod.checkNetwork(),
                    requestManager!!,
                    mImageLoadUtils!!,
                    it
                )
            }

        } else if (holder is ActorViewHolder) {
            val titleInfo = getItem(position)
            titleInfo?.let {
                (holder as ActorViewHolder).bindView(
                    frontPath,
                    GlobalMethod.checkNetwork(),
                    requestManager!!,
                    mImageLoadUtils!!,
                    it
                )
            }
        }else if (holder is ItemRecyclerViewHolder) {
            // Only this holder also receives thumbnailType and categoryId.
            val titleInfo = getItem(position)
            titleInfo?.let {
                (holder as ItemRecyclerViewHolder).bindView(
                    frontPath,
                    GlobalMethod.checkNetwork(),
                    requestManager!!,
                    mImageLoadUtils!!,
                    it,
                    thumbnailType,
                    categoryId
                )
            }
        }
    }

    /**
     * The same catalog_publish_id means the same row, and equality then decides whether that row
     * must be rebound.
     */
    object DataDifferentiator : DiffUtil.ItemCallback<TitleInfo>() {
        override fun areItemsTheSame(oldItem: TitleInfo, newItem: TitleInfo): Boolean {
            return oldItem.catalog_publish_id == newItem.catalog_publish_id
        }

        override fun areContentsTheSame(oldItem: TitleInfo, newItem: TitleInfo): Boolean {
            return oldItem == newItem
        }
    }

}
