/*
 * Fills one notification row from a NotificationsList item. It sets the date, title and subject,
 * swaps in a voucher line for promotions, picks typefaces by read status, loads an optional cover
 * image and attaches a debounced click handler. The adapter calls bindView each time it binds a
 * row. It passes in the base path used to resolve relative image paths and the downloader that
 * loads them. A click restyles the row as read, then hands the item and the row view to the
 * callback.
 */
package com.seldedor.poptv.Adapter.Notifications

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.DateTimeUtils
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseViewHolder
import com.seldedor.poptv.data.model.notifications.NotificationsList
import com.seldedor.poptv.databinding.NotificationItemListBinding
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import kotlin.reflect.KFunction

class NotificationListViewHolder(val viewGroup: ViewGroup) :
    BaseViewHolder<NotificationItemListBinding>(viewGroup, NotificationItemListBinding::inflate) {
    fun bindView(
        onItemClick: KFunction<Unit>? = null,
        frontPath: String,
        universalImageDownloader: UniversalImageDownloader,
        mNotificationsItem: NotificationsList
    ) {
        val viewBinding = this.viewBinding

        // A null created_at sets the date text to null, so a recycled row shows an empty date
        // rather than the previous row's date.
        viewBinding.date.text=mNotificationsItem.created_at?.let { DateTimeUtils.getConvertInFormatedMonthDate(it) }
        viewBinding.mainTitle.text=mNotificationsItem.title
        viewBinding.subTitle.text=mNotificationsItem.subject

        // equals on the nullable promotion_type is null-safe, so a missing type just skips this
        // block. On a match, the voucher line replaces the subject set above, with the code shown
        // in a fixed colour.
        if (mNotificationsItem.promotion_type.equals("Promotion",
                ignoreCase = true) && mNotificationsItem.voucher_code != null)
            viewBinding.subTitle.setText(Html
                .fromHtml("Voucher Code: <font color='#FBBD03'>"+mNotificationsItem.voucher_code+"</font>"), TextView.BufferType.NORMAL)

        // A read_status of "1" marks the row as read and gives both lines the light face. Only the
        // unread branch sets a text colour.
        if (mNotificationsItem.read_status.equals("1",ignoreCase = true)) {
            val tf = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Roboto-Light.ttf")
            val tf1 = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Roboto-Light.ttf")
            viewBinding.mainTitle.setTypeface(tf)
            viewBinding.subTitle.setTypeface(tf1)
        } else {
            val tf = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Roboto-Bold.ttf")
            val tf1 = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Roboto-Light.ttf")
            viewBinding.mainTitle.setTypeface(tf)
            viewBinding.subTitle.setTypeface(tf1)
            viewBinding.mainTitle.setTextColor(Color.WHITE)
            viewBinding.subTitle.setTextColor(Color.WHITE)
        }

        // Null, empty, or five-characters-or-shorter image values skip loading, and the cover view
        // is left as it was.
        if (mNotificationsItem.image != null && !TextUtils.isEmpty(mNotificationsItem.image) && mNotificationsItem.image!!.length > 5) {
            val posterPath = mNotificationsItem.image!!.trim { it <= ' ' }
            // Values starting with "http" are passed as the original, untrimmed string. Other
            // values are trimmed and joined to frontPath through combineUrl.
            val imgURL=if (posterPath.startsWith("http"))mNotificationsItem.image!! else UrlUtils.combineUrl(frontPath,posterPath)
            universalImageDownloader.setHostpotCloudImageInDisplayer(
                viewBinding.coverpic.context,
                imgURL,
                viewBinding.coverpic,
                R.drawable.poster_default,
                posterPath,
                UserPreferences.mImageLoaderHandler
            )
        }

        itemView.setOnDebounceClickListener {

            // The row switches to the light, grey read style at once, before the callback runs,
            // without waiting for the list to reload.
            val tf = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Roboto-Light.ttf")
            val tf1 = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Roboto-Light.ttf")
            viewBinding.mainTitle.setTypeface(tf)
            viewBinding.subTitle.setTypeface(tf1)
            viewBinding.mainTitle.setTextColor(viewBinding.coverpic.context.resources.getColor(R.color.grey_login))
            viewBinding.subTitle.setTextColor(viewBinding.coverpic.context.resources.getColor(R.color.grey_login))
            // The click callback takes the notification and the clicked item view
            (onItemClick!! as (NotificationsList, View) -> Unit).invoke(mNotificationsItem,itemView)
        }

    }

}
