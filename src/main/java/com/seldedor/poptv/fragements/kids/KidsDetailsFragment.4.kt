package com.seldedor.poptv.fragements.kids

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import org.json.JSONArray
import org.json.JSONObject

// This file shows part 5 of 10 of the KidsDetailsFragment class. This part covers
// building the season tabs, filling in the poster and trailer views, and the
// guest sign-in check. Members declared in other parts that this code uses:
// fun getMUserInfoViewModel(): UserInfoViewModel
// private fun setBannerImagePoster(s: String, path: String)
// private fun updateSynopsis(vDetails: JSONObject?)
// fun setSeriesItems(position: Int, isSwitchesTime: Boolean)
class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {

    var isRestrcited = false
    private var initAppDiagloue: AppDialog? = null
    private var TAB_SELECTED = "0"
    private var titleID = ""
    private var PlayBackType = "movie"
    private var params: HashMap<String, String> = HashMap()
    var json_userinfo: JSONObject? = null
    private var isSelectedSeries = 0
    private var seasonArray: JSONArray? = null

    lateinit var mUniversalImageDownloader: UniversalImageDownloader
    lateinit var frontPath: String
    private lateinit var season_id: String

    lateinit var swipeToDismissTouchHelper: ItemTouchHelper

    fun resetArrayList(selected_season: LinearLayout) {
        try {
            // Clears the old tabs first so that calling this again, as each tap does, never leaves
            // duplicate tabs.
            selected_season.removeAllViews()
            if (seasonArray != null) {
                if (seasonArray!!.length() > 0) {
                    for (j in 0 until seasonArray!!.length()) {
                        var seasontitle = ""
                        if (seasonArray!!.getJSONObject(j).has("seasonTitle") && !seasonArray!!.getJSONObject(j).isNull("seasonTitle")) {
                            seasontitle = seasonArray!!.getJSONObject(j).getString("seasonTitle")
                        }

                        // A non-blank "label" takes the place of "seasonTitle"; when neither is
                        // usable the tab is shown with empty text.
                        if (seasonArray!!.getJSONObject(j).has("label") && !seasonArray!!.getJSONObject(j).isNull("label") && !TextUtils.isEmpty(seasonArray!!.getJSONObject(j).getString("label").trim { it <= ' ' })) {
                            seasontitle = seasonArray!!.getJSONObject(j).getString("label")
                        }

                        val seasonText = TextView(requireContext())

                        seasonText.setPadding(2, 0, 18, 0)
                        seasonText.setTextSize(resources.getDimension(R.dimen.font_6))
                        var typeface: Typeface? = null
                        // Kids mode gets its own asset font; any other mode uses Roboto Bold. The
                        // font file is loaded again for every tab.
                        if (UserPreferences.getCurrentSelectedMode(requireContext()) == PoptvModeSelection.kids.name) {
                            typeface = Typeface.createFromAsset(requireContext().assets, "fonts/best_school.otf")
                        } else {
                            typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Roboto-Bold.ttf")
                        }
                        seasonText.setTypeface(typeface, Typeface.BOLD)
                        seasonText.setText(seasontitle)
                        if (isSelectedSeries == j) {
                            seasonText.setTextColor(resources.getColor(R.color.white))
                            isSelectedSeries = j
                        } else {
                            seasonText.setTextColor(resources.getColor(R.color.signup_textcolour))
                        }

                        // The tab keeps its season index so the click handler can tell which
                        // season was tapped without a lookup.
                        seasonText.tag = j
                        seasonText.setOnClickListener { view ->
                            if (view.tag != null) {
                                // Re-tapping the already selected season does nothing
                                if (isSelectedSeries == view.tag.toString().toInt()) {
                                } else {
                                    isSelectedSeries = view.tag.toString().toInt()
                                    // Rebuilding every tab is how the old highlight is cleared,
                                    // because each tab's colour is only set when it is created.
                                    resetArrayList(selected_season)
                                }
                            }
                        }
                        selected_season.addView(seasonText)
                    }
                }
            }
            // Runs after the tabs are rebuilt, so the series items always match the highlighted
            // tab; a negative index falls back to the first season.
            setSeriesItems(if (isSelectedSeries >= 0) isSelectedSeries else 0, true)

        } catch (e: Exception) {
            // A malformed season entry is only logged, so the tabs built before it stay on screen
            // and the series items are not refreshed.
            e.printStackTrace()
        }
    }

    /**
     * Locked on the fragment, so two calls cannot fill the shared params map at the same time.
     */
    @Synchronized
    fun setPosterNTrailer(vDetails: JSONObject?) {

        try {

            getBinding().framelayout.visibility = View.VISIBLE
            getBinding().linePosterView.shareRatingView.visibility = View.GONE
            updateSynopsis(vDetails)
            frontPath = GlobalMethod.getUrlToDownload()
            params["version"] = "" + GlobalMethod.appp_name_version(requireContext())
            params["ostype"] = "android"
            params["titleID"] = titleID
            // season_id is lateinit; if it has not been set, this throws and the catch below skips
            // the rest of the poster and trailer setup.
            params["season_id"] = season_id
            params["tab"] = TAB_SELECTED
            params["user_id"] = UserPreferences.getUserLogin(requireContext())
            params["type"] = PlayBackType

            // A null vDetails throws here after the frame and synopsis are already updated, and
            // the exception is only logged.
            if (vDetails!!.has("posters")) {
                // A value of five characters or fewer is not treated as a path, so the banner and
                // rating views keep their state.
                if (vDetails.getString("posters").length > 5) {
                    val posters = frontPath + vDetails.getString("posters").trim { it <= ' ' }
                    setBannerImagePoster(posters, vDetails.getString("posters").trim { it <= ' ' })
                    getBinding().linePosterView.ratingbanner.visibility = View.VISIBLE
                    getBinding().linePosterView.shareRatingView.visibility = View.VISIBLE
                }
            }

            var trailers = ""
            if (vDetails.has("trailers") && !TextUtils.isEmpty("trailers")) {

                // Removing every "null" before the length check means a literal "null" value
                // counts as having no trailer.
                if (vDetails.getString("trailers").replace("null", "").length > 2) {
                    trailers = vDetails.getString("trailers").replace("/https", "https")
                }
            }
            if (!TextUtils.isEmpty(trailers) && trailers.length >= 2) {
                getBinding().linePosterView.playTrailers.setVisibility(View.VISIBLE)
            } else {
                getBinding().linePosterView.playTrailers.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun validateUsers(): Boolean {
        if (mUserInfoViewModel.getUserLoginStatus().equals("guest")) {
            // Dismisses any sign-in popup that is already showing before a new one opens, so they
            // do not pile up.
            initAppDiagloue?.dismiss()
            initAppDiagloue = CustomeDialouge.showSinginPopUp(requireContext(), requireContext().resources.getString(R.string.msg_signin_popup), requireContext().resources.getString(R.string.already_subscriber))
            // Returning false tells callers that a guest must not go on to the restricted action.
            return false
        }
        return true
    }


}
