package com.seldedor.poptv.fragements.kids

import android.graphics.Typeface
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread
import io.reactivex.ObservableEmitter
import org.json.JSONArray
import org.json.JSONObject
import poptv.library.custom.drm.PoptvDecryptor

class DetailsFragment : BaseFragment2<VideoDetailsBinding>(), NetworkInterface {

    var isRestrcited = false
    var json_userinfo: JSONObject? = null
    private var TAB_SELECTED = "0"
    private var titleID = ""

    private var PlayBackType = "movie"

    private var params = HashMap<String, String>()

    lateinit var swipeToDismissTouchHelper: ItemTouchHelper

    // Base URL that poster paths are appended to
    lateinit var frontPath: String

    lateinit var mUniversalImageDownloader: UniversalImageDownloader

    private lateinit var season_id: String        // season identifier for series titles

    private var isSelectedSeries = 0
    private var seasonArray: JSONArray? = null


    private fun proceedMovieInfoDisplayLambda13(it: JSONObject, t: DetailsFragment, emitter: ObservableEmitter<String>) {
        // Seasons may arrive either as a JSON string or as an array
        if(it.has("seasons")) {
            if(it.get("seasons") is String){
                t.seasonArray = JSONArray(it.getString("seasons"))
            }else{
                t.seasonArray =  it.getJSONArray("seasons")
            }
        }

        // Guard: if no season data from server, create a fallback using local IDs
        if (t.seasonArray == null || t.seasonArray!!.length() < 1) {
            // The fallback season is built by string concatenation, so a season_id or titleID that
            // contains a quote would make this JSON invalid and throw here. It also needs
            // season_id to be initialised, otherwise Kotlin throws
            // UninitializedPropertyAccessException.
            t.seasonArray = JSONArray("[{\"season_id\":\"" + t.season_id + "\",\"episode_order\":\"ASC\",\"titleID\":\"" + t.titleID + "\",\"seasonTitle\":\"01\",\"label\":\"Season\",\"no_of_episode\":\"0\"}]")

        }

        // Store each season and find which one matches the current titleID
        var i = 0
        val l = t.seasonArray!!.length()
        while (i < l) {
            // Every season, the fallback included, is written locally before the match check, so
            // the later reload from ControlDBHelper.getSeason can find it.
            ServerReponseThread.insertSeasons(t.seasonArray!!.getJSONObject(i))
            // Match either the plain titleID or the titleID with a ".0" suffix
            if (t.seasonArray!!.getJSONObject(i).getString("titleID").equals(t.titleID, ignoreCase = true) || t.seasonArray!!.getJSONObject(i).getString("titleID").equals(t.titleID + ".0", ignoreCase = true)) {
                t.isSelectedSeries = i  // Mark this season as the active one
            }
            i++
        }
        // "done" is only a signal. The value is never used beyond this emitter.
        emitter.onNext("done")
    }


    private fun proceedMovieInfoDisplayLambda14(t: DetailsFragment, it: String) {
        // Reload the seasons from the local database using the decrypted token
        t.seasonArray = ControlDBHelper.getSeason(t.season_id, PoptvDecryptor().decrypt_data(t.requireContext(), GlobalMethod.POPTV_ALIASE_API, Base64.decode(POPTVApplication.getInstance()?.getRestApiCallsInstance()!!.getSecurePreferences(t.requireContext())
            .getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)))

        // Rebuild the series selector UI tabs
        t.resetArrayList(t.getBinding().seriesSelect)
    }

