package com.seldedor.poptv.fragements.kids

import android.content.Intent
import android.text.TextUtils
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.menu.ManagePinActivity
import org.json.JSONObject

class DetailsFragment : BaseFragment2<VideoDetailsBinding?>(), NetworkInterface {
    private var catalog_published_id = "0"
    private var isRestrcited = false
    private var json_userinfo: JSONObject? = null
    private var Video_PLayList: List<MarkToDownload> = ArrayList()

    // Decides whether playback of the title is restricted for the current user, based on a PIN, rating and age check.
    fun setRestrictiononPlayback(vDetails: JSONObject?): Boolean {
        var pinRequired = false
        try {
            // Reset on every call so that an early return of false can never leave an earlier
            // restriction set.
            isRestrcited = false
            val sessionForPin = UserPreferences.getUserKeyValuePreferences(this.requireContext(), "SESSION_FOR_PIN")
            // An active PIN session (stored value "1") skips every check, so the title is never
            // restricted for the rest of that session.
            if (sessionForPin.equals("1", ignoreCase = true)) {
                return false
            }
            // Throws if vDetails is null or has no "rating" key, which lands in the catch with
            // pinRequired still false, so the method returns false.
            vDetails!!.getString("rating")
            if (!TextUtils.isEmpty(vDetails.getString("rating")) && !vDetails.getString("rating")
                    .equals("null", ignoreCase = true) && vDetails.getString("rating").isNotEmpty()
            ) {
                if (vDetails.has("pin_required") && !vDetails.getString("pin_required")
                        .equals("null", ignoreCase = true)
                ) {
                    if (vDetails.getString("pin_required").trim { it <= ' ' }.equals("1", ignoreCase = true)) { // trim()
                        pinRequired = true
                        // If the user is not validated, the method returns true straight away and
                        // isRestrcited stays false.
                        if (!validateUsers()) {
                            return true
                        }
                        if (vDetails.has("age") && !vDetails.getString("age").equals("null", ignoreCase = true)) {
                            if (vDetails.getString("age").trim { it <= ' ' }.isNotEmpty()) { // trim()
                                // The age comparison relies on the device clock, so a manually set
                                // time blocks playback and shows the date/time warning instead.
                                if (!GlobalMethod.isTimeAutomatic(this.requireContext())) {
                                    isRestrcited = true
                                    POPTVApplication.getInstance()?.showAlertFinishActivity(
                                        this.requireActivity(), this.resources.getString(R.string.warning),
                                        this.resources.getString(R.string.date_time), -1
                                    )
                                } else {
                                    json_userinfo =
                                        JSONObject(UserPreferences.getUserLoginDetails(this.requireContext()))
                                    val userParentalPin = UserPreferences.getUserParentalPin(this.requireContext())
                                    // When the PIN/age setup check fails, the activity is closed
                                    // and the method returns true without setting isRestrcited.
                                    if (!GlobalMethod.checkPinandAge(this.requireActivity())) {
                                        this.requireActivity().finishAfterTransition()
                                        return true
                                    }
                                    // A date of birth of one character or less counts as missing
                                    // and gets the generic restricted message.
                                    if (json_userinfo!!.has("date_of_birth") && json_userinfo!!.getString("date_of_birth").length > 1) {
                                        if (!TextUtils.isEmpty(userParentalPin)) {
                                            // Parsing through Float lets ages like "13.0" work;
                                            // "13.9" truncates to 13. A non-numeric age throws
                                            // and, since pinRequired is true, ends up restricted.
                                            val age = vDetails.getString("age")
                                                .trim { it <= ' ' }.toFloat().toInt()
                                            // A user old enough for the rating must still confirm
                                            // the PIN: ManagePinActivity is started with request
                                            // code 1102, and the result arrives in the activity,
                                            // not here.
                                            if (GlobalMethod.getUserBirthDateDifferences(
                                                    this.requireActivity(),
                                                    json_userinfo!!.getString("date_of_birth").trim { it <= ' ' } // trim()
                                                ) >= age
                                            ) {
                                                // Still marked restricted while the PIN confirmation
                                                // is pending, so the caller must not start playback
                                                // yet.
                                                isRestrcited = true
                                                val intent = Intent(
                                                    this.requireActivity(), ManagePinActivity::class.java
                                                )
                                                intent.putExtra("request", "confirm_pin")
                                                this.requireActivity().startActivityForResult(intent, 1102)
                                            } else {
                                                isRestrcited = true
                                                POPTVApplication.getInstance()?.showAlertFinishActivity(
                                                    this.requireActivity(),
                                                    this.requireContext().resources.getString(R.string.warning),
                                                    this.requireContext().resources.getString(R.string.message_restrcited_user)
                                                        .replace("PGR", vDetails.getString("rating")),
                                                    R.drawable.warning
                                                )
                                            }
                                        } else {
                                            isRestrcited = true
                                            POPTVApplication.getInstance()?.showAlertFinishActivity(
                                                this.requireActivity(), this.resources.getString(R.string.warning),
                                                this.resources.getString(R.string.restrcited_msg),
                                                R.drawable.warning
                                            )
                                        }
                                    } else {
                                        isRestrcited = true
                                        POPTVApplication.getInstance()?.showAlertFinishActivity(
                                            this.requireActivity(), this.resources.getString(R.string.warning),
                                            this.resources.getString(R.string.restrcited_msg),
                                            R.drawable.warning
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A title with no usable rating is never restricted here; this branch only loads
                // the downloaded parts into the playlist.
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(this.requireActivity(), catalog_published_id)
                if (Video_PLayList.isNotEmpty()) {
                    isRestrcited = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the failure happened after the title was known to need a PIN, the title stays
            // restricted; earlier failures leave the result false.
            if (pinRequired) {
                isRestrcited = true
            }
        }
        return isRestrcited
    }
}
