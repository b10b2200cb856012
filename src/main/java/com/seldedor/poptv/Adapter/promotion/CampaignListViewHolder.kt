/*
 * Binds one promotion campaign card: it fills the title, description and end-date text, sizes the
 * image and the card from a stored screen width plus the text line heights, resolves the image URL
 * against a base path and loads it, and styles the join button by campaign status. The adapter
 * passes the base path, the image loader and the click callback on every bind. The click hands the
 * item and the whole item view back to that callback.
 */
package com.seldedor.poptv.Adapter.promotion

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.DateTimeUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseViewHolder
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.databinding.ItemCompaignPromotionBinding
import com.seldedor.poptv.network.ImageLoadUtils
import com.seldedor.poptv.network.UserPreferences
import kotlin.reflect.KFunction2

class CampaignListViewHolder(
    val viewGroup: ViewGroup
) : BaseViewHolder<ItemCompaignPromotionBinding>(viewGroup, ItemCompaignPromotionBinding::inflate) {
    fun bindView(
        onItemClick: KFunction2<CampaignPromoList, View, Unit>? = null,
        frontPath: String,
        mImageLoadUtils: ImageLoadUtils,
        mNotificationsItem: CampaignPromoList
    ) {
        // Stored as "width##height"; the first part is used as the width
        val deviceWidth = UserPreferences.getDeviceHeight(viewGroup.context).split(Regex("##")).toTypedArray()
        // Index 0 exists even without a "##" separator, but toFloat throws if the stored part is
        // not a number.
        val width = deviceWidth[0].toFloat()
        viewBinding.txtTitle.text = mNotificationsItem.title
        viewBinding.txtDescription.text = mNotificationsItem.description
        // end_date must be non-null here, or the !! throws.
        viewBinding.endDate.text = "Valid Till: " + DateTimeUtils.getConvertInFormatedDate(mNotificationsItem.end_date!!)

        val title = viewBinding.txtTitle.paint.fontMetrics
        val discription = viewBinding.txtDescription.paint.fontMetrics
        val heightRoundF = viewBinding.endDate.paint.fontMetrics
        // Each height is one text line taken from the font metrics (bottom minus top), and all
        // three are added to the card height below.
        var h1 =  title.bottom - title.top
        var h2 =  discription.bottom - discription.top
        var h3 =   heightRoundF.bottom -  heightRoundF.top

        // For example, a stored width of 1080 gives 1080 / 2.3 = 469.56, truncated to a 469 px
        // square image.
        val mgWidth = (width/2.3).toInt()
        val params = viewBinding.ivImage.layoutParams
        params.width = mgWidth.toInt()
        params.height = mgWidth.toInt()
        // The card height is 1.4 × the image width plus the three line heights plus 8; for 469
        // that starts from 656.6 before the text heights are added.
        viewBinding.itemCardView.layoutParams = ConstraintLayout.LayoutParams(mgWidth, (mgWidth*1.4+h2+h3+h1+8).toInt())



        val realRemainingMinutesImage = mNotificationsItem.image
        // For a null, empty or five-character-or-shorter image value, nothing is loaded and the
        // image view is left as it was.
        if (realRemainingMinutesImage != null && !TextUtils.isEmpty(
                realRemainingMinutesImage
            ) && realRemainingMinutesImage.length > 5
        ) {
            val file_url_data = realRemainingMinutesImage.trim { it <= ' ' }
            var img_original_url_splite = ""
            // Absolute "http" values are used as they are, and relative paths are joined to
            // frontPath with a single slash, so "img/a.png" and "/img/a.png" both become frontPath
            // + "/img/a.png".
            if (file_url_data.startsWith("http")) {
                img_original_url_splite = file_url_data
            } else {
                img_original_url_splite = if (file_url_data.startsWith("/")) {
                    frontPath + file_url_data.trim { it <= ' ' }
                } else {
                    frontPath + "/" + file_url_data.trim { it <= ' ' }
                }
            }
            // The trimmed raw path is passed alongside the full URL as the last argument.
            mImageLoadUtils.setHostpotCloudImageInDisplayer(
                GlideApp.with(viewGroup.context), img_original_url_splite, viewBinding.ivImage,
                R.drawable.shape_background, file_url_data.trim { it <= ' ' }
            )
        }


        // A null status shows join_now in white, and any non-null status shows joined_now in red.
        if(mNotificationsItem.campaign_status==null){
            viewBinding.btnJoin.setTextColor(viewGroup.context.resources.getColor(R.color.white))
            viewBinding.btnJoin.text= viewGroup.context.resources.getString(R.string.join_now)
        }else{
            viewBinding.btnJoin.text= viewGroup.context.resources.getString(R.string.joined_now)
            viewBinding.btnJoin.setTextColor(viewGroup.context.resources.getColor(R.color.red_color))
        }


        viewBinding.btnJoin.setOnDebounceClickListener {
            // This throws when tapped if the adapter was built with a null callback.
            onItemClick!!.invoke(mNotificationsItem,itemView)

        }
    }
}
