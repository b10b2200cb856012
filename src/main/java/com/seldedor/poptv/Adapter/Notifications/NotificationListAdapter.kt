/*
 * Feeds paged notifications into a RecyclerView. The constructor builds the base path for images
 * once, and every row gets the same view-holder kind. Each loaded item is handed to the holder's
 * bindView, along with the click callback, that base path and one shared image downloader.
 * DiffUtil matches rows by id and redraws a row only when the old and new items are not equal.
 */
package com.seldedor.poptv.Adapter.Notifications

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.model.notifications.NotificationsList
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import kotlin.reflect.KFunction

class NotificationListAdapter(
    val lifecycle: Lifecycle,
    val context: Context,
    val onItemClick: KFunction<Unit>? = null,
) :
    PagingDataAdapter<NotificationsList, RecyclerView.ViewHolder>(dataDifferentiator) {
    var frontPath: String
    var universalImageDownloader: UniversalImageDownloader

    init {
        // This writes the cloud host from preferences into an application-wide field before
        // frontPath reads it, so these two statements must stay in this order.
        POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(context)
        frontPath =
            POPTVApplication.GET_VIDEO_PARENTURL + UserPreferences.getFilePackageLocation(context)
        universalImageDownloader = UniversalImageDownloader()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // getItem returns null for placeholders that have not loaded yet, so those rows stay
        // unbound. The cast holds because onCreateViewHolder only creates
        // NotificationListViewHolder.
        getItem(position)?.let { (holder as NotificationListViewHolder).bindView(onItemClick,frontPath,universalImageDownloader, it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return NotificationListViewHolder(parent)
    }

    object dataDifferentiator : DiffUtil.ItemCallback<NotificationsList>() {
        override fun areItemsTheSame(
            oldItem: NotificationsList,
            newItem: NotificationsList
        ): Boolean {
            // Matching ids count as the same row, so a changed notification is updated in place
            // rather than removed and inserted again.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: NotificationsList,
            newItem: NotificationsList
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }


}
