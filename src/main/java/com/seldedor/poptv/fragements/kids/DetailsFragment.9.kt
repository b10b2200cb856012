package com.seldedor.poptv.fragements.kids

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.core.util.Pair
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.uiactivity.CreateWatchParty
import org.json.JSONArray
import org.json.JSONObject

/**
 * Details screen for one catalog item. It reports a "select_content" analytics event per visible
 * session and routes the watch, download, trailer and watch-party actions.
 */
class DetailsFragment : BaseFragment2<VideoDetailsBinding?>(), NetworkInterface {

    private var params: HashMap<String, String> = HashMap()

    private var videoUrl: String? = null
    /**
     * Compared case-insensitively with "series" to choose between downloading the selected episode
     * and downloading the whole item.
     */
    private var PlayBackType = "movie"
    private var PlayBack_action = "movie"
    private var catalog_published_id: String? = "0"
    private var vDetails: JSONObject? = JSONObject()

    /**
     * Set in onStart and cleared by trackEvent. Empty means there is no open viewing session to
     * report.
     */
    private var startDateTimeOnScreen: String = ""
    private lateinit var mPlaybackViewModel: PlaybackViewModel
    private var frontPath: String? = null

    lateinit var season_id: String
    private val WATCH_PARTY = 0

    override fun onStart() {
        super.onStart()
        try {
            try {
                POPTVApplication.activity = requireActivity()
                // Marks the start of this visible session. trackEvent sends it from onStop as
                // event_date_time.
                startDateTimeOnScreen = GlobalMethod.getAPIDate()
                // Records the activity only once, even though onStart runs on every return to the
                // screen.
                if (!Constants.activity.contains(requireActivity())) {
                    Constants.activity.add(requireActivity())
                }
                counter = counter++

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Remind about an enabled proxy once per session, otherwise about cellular data once per day
            val proxyIsSession: String = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_SESSION")
            val proxyIsEnabled: String = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_ENABLED")

            // PROXY_IS_SESSION is set to "1" right after, so the proxy reminder fires once until
            // that flag is reset to "0".
            if (proxyIsEnabled.equals("1", ignoreCase = true) && proxyIsSession.equals("0", ignoreCase = true)) {
                UserPreferences.setUserKeyValuePreferences(requireContext(), "1", "PROXY_IS_SESSION")

                val intent = Intent("com.poptv.updateitems")
                intent.putExtra("action", "proxy_remind_connected")
                intent.putExtra("message", "Remind")
                requireContext().sendBroadcast(intent)
            } else if (NetworkState.isCellularDataActivated()) {

                // The stored value is the date of the last reminder. Storing today's date limits
                // the cellular reminder to one per calendar day.
                if (!UserPreferences.getConnectedToMobileData(requireContext()).equals(GlobalMethod.getDate(), ignoreCase = true)) {
                    UserPreferences.setConnectedToMobileData(requireContext(), GlobalMethod.getDate())
                    val intent = Intent("com.poptv.updateitems")
                    intent.putExtra("action", "cellular_remind_connected")
                    intent.putExtra("message", "Remind")
                    requireContext().sendBroadcast(intent)
                }
            }
            mPlaybackViewModel.mplayerStatus.value = PlayerPlayAdsState.hotspotconnected
        }
    }

    fun trackEvent() {
        try {
            if (vDetails != null) {
                // An empty start time means this session was already reported, so each onStart
                // yields at most one event.
                if (!TextUtils.isEmpty(startDateTimeOnScreen)) {
                    // The event is sent only when owner_id and the suffix are both non-empty. A
                    // missing owner_id key throws and is caught below.
                    if (!TextUtils.isEmpty(vDetails!!.getString("owner_id")) &&
                        !TextUtils.isEmpty(HomeFragment.setSuffix(vDetails))
                    ) {
                        val bundle = Bundle()
                        bundle.putString("section", requireActivity().getString(R.string.video_details))
                        bundle.putString("event_date_time", startDateTimeOnScreen)
                        bundle.putString("item_id", if (catalog_published_id != null) catalog_published_id else "")
                        bundle.putString("content_type", PlayBack_action)
                        bundle.putString("OwnerID", vDetails!!.getString("owner_id"))
                        bundle.putString("content", vDetails!!.getString("title"))
                        bundle.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                        bundle.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_name"))
                        bundle.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_name"))
                        bundle.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                        POPTVApplication.getInstance()?.trackEvent("select_content", bundle)
                    }
                }
            }
            // Cleared whether or not the event was sent, so a later onStop without a new onStart
            // reports nothing.
            startDateTimeOnScreen = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        trackEvent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super<BaseFragment2>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Code 1032 is used for sharing. On a grant it continues the share. If the user
                // denied it with "don't ask again", the alert is raised with code 1408.
                if (requestCode == 1032) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        inForShareTitle()
                    } else if (permissions.size > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        POPTVApplication.getInstance()?.showAlertToEnablePermissionFinishActivity(
                            requireActivity(), resources.getString(R.string.alert),
                            resources.getString(R.string.storage_permission), null,
                            1408
                        )
                    }
                } else if (requestCode == 1408) {
                    // Code 1408 replays the action that was pending, which is stored in clickedID,
                    // once the permission is granted.
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        userActionDownloadsWatch(clickedID)
                    } else if (permissions.size > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        POPTVApplication.getInstance()?.showAlertToEnablePermissionFinishActivity(
                            requireActivity(), resources.getString(R.string.alert),
                            resources.getString(R.string.storage_permission), null,
                            1408
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var isSelectedSeries = 0
    var seasonArray: JSONArray? = null

    fun setSeriesItems(position: Int, isSwitchesTime: Boolean) {
        // seasonArray must be non-null here. An empty array leaves the selection and the list
        // unchanged.
        if (seasonArray!!.length() > 0) {
            try {
                isSelectedSeries = position
                params.put("season_id", seasonArray!!.getJSONObject(position).getString("season_id"))
                params.put("titleID", seasonArray!!.getJSONObject(position).getString("titleID"))
                // Pending subscriptions are dropped before the new season is requested, so results
                // from the previous season cannot fill the cleared list.
                compositeDisposable.clear()
                binding!!.recyclerView.removeAllViews()
                subscribeForData(params, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initWatchParty(isGoToCreatefromEpiosde: Boolean, vDetails: JSONObject?) {
        try {
            if (GlobalMethod.isNetworkAvailable(requireContext())) {
                if (validateUsers() && checksubscription(vDetails) == true) {
                    // A series needs an episode picked first, so point the user to the episode list
                    if (!isGoToCreatefromEpiosde && !vDetails!!.getString("type").equals("movie", ignoreCase = true)) {
                        clickedID = R.id.t_watch_party
                        binding!!.scrolllistner.scrollTo(0, binding!!.longDesc.height + 400)
                        GlobalMethod.showCustomToastInCenter(
                            requireActivity() as Activity,
                            requireContext().getString(R.string.alert),
                            requireContext().getString(R.string.msg_select_watch_party),
                            requireContext().getString(R.string.icon_view)
                        )
                    } else {
                        // For a movie, or when called from an episode, the item JSON is passed
                        // along as a parcelable string to CreateWatchParty.
                        val pic = ParceableIntentClass(vDetails.toString(), "0")
                        val intent = Intent(requireActivity(), CreateWatchParty::class.java)
                        intent.putExtra("catalog_published_id", catalog_published_id)
                        intent.putExtra("jsonparcedata", pic as Parcelable)
                        SingleFragmentActivity.launchIntentForResult(
                            requireActivity() as Activity,
                            intent,
                            WATCH_PARTY,
                            arrayOf(
                                Pair(binding!!.tWatchParty, "com.details.transsionsview") as Pair<View?, String?>
                            )
                        )
                    }
                }
            } else {
                POPTVApplication.getInstance()?.showAlert(
                    requireActivity(),
                    requireActivity().resources.getString(R.string.ntw_error),
                    requireActivity().resources.getString(R.string.ntw_error_msg),
                    R.drawable.no_wifi_icon
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the downloaded parts of the current item. An empty list means nothing is stored
     * locally.
     */
    private var Video_PLayList: MutableList<MarkToDownload> = ArrayList()

    fun userActionDownloadsWatch(clickedID_: Int) {
        when (clickedID_) {

            R.id.t_watch_party -> {
                try {
                    initWatchParty(false, vDetails)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.watch_now -> {
                try {
                    Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(requireContext(), catalog_published_id)
                    // Watching is allowed offline when at least one part is already downloaded.
                    // Otherwise the network is required.
                    if (Video_PLayList.size > 0 || GlobalMethod.isNetworkAvailable(requireContext())) {
                        clickWatch()
                    } else {
                        POPTVApplication.getInstance()?.showAlert(requireContext(), requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.download_v -> {
                try {
                    if (checksubscription(vDetails) == true) {
                        Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(requireContext(), catalog_published_id)
                        // When parts are already stored, the user is told to watch instead of
                        // downloading again.
                        if (Video_PLayList.size != 0) {
                            GlobalMethod.showCustomToastInCenter(
                                requireActivity() as Activity, requireContext().getString(R.string.i_watch_now),
                                requireContext().getString(R.string.watch_now),
                                requireContext().getString(R.string.icon_view)
                            )
                        } else {

                            // A series downloads the episode chosen in the adapter. Any other type
                            // downloads the item itself.
                            if (PlayBackType.equals("series", true)) {
                                selectoToDownload(getSelectedEpisodeFromAdapter())
                            } else {
                                selectoToDownload(vDetails)
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.play_trailers -> {
                try {
                    if (GlobalMethod.isNetworkAvailable(requireContext())) {
                        videoUrl = if (vDetails!!.has("trailers") && !TextUtils.isEmpty("trailers")) {
                            // A literal "null" is removed before the length check, so a value like
                            // "null" or a two-character "[]" counts as no trailer.
                            if (vDetails!!.getString("trailers").replace("null", "").length > 2) {
                                vDetails!!.getString("trailers").replace("/https", "https")
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }

                        // A non-empty value without an http scheme is a relative path. It is
                        // prefixed with frontPath and built from the raw "trailers" string.
                        if (videoUrl!!.isNotEmpty() && !videoUrl!!.startsWith("http")) {
                            videoUrl = frontPath + vDetails!!.getString("trailers")
                        }

                        if (!TextUtils.isEmpty(videoUrl)) {
                           playTrailer(vDetails)
                        }

                    } else {
                        POPTVApplication.getInstance()?.showAlert(
                            requireActivity(), requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg),
                            R.drawable.no_wifi_icon
                            )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    private var counter = 0

    companion object {

        /**
         * This sits in the companion, so all instances share it, and a permission result can
         * replay the action that was pending.
         */
        private var clickedID = -1
    }
}