    fun resetArrayList(selected_season: LinearLayout) {
        try {
            // Clear all existing tab views before rebuilding
            selected_season.removeAllViews()
            if (seasonArray != null && seasonArray!!.length() > 0) {
                var i = 0
                val length = seasonArray!!.length()
                while (i < length) {
                    // Extract season title or full label to display as the tab label
                    var seasonName: String = if (seasonArray!!.getJSONObject(i).has("seasonTitle")) {
                        if (!seasonArray!!.getJSONObject(i).isNull("seasonTitle")) seasonArray!!.getJSONObject(i).getString("seasonTitle") else ""
                    } else {
                        ""
                    }
                    // Use the full label if it has real content (non-whitespace-only)
                    if (seasonArray!!.getJSONObject(i).has("label")) {
                        if (!seasonArray!!.getJSONObject(i).isNull("label")) {
                            // The label replaces seasonTitle only when it holds more than
                            // whitespace and control characters. When it is used, the label is
                            // kept untrimmed.
                            if (!TextUtils.isEmpty(seasonArray!!.getJSONObject(i).getString("label").trim { it <= ' ' })) seasonName = seasonArray!!.getJSONObject(i).getString("label")
                        }
                    }
                    // Build the tab TextView programmatically
                    val tv = TextView(requireContext())
                    tv.setPadding(2, 0, 18, 0)
                    // getDimension returns pixels, and the textSize setter reads them as sp, so
                    // the on-screen size grows with density.
                    tv.textSize = resources.getDimension(R.dimen.font_6)
                    val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Roboto-Bold.ttf")
                    tv.setTypeface(typeface, Typeface.BOLD)
                    tv.text = seasonName
                    // Highlight the selected tab; dim the rest
                    if (isSelectedSeries == i) {

                        tv.setTextColor(resources.getColor(R.color.white))
                        // This assignment does not change the value. The highlight comes from the
                        // comparison above.
                        isSelectedSeries = i
                    } else {
                        tv.setTextColor(resources.getColor(R.color.signup_textcolour))
                    }
                    tv.tag = i
                    // Tapping a tab switches the active season and triggers a full tab/view rebuild
                    tv.setOnClickListener(View.OnClickListener { view ->
                        if (view.tag != null) {
                            // The tag holds the tab index set when the view was built, so parsing
                            // it back gives the position in seasonArray.
                            if (isSelectedSeries == Integer.parseInt(view.tag.toString())) {
                                return@OnClickListener
                            } // Already selected — no-op
                            isSelectedSeries = Integer.parseInt(view.tag.toString())
                            // Selecting a tab rebuilds every tab view so that exactly one is
                            // highlighted. It also calls setSeriesItems again for the new index.
                            resetArrayList(selected_season) // Rebuild tabs with new selection
                        }
                    })
                    selected_season.addView(tv)

                    i++
                }
            }
            // Initialise the correct set of episode tabs for the active season
            setSeriesItems(if (isSelectedSeries >= 0) isSelectedSeries else 0, true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronized wrapper around setInItPlayerParams that prints any failure.
     */
    @Synchronized
    fun resetPlaybackTitles(isEpisodeClicked: Boolean, jsonObject: JSONObject?) {
        try {
            setInItPlayerParams(isEpisodeClicked, jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Initialise or reset all playback-related parameters from the server metadata.
     *
     * This:
     * 1. Fills the request parameters for the current title.
     * 2. Shows the poster banner and sets the share thumbnail tag.
     * 3. Shows/hides the trailer button based on trailer availability.
     *
     * @param isEpisodeClicked True if the user tapped an episode (not the series header).
     * @param vDetails         Full JSON metadata object for the current title.
     */
    @Synchronized
    fun setInItPlayerParams(isEpisodeClicked: Boolean, vDetails: JSONObject?) {
        try {
            binding.framelayout.visibility = View.VISIBLE

            // Hide the rating view by default; it is shown again when a poster is available.
            binding.linePosterView.shareRatingView.visibility = View.GONE

            // Update the description/synopsis display for the currently selected episode or movie.
            updateSynopsis( vDetails)

            // Build the frontPath base URL (used to construct poster URLs).
            frontPath = GlobalMethod.getUrlToDownload()

            // Populate the request parameters map used across all subsequent API calls.
            params["version"] = "" + GlobalMethod.appp_name_version(requireContext())
            // These params are rebuilt on every call from the fields as they stand now. If
            // season_id is uninitialised, the throw is caught and the poster and trailer setup is
            // skipped.
            params["ostype"] = "android"
            params["titleID"] = titleID
            params["season_id"] = season_id
            params["tab"] = TAB_SELECTED
            params["user_id"] = UserPreferences.getUserLogin(
                requireContext(),
            )
            params["type"] = PlayBackType

            // Load the best available poster image:
            // Prefer the "posters" field; fall back to "images".
            if (vDetails!!.has("posters") && vDetails.getString("posters").length > 5) {
                // Store the constructed poster URL as the share thumbnail tag
                getBinding().shareVideo.tag = frontPath + vDetails.getString("posters").trim { it <= ' ' }

                // Download and display the poster into the main banner ImageView
                setBannerImagePoster(frontPath + vDetails.getString("posters").trim { it <= ' ' }, vDetails.getString("posters").trim { it <= ' ' })
                getBinding().linePosterView.ratingbanner.visibility = View.VISIBLE
                getBinding().linePosterView.shareRatingView.visibility = View.VISIBLE
            } else if (vDetails.has("images") && vDetails.getString("images").length > 5) {
                // Fallback to "images" field when "posters" is absent: only the share thumbnail tag is set
                val images = vDetails.getString("images").trim { it <= ' ' }
                // Only the share tag is set from images. The banner and rating view stay hidden,
                // because shareRatingView was hidden above.
                getBinding().shareVideo.tag = frontPath + images.trim { it <= ' ' }
            }

            // Show/hide the trailer play button by checking availability and content.
            var trailer_str = ""
            // The TextUtils check tests the literal "trailers", so it is always true. Only has()
            // filters here.
            if (vDetails.has("trailers") && !TextUtils.isEmpty("trailers")) {
                // Removing "null" before measuring means values such as "null" or "[null]" are
                // treated as having no trailer. For example, "[null]" becomes "[]", whose length
                // of 2 is not above 2.
                if (vDetails.getString("trailers").replace("null", "").length > 2) {
                    // Strip a stray slash in front of "https"
                    trailer_str = vDetails.getString("trailers").replace("/https", "https")
                }
            }
            if (!TextUtils.isEmpty(trailer_str) && trailer_str.length >= 2) {
                getBinding().linePosterView.playTrailers.visibility = View.VISIBLE
            } else {
                getBinding().linePosterView.playTrailers.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
