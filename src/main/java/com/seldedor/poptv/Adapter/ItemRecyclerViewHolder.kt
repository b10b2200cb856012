/*
 * Binds one title row of a paged home list: it sizes the card, loads the thumbnail and attaches a
 * debounced tap handler. On tap, the TitleInfo is serialized to JSON with Gson and checked with
 * HomeFragment.setSuffix. Category style "8" then starts PlayBackActivity, as long as some part is
 * downloaded or the network is up. Any other style fills YMLGlobalData.ymlTitleList from the
 * adapter's current snapshot and opens the details screen. The play icon's visibility is set last,
 * from the category style.
 */
package com.seldedor.poptv.Adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.TitleFragmentActivity
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.YMLGlobalData
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.FilmRowRevisedBinding
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.fragements.kids.DetailsFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.ImageLoadUtils
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.uiactivity.PlayBackActivity
import org.json.JSONObject

class ItemRecyclerViewHolder(val activity: Activity, val adapter: HomeItemListPagingDataAdapter, val category_style: String?, val type_play: String?, viewGroup: ViewGroup, private val viewBinding: FilmRowRevisedBinding):
    RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Runs on every bind of a reused holder, so each view state is set again here rather than left
     * over from a previous title.
     */
    fun bindView(frontPath: String?, isConnected: Boolean?, requestManager : RequestManager, mImageLoadUtils: ImageLoadUtils?, titleInfo: TitleInfo, isPlayIconVisible : String?, categoryId : Int) {
        // The mode is read from preferences on each bind, and the comparison ignores case.
        val isKidsMode = UserPreferences.getCurrentSelectedMode(activity!!)
            .equals(PoptvModeSelection.kids.name, ignoreCase = true)

        var params = viewBinding.cardView.layoutParams
        // Kids mode or a type_play of "0" uses the kids thumbnail size; any other value, including
        // null, uses the home size.
        if (isKidsMode || type_play == "0") {
            params.width = activity.resources.getDimension(R.dimen.kids_thumbanil_w).toInt()
            params.height = activity.resources.getDimension(R.dimen.kids_thumbanil_h).toInt()
        } else {
            params.width = activity.resources.getDimension(R.dimen.home_thumbanil_w).toInt()
            params.height = activity.resources.getDimension(R.dimen.home_thumbanil_h).toInt()
        }
        // Assigning the layout params back is what makes the card take on the changed width and
        // height.
        viewBinding.cardView.layoutParams = params
        if (isPlayIconVisible != null && isPlayIconVisible.equals("1", ignoreCase = true)) {
            viewBinding.play.visibility = View.VISIBLE
        }


        // The progress view is hidden on every bind; the click handler also uses it as its source
        // of a Context.
        viewBinding.dwnProgress.visibility = View.GONE

        // The lambda captures this bind's titleInfo; binding the holder again replaces the
        // listener.
        viewBinding.image.setOnDebounceClickListener {
            try {
                val json_str = Gson().toJson(titleInfo)
                val jsonObject = JSONObject(json_str)
                // An empty result from setSuffix means the tap does nothing.
                val checked_path = HomeFragment.setSuffix(jsonObject)
                if (checked_path.length > 0) {
                    val pic_class = ParceableIntentClass(json_str, "0")
                    // A null category_style gives false here, so it takes the details branch.
                    if (category_style.equals("8", ignoreCase = true)) {

                        // Lists the parts already stored for this publish id; any stored part
                        // allows offline playback.
                        val downloadDetails = ControlDBHelper.getDownloadedFilmPartList(viewBinding.dwnProgress.context, titleInfo.catalog_publish_id)

                        // Nothing downloaded and no network: playback is impossible
                        if (downloadDetails.size <= 0 && !GlobalMethod.isNetworkAvailable(viewBinding.dwnProgress.context))
                        {
                            POPTVApplication.instance!!.showAlert(viewBinding.dwnProgress.context, viewBinding.dwnProgress.context.resources
                                .getString(R.string.ntw_error), viewBinding.dwnProgress.context.resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
                        }
                        else
                        {
                            val obj = ParceableIntentClass(jsonObject.toString(), "0")
                            val bundle = Bundle()
                            val i = Intent(viewBinding.dwnProgress.context, PlayBackActivity::class.java)
                            i.putExtra("playback_click_type", "WatchNow")
                            bundle.putParcelable("jsonparcedata", obj)
                            i.putExtra("bundle", bundle)

                            // Request code 111 is what the result arrives with in the activity's
                            // onActivityResult.
                            activity.startActivityForResult(i, 111)
                        }

                    }
                    else {

                        // With more than three items, the tapped title is removed by publish id
                        // and three of the rest are picked at random; for ten items with distinct
                        // ids, nine remain and the first three after shuffling are kept.
                        if(adapter.snapshot().items.size>3)
                        {
                            val ymlList = adapter.snapshot().items.filter { it.catalog_publish_id != titleInfo.catalog_publish_id }
                            val shuffled = ymlList.shuffled()
                            YMLGlobalData.ymlTitleList = shuffled.subList(0, 3)
                        }
                        else
                        {
                            // With three or fewer items, the whole snapshot is kept in shuffled
                            // order, the tapped title included.
                            val ymlList = adapter.snapshot().items
                            val shuffled = ymlList.shuffled()
                            YMLGlobalData.ymlTitleList = shuffled.subList(0, ymlList.size)
                        }

                        TitleFragmentActivity.launchByReplacement(viewBinding.dwnProgress.context, "titledetailscreen", DetailsFragment.getFragment(pic_class), null)
                        // Logos of five characters or fewer are skipped; longer ones are loaded
                        // into Glide's cache at 1280x768 without being shown.
                        if (!TextUtils.isEmpty(titleInfo.logo) && titleInfo.logo!!.length > 5) {
                            var logoUrl = titleInfo.logo!!.trim { it <= ' ' }
                            // A relative logo path is joined to frontPath; a null frontPath throws
                            // here and is caught below.
                            if (!logoUrl.startsWith("http")) {
                                logoUrl = UrlUtils.combineUrl(frontPath!!, logoUrl)
                            }
                            GlideApp.with(viewBinding.dwnProgress.context).load(logoUrl).preload(1280, 768)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception in the tap handler, such as a JSON parse error, is printed and the
                // tap is dropped.
                e.printStackTrace()
            }
        }
        // Image paths of five characters or fewer are ignored, and the view is reset to the
        // default thumbnail.
        if (titleInfo.images != null && !titleInfo.images!!.isBlank() && titleInfo.images!!.length > 5) {

            val path = titleInfo.images!!.trim { it <= ' '}
            if (mImageLoadUtils != null) {
                // Makes sure there is a slash between frontPath and the path: "img/a.jpg" with
                // frontPath "P" gives "P/img/a.jpg".
                val slashPath = if (path.startsWith("/")) {
                    path.trim { it <= ' '}
                } else {
                    "/" + path.trim { it <= ' '}
                }
                val urlData = frontPath + slashPath
                val v: View = viewBinding.image
                // The full URL and the trimmed relative path are both passed, with defaultthumb as
                // the placeholder image.
                mImageLoadUtils.setHostpotCloudImageInDisplayer(requestManager, urlData, v as ImageView, R.drawable.defaultthumb, path.trim { it <= ' '})
            }

        } else {
            // Clearing cancels any Glide load still pending for this reused view, so a finished
            // old request cannot replace the default image.
            requestManager.clear(viewBinding.image)
            viewBinding.image.setImageResource(R.drawable.defaultthumb)
        }

        // This runs last, so it decides the play icon's final state on every bind.
        if (category_style.equals("8", ignoreCase = true)) {
            viewBinding.play.visibility = View.VISIBLE
        }
        else
        {
            viewBinding.play.visibility = View.GONE
        }
    }
}
