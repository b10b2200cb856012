package com.seldedor.poptv.Adapter.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.databinding.FeaturedRowBinding

/**
 * The featured carousel row of the entertainment home; it works as the kids one does, over the
 * featured_row layout, which has no kids search, downloads and exit buttons.
 */
class FeaturedViewHolder(
    activity: Activity, inlifecycleOwner: LifecycleOwner, mUserInfoViewModel: UserInfoViewModel,
    mTitlesViewModel: TitlesViewModel, mPlaybackViewModel: PlaybackViewModel, viewGroup: ViewGroup
) : KidsFeaturedViewHolder(
    activity, inlifecycleOwner, mUserInfoViewModel, mTitlesViewModel, mPlaybackViewModel, viewGroup,
    FeaturedRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false).root
)

/**
 * The views of a featured row (featured_row or kids_featured_row) that the holder uses, found by
 * id; the kids-only buttons are null on the regular row.
 */
class FeaturedRowViews(row: View) {
    /**
     * Non-null types for ids both rows have. A missing id makes construction throw
     * NullPointerException.
     */
    val featuredImage: ImageView = row.findViewById(R.id.featured_image)
    val coverflow: View = row.findViewById(R.id.coverflow)
    val featuredActions: View = row.findViewById(R.id.featuredActions)
    val downloadV: View = row.findViewById(R.id.download_v)
    val downloadTv: View = row.findViewById(R.id.download_tv)
    val addWatchListLin: View = row.findViewById(R.id.add_watch_list_lin)
    val addWatchListTv: View = row.findViewById(R.id.add_watch_list_tv)
    val playV: View = row.findViewById(R.id.play_v)
    val pgrating: TextView = row.findViewById(R.id.pgrating)
    val year: TextView = row.findViewById(R.id.year)
    val publishtime: TextView = row.findViewById(R.id.publishtime)
    val txCategoryName: TextView = row.findViewById(R.id.tx_category_name)
    val vRating: View = row.findViewById(R.id.v_rating)
    val vTime: View = row.findViewById(R.id.v_time)
    val vCategoryName: View = row.findViewById(R.id.v_category_name)
    /**
     * Nullable because these buttons exist only in kids_featured_row.
     */
    val icSearchBtn: View? = row.findViewById(R.id.icSearchBtn)
    val icDownloadsBtn: View? = row.findViewById(R.id.icDownloadsBtn)
    val icExitBtn: View? = row.findViewById(R.id.icExitBtn)

    /**
     * The kids row shows icons on image buttons, the regular one beside its text.
     */
    fun setIcon(view: View, resId: Int) {
        // ImageView is checked first, so an ImageButton gets an image. A view that is neither
        // ImageView nor TextView is left unchanged.
        if (view is ImageView) view.setImageResource(resId)
        else if (view is TextView) view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }
}
