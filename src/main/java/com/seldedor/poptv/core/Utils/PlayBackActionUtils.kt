/*
 * Decides whether the signed-in user may play or download a catalog title, and starts the player
 * or download thread when allowed. checksubscription first runs device and account checks, such as
 * guest login, storage permission and automatic time, then hands off to
 * checksubscriptionUponResponse. That method weighs country against region, trial status, title
 * type and subscription expiry, and opens SubscriptionAlert whenever it returns false. Both check
 * methods reset the shared isPreviewActivated flag. isFinishedMoviePreview later reads that flag
 * to time the preview limit through mHandler.
 */
package com.seldedor.poptv.core.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.PauseHistory
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.menu.SubscriptionAlert
import com.seldedor.poptv.service.ServerReponseThread
import com.seldedor.poptv.uiactivity.PlayBackActivity
import com.seldedor.poptv.uiactivity.PremiumShowsActivity
import com.seldedor.poptv.uiactivity.WatchPlayActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * All four constructor values are nullable, but selectoToDownload and
 * checksubscriptionUponResponse unwrap activity with !!, so the checks, alerts and downloads need
 * a non-null activity.
 */
class PlayBackActionUtils(
    val activity: Activity?,
    val context: Context?,
    val req_interface: NetworkInterface?,
    val mHandler: Handler?,

) {

    /**
     * Reset to false at the start of both check methods and set to true only in
     * checksubscriptionUponResponse, when an expired non-trial user still has preview time;
     * isFinishedMoviePreview applies preview_duration only while it is true.
     */
    var isPreviewActivated = false


    fun selectoToDownload(json: JSONObject) {
        //download
        activity!!.let {
            // In a streaming zone the download is refused with an alert and nothing is sent to the
            // handler.
            if (ValidateConnectionUtils.isStreamingZone(it)) {
                POPTVApplication.instance!!.showAlert(it, it.resources.getString(R.string.alert),
                    it.resources.getString(R.string.not_allowed_download), -1
                )
            } else {
                // Message 1381 carrying the success text is queued on mHandler before the thread
                // starts, so it comes ahead of anything the thread sends later.
                mHandler?.obtainMessage(
                    1381,
                    POPTVApplication.actviity!!.resources.getString(R.string.success)
                )?.sendToTarget()

                // The request JSON is passed as a string with request code 112, and the thread
                // reports back through the same mHandler.
                val mThread = ServerReponseThread(
                    activity,
                    json.toString(), mHandler, null,
                    112
                )
                mThread.start()
            }
        }

    }

    /**
     * Returns false early for guests, for missing storage permission on API 23 and up, and when
     * device time is not automatic. It returns true when isNotRequiredSubsChecks says subscription
     * checks are not required. Otherwise it returns whatever checksubscriptionUponResponse
     * decides.
     */
    fun checksubscription(vDetails: JSONObject?, playBackType: String?): Boolean {
        try {
            isPreviewActivated = false
            activity?.let {
                if (UserRepositoryImpl(it).getUserLoginAccessType().equals("guest", true)) {
                    // Only these three player-related screens are finished, with result code 1 so
                    // their caller can react; any other screen stays open and just receives false.
                    if (it is PlayBackActivity || it is WatchPlayActivity || it is PremiumShowsActivity) {
                        it.setResult(1, Intent())
                        it.finish()
                    }
                    return false
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GlobalMethod.isStoragePermissionGranted(
                        it
                    )
                ) {
                    return false
                } else if (ValidateConnectionUtils.isNotRequiredSubsChecks(activity)) {
                    return true
                } else {
                    if (!GlobalMethod.isTimeAutomatic(activity)) {
                        POPTVApplication.instance!!.showAlertTime(
                            it,
                            context?.resources?.getString(R.string.warning),
                            it.resources.getString(R.string.date_time)
                        )
                        return false
                    }

                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no early return happened, which includes a null activity skipping the let
        // block and any exception printed above.
        return checksubscriptionUponResponse(vDetails, playBackType)
    }


    /**
     * Returns true when playback may go ahead; every false path except the region mismatch opens
     * SubscriptionAlert through showAlert.
     */
    fun checksubscriptionUponResponse(vDetails: JSONObject?, playBackType: String?): Boolean {
        try {

            isPreviewActivated = false
            val userLoginDetails = UserPreferences.getUserLoginDetails(activity)
            val loginJson = JSONObject(userLoginDetails)
            // getUserCountry also stores user_current_region under COUNTRY_CODE when the login
            // JSON carries it.
            val user_country = getUserCountry(activity!!, loginJson)

            // The match ignores case, so a country "IN" against user_region "in" counts as inside
            // the region; an empty country never matches and goes to the mismatch branch below.
            val containsRegion = if (!TextUtils.isEmpty(user_country)) {
                user_country.equals(loginJson.getString("user_region"), true)
            } else {
                false
            }

            val userSubscription = GlobalMethod.getUserSubscription(activity)
            // Matches "trial" or "trail" in any letter case.
            val isTrailSubs =
                if (userSubscription != null && (userSubscription.equals(
                        "trial",
                        true
                    ) || userSubscription
                        .equals("Trail", true) ||
                            userSubscription.equals("Trial", true))
                ) true else false
            // A missing title_type becomes "", which matches neither "free" nor "trial" in the
            // when blocks below.
            val title_type = if (vDetails != null && vDetails.has("title_type")) {
                vDetails.getString("title_type")
            } else {
                ""
            }
            if (containsRegion) {

                // loginJson is a fresh object parsed from the stored string, so the isTrial value
                // only reaches SubscriptionAlert through showAlert's titleInfo extra.
                loginJson.put("isTrial", "0")
                var isPurchase: Boolean = false
                if (loginJson.has("subscriptionexpirydate")) {
                    val difference =
                        GlobalMethod.getDateDifferences(loginJson.getString("subscriptionexpirydate"))
                    if (difference < 0) {
                        //it is expired the subscription plan
                        isPurchase = true
                    }
                }
                if (isTrailSubs) {
                    loginJson.put("isTrial", "1")
                    // For trial users, free titles always play and trial titles play unless the
                    // subscription expired or the episode limit is hit. Any other type is refused
                    // with an alert naming that type.
                    when (title_type.lowercase()) {
                        "free" -> return true
                        "trial" -> {
                            if (isPurchase) {
                                showAlert(
                                    activity,
                                    activity.resources.getString(R.string.notify_expired),
                                    activity.resources.getString(R.string.submitted_survey_expired),
                                    loginJson
                                )
                                return false
                            } else {
                                val titleID = vDetails!!.getString("titleID");
                                val epID = vDetails.getString("catalog_publish_id");
                                // The episode limit applies only when epsiode_number_to_watch is
                                // present, is not JSON null, is not the text "null", and parses to
                                // a number above zero.
                                if (loginJson.has("epsiode_number_to_watch") && !loginJson.isNull("epsiode_number_to_watch") && !(loginJson.getString(
                                        "epsiode_number_to_watch"
                                    ).equals("null", true))
                                ) {
                                    val limitEpsiode =
                                        Integer.parseInt(loginJson.getString("epsiode_number_to_watch"));
                                    if (limitEpsiode > 0) {
                                        val episodes =
                                            ControlDBHelper.getSelectedWatched(titleID)
                                        // Example: with a limit of 3 and getSelectedWatched
                                        // returning 3 watched IDs for this title, a new epID is
                                        // refused. An epID already in that list still plays, so
                                        // rewatching never counts against the limit.
                                        if (episodes.size >= limitEpsiode && !episodes.contains(
                                                epID
                                            )
                                        ) {
                                            loginJson.put("isTrial", "1")
                                            showAlert(
                                                activity,
                                                activity.resources.getString(R.string.notify_update_expired),
                                                activity.resources.getString(R.string.limite_of_epsiode),
                                                loginJson
                                            )
                                            return false
                                        }
                                    }
                                }
                                return true

                            }

                        }
                        else -> {
                            if (isPurchase) {
                                showAlert(
                                    activity,
                                    activity.resources.getString(R.string.notify_expired),
                                    activity.resources.getString(R.string.submitted_survey_expired),
                                    loginJson
                                )
                            } else {
                                // Every "TYPE" in the content_type text is replaced by the title's
                                // title_type, matching case exactly.
                                showAlert(
                                    activity,
                                    activity.resources.getString(R.string.notify_update_expired),
                                    activity.resources.getString(R.string.content_type).replace(
                                        "TYPE",
                                        vDetails!!.getString("title_type"), false
                                    )
                                    , loginJson
                                )
                            }
                            return false
                        }
                    }

                } else {
                    // For non-trial users, free titles play. An expired subscription blocks
                    // playback unless isPreviewEnabled reports preview seconds left, in which case
                    // play is allowed with isPreviewActivated set. An active subscription falls
                    // through to true.
                    when (title_type.lowercase()) {
                        "free" -> return true
                        else -> {
                            // Each isPreviewEnabled call queries the saved pause position again;
                            // the second call runs only when the first returned zero or less.
                            if (isPurchase && isPreviewEnabled(vDetails, playBackType) <= 0) {
                                isPreviewActivated = false
                                showAlert(
                                    activity,
                                    activity.resources.getString(R.string.notify_expired),
                                    activity.resources.getString(R.string.submitted_survey_expired),
                                    loginJson
                                )
                                return false
                            } else if (isPurchase && isPreviewEnabled(vDetails, playBackType) > 0) {
                                isPreviewActivated = true
                            }
                        }

                    }
                }

            } else {
                // The mismatch blocks playback only when both the country and user_region are
                // non-empty; otherwise the method returns true. The dialog is kept in
                // dialogueInstace on the application.
                if (user_country != null && !TextUtils.isEmpty(user_country) && loginJson.has("user_region") && !TextUtils.isEmpty(
                        loginJson.getString("user_region")
                    )
                ) {
                    POPTVApplication.instance!!.dialogueInstace =
                        POPTVApplication.instance!!.showAlert(
                            activity, activity.resources.getString(R.string.warning),
                            activity.resources.getString(R.string.authenticate_user),
                            com.seldedor.poptv.R.drawable.warning
                        )
                    return false
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Also reached after any caught exception, so a failure during the checks allows playback.
        return true
    }

    /**
     * Opens the player for the given content, the way the details screen starts playback; the
     * player reads the stream, subtitle and ad details from the content JSON itself.
     */
    fun setPlayBackAction(
        contentJson: JSONObject, uNow: String?, subTitle: String?, startDateTimeOnScreen: String,
        upNext: JSONArray?, adverts: JSONArray?, playlistDownload: JSONArray?,
        availableSubtitles: JSONArray?, availableAudios: JSONArray?
    ) {
        // Only uNow and contentJson are put into the intent here; the playback type is fixed to
        // "WatchNow".
        val intent = Intent(activity, PlayBackActivity::class.java)
        intent.putExtra("playback_click_type", "WatchNow")
        intent.putExtra("playback_url", uNow)
        val bundle = Bundle()
        // The content JSON travels as a ParceableIntentClass with the flag "0", inside a nested
        // Bundle stored under the key "bundle".
        bundle.putParcelable("jsonparcedata", ParceableIntentClass(contentJson.toString(), "0"))
        intent.putExtra("bundle", bundle)
        // Request code 111 lets the starting activity recognise the player's result; nothing
        // starts when activity is null.
        activity?.startActivityForResult(intent, 111)
    }

    /**
     * Holds the outcome of the most recent check call, not a value fixed per title.
     */
    fun isPreviewActivatedOnPlayer(): Boolean {
        return isPreviewActivated
    }

    /**
     * Scheduled by isFinishedMoviePreview to fire when the remaining preview time runs out; it
     * posts message 1424 with 200 to mHandler.
     */
    val mRunnableCheckForMovieLoads = Runnable {
        mHandler?.obtainMessage(1424, 200)
            ?.sendToTarget()
    }

    /**
     * preview_duration is taken as seconds and playerCurrentTime as milliseconds, hence the *1000.
     * Example: a duration of 60 at position 45000 leaves 15000, so the call returns false and
     * schedules the runnable 15 s ahead. At 60000 the result is true and the expired alert opens.
     * Without isPreviewActivated the duration is 0, so the call returns false and schedules
     * nothing.
     */
    fun isFinishedMoviePreview(
        activity: Activity,
        vDetails: JSONObject?,
        playerCurrentTime: Long,
    ): Boolean {
        val timeToPreview =
            if (isPreviewActivated && vDetails != null && vDetails.has("preview_duration")) {
                vDetails.getString("preview_duration").toString()
                    .toLong()
            } else {
                0L
            }
        val playerPosition = playerCurrentTime
        val timeToPlay = (timeToPreview * 1000) - playerPosition
        val isFinishedPreview = if (timeToPlay <= 0 && timeToPreview > 0) true else false

        // Clears any earlier pending runnable, so repeated calls on each player tick keep at most
        // one timer.
        mHandler?.removeCallbacks(mRunnableCheckForMovieLoads)
        if (isFinishedPreview) {
            val userLoginDetails = UserPreferences.getUserLoginDetails(activity)
            // If no login details are stored, the preview still counts as finished but no alert is
            // shown.
            if (userLoginDetails != null) {
                val loginJson = JSONObject(userLoginDetails)
                showAlert(
                    activity,
                    activity.resources.getString(R.string.notify_expired),
                    activity.resources.getString(R.string.submitted_survey_expired),
                    loginJson
                )

            }

        } else {
            if (timeToPreview > 0) {
                mHandler?.postDelayed(mRunnableCheckForMovieLoads, timeToPlay)
            }
        }
        return isFinishedPreview
    }

    /**
     * Returns the title's preview_duration in seconds, or 0 when either argument is null, there is
     * no preview, or the saved position already reached it. Example: a preview of 60 with saved
     * seek_progress 60000 gives 0. A saved position of 30000 still returns the full 60, not the 30
     * seconds left.
     */
    @Throws(JSONException::class)
    fun isPreviewEnabled(vDetails: JSONObject?, playBackAction: String?): Long {
        var timeToPreview = 0L
        if (vDetails != null && playBackAction != null) {
            timeToPreview =
                if (vDetails.has("preview_duration")) {
                    vDetails.getString("preview_duration").toString()
                        .toLong()
                } else {
                    0L
                }
            if (timeToPreview > 0) {
                // The saved position is looked up by catalog_publish_id and by getFilePageInMd5 of
                // the playback action, so different playback actions keep separate positions.
                val seekProgressPos: PauseHistory? = ControlDBHelper.getSeekProgressPos(
                    vDetails.getString("catalog_publish_id"),
                    GlobalMethod.getFilePageInMd5(playBackAction)
                )
                if (seekProgressPos != null) {
                    // A record with a null seek_progress counts as position 0, leaving the full
                    // preview available.
                    val playerCurrentTime = if (seekProgressPos.seek_progress == null) {
                        0L
                    } else {
                        seekProgressPos.seek_progress!!.toLong()
                    }
                    GlobalMethod.write("PRW_timeToPreview $timeToPreview")
                    GlobalMethod.write("PRW_playerPosition $playerCurrentTime")
                    // preview time already used up
                    if (playerCurrentTime >= (timeToPreview * 1000)) {
                        timeToPreview = 0L
                    }
                }
            }
        }
        return timeToPreview
    }


    /* ===============================
   * Show alert dialogue
   * =========================================================== */
    public fun showAlert(
        ctx: Activity?, headerTitle: String?, message: String?,
        json: JSONObject,
    ) {

        // Opens SubscriptionAlert with request code 1002, passing the login JSON as titleInfo and
        // RESULT_FIRST_USER as ACTION. With a null ctx the !! throws inside the try, which is only
        // printed, and no alert appears.
        try {
            val i = Intent(ctx, SubscriptionAlert::class.java)
            i.putExtra("title", headerTitle)
            i.putExtra("message", message)
            i.putExtra("ACTION", Activity.RESULT_FIRST_USER)
            i.putExtra("RESOURCE_ID", R.drawable.renew_subs_icon)
            i.putExtra("titleInfo", ParceableIntentClass(json.toString(), "0"))
            ctx!!.startActivityForResult(i, 1002)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    fun getUserCountry(activity: Context, currentLogin: JSONObject?): String? {
        var user_country = UserPreferences.getUserKeyValuePreferences(activity,"COUNTRY_CODE")
        currentLogin?.let {
            if (it.has("user_current_region")
                && !TextUtils.isEmpty(it.getString("user_current_region"))
            ) {
                UserPreferences.setUserKeyValuePreferences(activity,
                    currentLogin.getString("user_current_region"),"COUNTRY_CODE")
                user_country = currentLogin.getString("user_current_region")
            }
        }
        return user_country
    }
}
