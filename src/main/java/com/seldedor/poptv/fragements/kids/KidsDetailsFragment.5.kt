package com.seldedor.poptv.fragements.kids

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.menu.ManagePinActivity
import java.util.ArrayList
import org.json.JSONObject

class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {

    private var videoUrl: String? = null
    private var titleID: String = ""
    private var PlayBackType: String = "movie"
    private var PlayBack_action: String = "movie"
    private var catalog_published_id: String = "0"
    private var intent_catalog_id: String = ""
    private var VideoTitleName: String = ""
    private var json_userinfo: JSONObject? = null
    private var isRestrcited = false
    private var Video_PLayList: List<MarkToDownload> = ArrayList()
    private var playBackTitletype: String? = null
    private var season_id: String? = null

    /**
     * Returns true when playback must wait or stop; false when it may go on. Every branch that
     * starts the PIN screen or shows an alert also sets isRestrcited to true.
     */
    fun setRestrictiononPlayback(vDetails: JSONObject?): Boolean {
        var pinCheckRequired = false
        try {
            // Cleared on each call so an earlier result does not carry over.
            isRestrcited = false
            val sessionCheck: String =
                UserPreferences.getUserKeyValuePreferences(requireContext(), "SESSION_FOR_PIN")
            // A "1" in SESSION_FOR_PIN skips every check, so a PIN confirmed earlier in the
            // session is not asked again.
            if (sessionCheck.equals("1", true)) {
                return false
            }
            // Only a non-empty, non-"null" rating can lead to a PIN or age check; no rating never
            // restricts playback.
            val str_restriction = vDetails!!.getString("rating")
            if (TextUtils.isEmpty(vDetails.getString("rating")) || vDetails.getString(
                    "rating"
                ).equals("null", true) || vDetails.getString("rating").length <= 0
            ) {
                // With no rating the local parts for this catalog_published_id are loaded; the
                // result stays false either way.
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                    requireActivity(),
                    catalog_published_id
                )

                if (Video_PLayList.size > 0) {
                    isRestrcited = false
                }
            } else {
                if (vDetails.has("pin_required") && !vDetails.getString("pin_required")
                        .equals("null", true)
                ) {
                    val pinRequired = vDetails.getString("pin_required").trim()
                    if (pinRequired.equals("1", true)) {
                        pinCheckRequired = true
                        // With no valid user true is returned at once and isRestrcited stays
                        // false.
                        if (!validateUsers()) {
                            return true
                        }
                        if (vDetails.has("age") && !vDetails.getString("age")
                                .equals("null", true)
                        ) {
                            val ages = vDetails.getString("age")
                            if (ages.trim().isNotEmpty()) {
                                val isAutomaticTime =
                                    GlobalMethod.isTimeAutomatic(requireContext())
                                // With a manually set clock the age comparison could be skewed, so
                                // playback is refused.
                                if (!isAutomaticTime) {
                                    isRestrcited = true
                                    POPTVApplication.getInstance()?.showAlertFinishActivity(
                                        requireActivity(),
                                        this.resources.getString(R.string.warning),
                                        this.resources.getString(R.string.date_time),
                                        -1
                                    )
                                    return isRestrcited
                                }

                                json_userinfo =
                                    JSONObject(UserPreferences.getUserLoginDetails(requireContext()))
                                var str_pin: String = UserPreferences.getUserParentalPin(requireContext())
                                // When checkPinandAge fails the activity closes and true is
                                // returned, so the caller treats the title as restricted.
                                if (!GlobalMethod.checkPinandAge(requireActivity())) {
                                    requireActivity().finishAfterTransition()
                                    return true
                                }

                                // A missing or one-character date of birth, or no parental PIN,
                                // means age cannot be checked, so playback is refused.
                                if (!json_userinfo?.has("date_of_birth")!! || json_userinfo?.getString(
                                        "date_of_birth"
                                    )?.length!! <= 1 || TextUtils.isEmpty(str_pin)
                                ) {
                                    isRestrcited = true
                                    POPTVApplication.getInstance()?.showAlertFinishActivity(
                                        requireActivity(),
                                        this.resources.getString(R.string.warning),
                                        this.resources.getString(R.string.restrcited_msg),
                                        R.drawable.warning
                                    )
                                } else {
                                    // Age is parsed as a float then truncated, so "12.0" and
                                    // "12.9" both become 12; a non-numeric age throws and the
                                    // catch applies.
                                    val age = vDetails.getString("age").trim()
                                        .toFloat().toInt()
                                    val diff: Int = GlobalMethod.getUserBirthDateDifferences(
                                        requireActivity(),
                                        json_userinfo!!.getString("date_of_birth").trim()
                                    )
                                    // A user whose birth-date difference is at least the title's
                                    // age is sent to confirm the PIN (request code 1102); a
                                    // younger user gets the restriction alert and the activity
                                    // finishes.
                                    if (diff >= age) {
                                        isRestrcited = true
                                        val intent = Intent(
                                            requireActivity(),
                                            ManagePinActivity::class.java
                                        )
                                        intent.putExtra("request", "confirm_pin")
                                        // The result comes back to the activity, not this
                                        // fragment, since the activity starts it.
                                        requireActivity().startActivityForResult(intent, 1102)
                                    } else {
                                        isRestrcited = true
                                        POPTVApplication.getInstance()?.showAlertFinishActivity(
                                            requireActivity(),
                                            requireContext().resources.getString(R.string.warning),
                                            requireContext().resources.getString(R.string.message_restrcited_user)
                                                .replace("PGR", vDetails.getString("rating")),
                                            R.drawable.warning
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // A failure after pin_required was seen as "1" counts as restricted, so a parse error
            // blocks playback instead of letting it through.
            if (pinCheckRequired) {
                isRestrcited = true
            }
        }
        return isRestrcited
    }

    /**
     * Fills the detail view from vDetails and sets the ids and trailer URL used later. Any JSON
     * error stops the rest silently, leaving later views and fields unchanged.
     */
    private fun updateSynopsis(vDetails: JSONObject?) {
        try {
            // catalog_published_id is set here, so setRestrictiononPlayback relies on this having
            // run first.
            catalog_published_id =
                if (vDetails!!.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
            intent_catalog_id =
                if (vDetails.has("catalog_id")) vDetails.getString("catalog_id") else "0"

            season_id = if (vDetails.has("season_id") && vDetails.getString(
                    "season_id"
                ) != null
                && vDetails.getString("season_id").length > 0
            ) {
                vDetails.getString("season_id")
            } else {
                "0"
            }
            PlayBackType = vDetails.getString("type")
            // playBackTitletype may still be null here, which gives e.g. "movie-null".
            PlayBack_action = PlayBackType + "-" + playBackTitletype
            titleID = vDetails.getString("titleID")
            // Movies use catalog_publish_id as titleID ("0" when absent); other types keep
            // titleID.
            titleID =
                if (vDetails.getString("type").equals("movie", true)) if (vDetails.has(
                        "catalog_publish_id"
                    )
                ) vDetails.getString(
                    "catalog_publish_id"
                ) else "0" else vDetails.getString("titleID")


            binding!!.pgrating.text =
                ControlDBHelper.getTypedValues(vDetails, "rating")!!.replace("null", "")
            if (!TextUtils.isEmpty(binding!!.pgrating.text)) {
                binding!!.vRating.visibility = View.VISIBLE
                binding!!.pgrating.visibility = View.VISIBLE
            } else {
                binding!!.vRating.visibility = View.GONE
                binding!!.pgrating.visibility = View.GONE
            }
            binding!!.publishtime.text =
                ControlDBHelper.getTypedValues(vDetails, "year")
            binding!!.totalRunTime.text =
                ControlDBHelper.getTypedValues(vDetails, "total_run_time")
            binding!!.txCategoryName.text =
                ControlDBHelper.getTypedValues(vDetails, "category_name")!!.replace(
                    "null",
                    ""
                )

            if (!TextUtils.isEmpty(binding!!.txCategoryName.text)) {
                binding!!.vCategoryName.visibility = View.VISIBLE
                binding!!.txCategoryName.visibility = View.VISIBLE
            } else {
                binding!!.vCategoryName.visibility = View.GONE
                binding!!.txCategoryName.visibility = View.GONE
            }

            if (vDetails.getString("type")
                    .equals("movie", true)
            ) {
                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""
            } else if (vDetails.getString("type")
                    .equals("series", true)
            ) {
                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""
            } else if (vDetails.getString("type")
                    .equals("episode", true)
            ) {
                // Episodes prefer episode_name and fall back to title when it is empty or "null".
                VideoTitleName =
                    if (vDetails.has("episode_name") && !TextUtils.isEmpty(
                            vDetails.getString(
                                "episode_name"
                            )
                        ) && !vDetails.getString("episode_name")
                            .equals("null", true)
                    ) vDetails.getString(
                        "episode_name"
                    ) else if (vDetails.has("title")) vDetails.getString("title") else ""
            }
            // An empty name leaves the title view's previous text as it is.
            if (!TextUtils.isEmpty(VideoTitleName)) {
                binding!!.titles.text = VideoTitleName
            }

            var longDesc = if (vDetails.has("synopsis_for_movie")) vDetails.getString(
                "synopsis_for_movie"
            )
            else
                ""
            binding!!.longDesc.text = longDesc
            // Trimmed from the view text so a whitespace-only synopsis also hides the view.
            longDesc = binding!!.longDesc.text.toString().trim { it <= ' ' }

            if (longDesc.length < 1) binding!!.longDesc.visibility = View.GONE
            binding!!.linePosterView.fragmentcontainer.visibility = View.VISIBLE

            if (vDetails.has("year") && vDetails.getString("year") != null) {
                // Replaces the year set earlier with its HTML-stripped form.
                binding!!.publishtime.text =
                    GlobalMethod.html2text(vDetails.getString("year"))
            }
            if (vDetails.has("actor_name") && !vDetails.isNull("actor_name") && !TextUtils.isEmpty(
                    vDetails.getString(
                        "actor_name"
                    )
                )
                && !vDetails.getString("actor_name").equals("null", true)
            ) {
                binding!!.castLin.visibility = View.VISIBLE
                binding!!.actorName.text =
                    if (vDetails.has("actor_name")) vDetails.getString("actor_name") else ""
            } else {
                binding!!.castLin.visibility = View.GONE
            }
            if (vDetails.has("director_name") && !vDetails.isNull("director_name") && !TextUtils.isEmpty(
                    vDetails.getString(
                        "director_name"
                    )
                )
                && !vDetails.getString("director_name").equals("null", true)
            ) {
                binding!!.castDirector.visibility = View.VISIBLE
                binding!!.directorName.text =
                    if (vDetails.has("director_name")) vDetails.getString("director_name") else ""
            } else {
                binding!!.castDirector.visibility = View.GONE
            }
            var server_Trailer = ""
            // A trailer value of up to two characters after removing "null" (e.g. "[]") counts as
            // no trailer.
            if (vDetails.has("trailers") && !TextUtils.isEmpty("trailers")) {
                if (vDetails.getString("trailers")
                        .replace("null", "").length > 2
                ) {
                    server_Trailer =
                        vDetails.getString("trailers").replace("/https", "https")
                }
            }
            // videoUrl is left empty when there is no trailer.
            videoUrl = server_Trailer
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
