/*
 * Binds one coming-soon poster row and shows a play badge only when the title has a trailer string
 * of at least five characters. When a trailer exists and the network check passes, tapping the
 * poster preloads the title's logo into Glide and starts the playback screen for the trailer,
 * passing the title as JSON; without network it shows an alert instead. The poster is loaded from
 * frontPath plus a path normalised to one leading slash.
 */
package com.seldedor.poptv.Adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.databinding.FilmRectangularRowBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.ImageLoadUtils
import com.seldedor.poptv.uiactivity.PlayBackActivity

class ComingSoonHolder(val activity: Activity, val category_style: String?, val type_play: String?, parent: ViewGroup, private val viewBinding: FilmRectangularRowBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(
        frontPath: String?,
        isCoonected: Boolean?,
        requestManager: RequestManager,
        mImageLoadUtils: ImageLoadUtils,
        titleInfo: TitleInfo
    ) {
        // The divider line is hidden for this row type on every bind.
        viewBinding.lineView.visibility = View.GONE
        if (titleInfo.trailers != null && !TextUtils.isEmpty(titleInfo.trailers) && titleInfo.trailers!!.length >= 5) {
            viewBinding.play.visibility = View.VISIBLE
        } else {
            viewBinding.play.visibility = View.GONE
        }

        viewBinding.image.setOnDebounceClickListener {
            // This uses the same five-character threshold as the play badge, so tapping a row
            // without the badge does nothing.
            if (titleInfo.trailers == null || titleInfo.trailers!!.length < 5) return@setOnDebounceClickListener
            val checkNetwork = GlobalMethod.checkNetwork()
            if (checkNetwork) {
                if (titleInfo.logo != null && titleInfo.logo!!.length > 5) {
                    val str_logo: String
                    // The logo path is given a leading slash before it is appended to frontPath,
                    // so "img/l.png" becomes frontPath + "/img/l.png".
                    str_logo = if (titleInfo.logo!!.trim { it <= ' ' }.startsWith("/")) {
                        titleInfo.logo!!.trim { it <= ' ' }
                    } else {
                        "/" + titleInfo.logo!!.trim { it <= ' ' }
                    }
                    val finalSiteUrl = frontPath + str_logo.trim { it <= ' ' }
                    // This only fetches the image into Glide's cache at 1280 by 768 and does not
                    // display it in any view.
                    GlideApp
                        .with(viewBinding.lineView.context)
                        .load(finalSiteUrl)
                        .preload(1280, 768)
                }

                // The whole TitleInfo goes to the playback screen as JSON inside a Parcelable,
                // which is stored in a Bundle under "jsonparcedata".
                val pic = ParceableIntentClass(Gson().toJson(titleInfo), "0")
                val intent = Intent(activity, PlayBackActivity::class.java)
                intent.putExtra("playback_click_type", "Trailer")

                intent.putExtra("playback_url", titleInfo.trailers)
                // The action tag joins the title type with "-Trailer", so a type of "movie" gives
                // "movie-Trailer".
                intent.putExtra("PlayBack_action", titleInfo.type + "-Trailer")
                val bundle = Bundle()
                bundle.putParcelable("jsonparcedata", pic)
                intent.putExtra("bundle", bundle)
                // Request code 111 identifies this launch when the result comes back to the
                // hosting activity.
                activity.startActivityForResult(intent, 111)
            } else {
                POPTVApplication.instance!!.showAlert(activity, activity.resources?.getString(R.string.ntw_error), activity.resources?.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
            }
        }


        // As with the logo, the poster path is normalised to one leading slash; short or empty
        // values reset the view to the default poster.
        if (!TextUtils.isEmpty(titleInfo.posters) && titleInfo.posters!!.length > 5) {
            val str_image_url: String = titleInfo.posters!!.trim { it <= ' ' }
            val imageurl: String
            imageurl = if (str_image_url.startsWith("/")) {
                str_image_url.trim { it <= ' ' }
            } else {
                "/" + str_image_url.trim { it <= ' ' }
            }
            val finalSiteUrl = frontPath + imageurl
            mImageLoadUtils.setHostpotCloudImageInDisplayer(requestManager, finalSiteUrl, viewBinding.image, R.drawable.poster_default, str_image_url.trim { it <= ' ' })
        } else {
            // Clearing cancels any load still pending for this recycled view before the default
            // poster is set.
            requestManager.clear(viewBinding.image)
            viewBinding.image.setImageResource(R.drawable.poster_default)
        }
    }
}
