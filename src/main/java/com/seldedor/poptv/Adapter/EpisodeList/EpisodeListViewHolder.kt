/*
 * Binds one episode row of a RecyclerView list from a TitleInfo: label, poster, title, synopsis
 * and a download control that shows a down arrow, a progress donut or a completed check. Download
 * state comes from a per-season map read through ControlDBHelper and keyed by catalog id. While an
 * episode is below 100 percent, a new SingletonMethod is stored under the same key in the shared
 * POPTVApplication.mSingletonMethod map, taking over the counters of any entry already there. All
 * binding runs inside one try block, so a failed !! or parse stops the row part-way and only
 * prints the stack trace.
 */
package com.seldedor.poptv.Adapter.EpisodeList

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.data.model.PlayInfo
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.EpisodesRowBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences

import org.json.JSONObject

/**
 * When currenttabs equals 121, the download arrow is hidden for episodes that are not in the
 * season's download map. It defaults to 0.
 */
class EpisodeListViewHolder(
    val currenttabs: Int? = 0,
    val viewGroup: ViewGroup,
    val viewBinding: EpisodesRowBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Replaced on every bind with the season's download records, keyed by catalog id.
     */
    private var selectedToDownload = hashMapOf<String, JSONObject>()
    var universalImageDownloader: UniversalImageDownloader = UniversalImageDownloader()

    /**
     * position numbers the fallback label and is stored on the SingletonMethod that tracks an
     * unfinished download.
     */
    fun bindView(holder: RecyclerView.ViewHolder, position: Int, titleInfo: TitleInfo) {
        try {
            val playerItem: PlayInfo = ValidateConnectionUtils.getPlabackStreamUrl(
                titleInfo,
                "download"
            )!!
            // A blank catalog id becomes "0", so every row without an id reads and writes the same
            // key "0" in both download maps.
            val catalogId: String?
            catalogId =
                if (playerItem.catalog_id!!.isNotBlank()) playerItem.catalog_id else "0"

            selectedToDownload = ControlDBHelper.getEpisodeCollectionList(viewBinding.lineView.context, titleInfo.season_id)

            val episodeTitle: String = if (titleInfo.title!!.isNotBlank()) {
                titleInfo.title!!
            } else {
                ""
            }

            val folder = POPTVApplication.GET_VIDEO_PARENTURL + UserPreferences.getFilePackageLocation(POPTVApplication.appContext)
            viewBinding.lineView.invalidate()

            // A width of 0 with weight 1 makes lineView take the space that is left over along a
            // horizontal LinearLayout parent.
            val params = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            viewBinding.lineView.layoutParams = params
            // Fallback label example: no episode_label, category "Sports" and position 2 give
            // "Game 3", because the check is a case-sensitive substring match on "port".
            val episodeLabel: String = if (titleInfo.episode_label!!.isNotBlank()) {
                titleInfo.episode_label!!
            } else {
                if (titleInfo.category_name!!.isNotBlank()) {
                    if (titleInfo.category_name!!.contains("port")) "Game " + (position + 1) else "Episode " + (position + 1)
                } else {
                    "Episode " + (position + 1)
                }
            }
            viewBinding.episodeNumber.text = episodeLabel
            // The thumbnail wins over posters, and either one counts only if its trimmed length is
            // over 5 characters. Otherwise the URL is empty and no image load is started.
            val imageUrl: String = if (titleInfo.poster_thumb!!.isNotBlank() && titleInfo.poster_thumb!!.trim { it <= ' ' }.length > 5) {
                titleInfo.poster_thumb!!
            } else if (titleInfo.posters!!.isNotBlank() && titleInfo.posters!!.trim { it <= ' ' }.length > 5) {
                titleInfo.posters!!
            } else {
                ""
            }
            if (imageUrl.length > 5) {
                val mContext = viewBinding.coverpic.context
                // Makes the path start with one slash so that "$folder$episodePosterImage" joins
                // correctly. For example, "img/a.jpg" becomes "/img/a.jpg".
                var episodePosterImage = if (imageUrl.startsWith("/")) {
                    imageUrl.trim { it <= ' ' }
                } else {
                    "/" + imageUrl.trim { it <= ' ' }
                }
                val coverImageView = viewBinding.coverpic

                universalImageDownloader.setHostpotCloudImageInDisplayer(
                    mContext,
                    "$folder$episodePosterImage",
                    coverImageView,
                    R.drawable.poster_default,
                    episodePosterImage,
                    UserPreferences.mImageLoaderHandler,
                )
            }

            // Selecting the TextViews lets marquee scrolling run if the layout sets ellipsize to
            // marquee.
            viewBinding.titleNameEpi.isSelected = true
            viewBinding.tagline.isSelected = true

            viewBinding.selectToDownloadEpi.typeface = GlobalMethod.fontawesome(viewBinding.coverpic.context)
            viewBinding.titleNameEpi.text = episodeTitle

            val successsingletonMethod = SingletonMethod()
            val episodeDownload: JSONObject? = if (selectedToDownload.containsKey(catalogId)) selectedToDownload[catalogId] else null

            viewBinding.selectToDownloadEpi.isEnabled = true

            if (episodeDownload != null) {
                viewBinding.selectToDownloadEpi.visibility = View.GONE
                viewBinding.donutProgressTv.visibility = View.VISIBLE
                episodeDownload.put("title", episodeTitle)
                // percentage_download is stored as a string and rounded, so "99.6" becomes 100 and
                // the row is treated as complete. A missing key throws and ends the bind.
                val percentage: Float = episodeDownload.getString("percentage_download").toFloat()
                val percentageCompleted = Math.round(percentage)
                viewBinding.donutProgressTv.setProgress(percentageCompleted)
                if (percentageCompleted < 100) {
                    // Copies the progress counters, JSON payload and notify flag from the current
                    // tracker so that rebinding does not reset them. The handlers are set to null
                    // and only the new tracker is kept in the map.
                    if (POPTVApplication.mSingletonMethod!!.containsKey(catalogId)) {
                        val parSingletonMethod = POPTVApplication.mSingletonMethod!![catalogId]!!
                        successsingletonMethod._5_PercentCompleted = parSingletonMethod._5_PercentCompleted
                        if (parSingletonMethod.successFillNumber > 0) {
                            successsingletonMethod.lastSuccessFillNumber = parSingletonMethod.successFillNumber
                            successsingletonMethod.successFillNumber = parSingletonMethod.successFillNumber
                        }
                        if (parSingletonMethod.getJsonObject() != null) {
                            successsingletonMethod.setJsonObject(parSingletonMethod.getJsonObject())
                        }
                        successsingletonMethod.successNotify = parSingletonMethod.successNotify
                    }
                    successsingletonMethod.titleOwnerId = titleInfo.owner_id
                    successsingletonMethod.handler = null
                    successsingletonMethod.fileType = "episode"
                    successsingletonMethod.position = position
                    successsingletonMethod.viewHandler = null
                    if (catalogId != null) {
                        POPTVApplication.mSingletonMethod!!.put(catalogId, successsingletonMethod)
                    }
                } else {
                    // A finished download shows a disabled yellow check in place of the donut.
                    viewBinding.selectToDownloadEpi.setTextColor(viewBinding.donutProgressTv.context.resources.getColor(R.color.yellow))
                    viewBinding.selectToDownloadEpi.text = viewBinding.donutProgressTv.context.getString(R.string.fa_check_circle)
                    viewBinding.selectToDownloadEpi.isEnabled = false
                    viewBinding.selectToDownloadEpi.visibility = View.VISIBLE
                    viewBinding.donutProgressTv.visibility = View.GONE
                }
            } else {
                // For an episode with no record, the progress is reset to 0 and a white down arrow
                // is shown. Its visibility depends on the stream-zone preference and the tab.
                viewBinding.donutProgressTv.setProgress(0)
                viewBinding.selectToDownloadEpi.setTextColor(Color.parseColor("#FFFFFF"))
                viewBinding.selectToDownloadEpi.text = viewBinding.donutProgressTv.context.getString(R.string.fa_down_arrow)

                // An IS_STREAM_ZONE value of "2", compared without case, hides the arrow.
                if (!UserPreferences.getUserKeyValuePreferences(viewBinding.donutProgressTv.context, "IS_STREAM_ZONE").equals("2", true)) {
                    viewBinding.selectToDownloadEpi.visibility = View.VISIBLE
                } else {
                    viewBinding.selectToDownloadEpi.visibility = View.GONE
                }

                if (currenttabs == 121) {
                    viewBinding.selectToDownloadEpi.visibility = View.GONE
                }
                viewBinding.donutProgressTv.visibility = View.GONE
            }

            viewBinding.tagline.text = if (titleInfo.synopsis_for_movie!!.isNotBlank()) {
                titleInfo.synopsis_for_movie!!
            } else {
                ""
            }

            // Hide the download option depending on the title's start date
            if (viewBinding.selectToDownloadEpi.visibility == View.VISIBLE) {
                // Applies only while the arrow is visible. A positive result from
                // getDateDifferences hides the arrow, and zero or a negative result leaves it
                // shown.
                if (titleInfo.start_date!!.isNotBlank() && titleInfo.start_date!!.isNotEmpty()) {
                    var updatedDateTimeAndroidDatix =
                        GlobalMethod.getDateDifferences(titleInfo.start_date!!)
                    if (updatedDateTimeAndroidDatix > 0) {
                        viewBinding.selectToDownloadEpi.visibility = View.GONE
                    }
                }
            }

        } catch (e: Exception) {
            // The exception is swallowed here, so fields that were not reached keep the values
            // from this row's previous binding.
            e.printStackTrace()
        }
    }


}
