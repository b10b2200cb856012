package com.seldedor.poptv.fragements.kids

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread
import com.seldedor.poptv.uiactivity.PlayBackActivity
import java.io.File
import java.util.ArrayList
import org.json.JSONObject

class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance of this fragment. It
         * holds the item that the storage permission result at 1408 retries, and -1 means nothing
         * has been clicked yet.
         */
        private var clickedID = -1
    }

    private var counter = 0
    private var nDialog: ProgressDialog? = null
    var parceableIntentClass: ParceableIntentClass? = null
    private var serverReponseThread: ServerReponseThread? = null

    private var videoUrl: String? = null
    private var PlayBack_action: String = "movie"
    private var catalog_published_id: String? = "0"
    private var vDetails: JSONObject? = JSONObject()
    private var params = HashMap<String, String>()
    private var Video_PLayList: List<MarkToDownload> = ArrayList()
    private var startDateTimeOnScreen = ""
    private lateinit var fileTempPath: String
    private var frontPath: String? = null
    lateinit var season_id: String
    var isSelectedSeries: Int = 0
        private set

    @Synchronized
    fun WatchNow(vDetails: JSONObject?) {
        try {
            // An id that is missing or empty falls back to "0". The download lookup and tracking
            // never receive null or an empty id from here.
            catalog_published_id = if (vDetails!!.has("catalog_publish_id") && vDetails.getString("catalog_publish_id").isNotEmpty()) {
                vDetails.getString("catalog_publish_id")
            } else {
                "0"
            }
            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(requireActivity(), catalog_published_id)
            parceableIntentClass = ParceableIntentClass(vDetails.toString(), "0")
            // Play an already downloaded copy when possible, otherwise stream
            if (Video_PLayList.size > 0) {
                // Only the first downloaded part is checked. The stored "videotype" may be a JSON
                // string or a nested object, so both forms are parsed.
                val `object` = JSONObject(Gson().toJson(Video_PLayList[0], MarkToDownload::class.java!!))
                val download_infor = (if (`object`.get("videotype") is String) {
                    JSONObject(`object`.getString("videotype"))
                } else `object`.getJSONObject("videotype"))
                var name_of_fragment: String
                // A comma-separated fragment name keeps only its first entry.
                name_of_fragment = if (download_infor.getString("name_of_fragment").contains(",")) {
                    download_infor.getString("name_of_fragment").split(",").toTypedArray()[0]
                } else download_infor.getString("name_of_fragment")
                var path = `object`.getString("filefolderpath")
                if (name_of_fragment.contains(",")) {
                    var str = `object`.getString("filefolderpath")
                    val last_string = name_of_fragment.split(",").toTypedArray()[1]
                    str = str.replace(last_string, name_of_fragment.split(",").toTypedArray()[0])
                    path = str
                }
                params["device_id"] = GlobalMethod.getDeviceUniqueID(requireContext())
                var completed: Boolean
                var isfile_compeleted: Boolean
                // The download counts as fully complete only above 99 percent, so "99.5" qualifies
                // and "99" does not. A missing or empty value counts as not complete.
                completed = if (`object`.has("percentage_download") && !TextUtils.isEmpty(
                                `object`.getString("percentage_download")
                        ) && `object`.getString("percentage_download").length > 0) {
                    `object`.getString("percentage_download")!!.toFloat()!! > 99
                } else {
                    false
                }
                // For "old" downloads the rules run in this order: a complete local file plays
                // offline; inside a streaming zone the stream wins over a partial file; otherwise
                // a file above 4 percent still plays locally. For "new" downloads the local file
                // plays only when complete.
                if (download_infor.getString("method") == "old") {
                    isfile_compeleted = if (`object`.has("percentage_download") && !TextUtils.isEmpty(
                                    `object`.getString("percentage_download")
                            ) && `object`.getString("percentage_download").length > 0) {
                        // Above 4 percent is treated as enough of the file to play from disk.
                        `object`.getString("percentage_download")!!.toFloat()!! > 4
                    } else {
                        false
                    }
                    val fileReoprt = File(path)
                    // The file must exist and be longer than 4 bytes. Otherwise it is treated as
                    // absent, even if the stored percentage says it is partly done.
                    if (fileReoprt.exists() && fileReoprt.length() > 4) {
                        if (completed) {
                            PlayTheVideo(path, false)
                            return
                        } else if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                            WatchNow_Online(vDetails)
                            return
                        } else if (isfile_compeleted) {
                            PlayTheVideo(path, false)
                            return
                        }
                    } else if (isfile_compeleted) {
                        // No usable file is on disk, but progress is recorded above 4 percent, so
                        // the main file is fetched instead of streaming.
                        downloadIfMainFileIsnotDownloaded(vDetails)
                        return
                    }
                } else if (download_infor.getString("method") == "new") {
                    if (completed) {
                        PlayTheVideo(path, false)
                        return
                    }
                }
            }
            // This is reached whenever no branch above returned, including "new" downloads that
            // are not complete and lists with no entries.
            WatchNow_Online(vDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun WatchNow_Online(jsonObjectMeta: JSONObject?) {
        binding!!.linePosterView.shareRatingView.visibility = View.VISIBLE
        binding!!.linePosterView.ratingbanner.visibility = View.VISIBLE
        // Streams whatever videoUrl currently holds. PlayTheVideo overwrites that field, so after
        // a local play it still holds the local path.
        PlayTheVideo(videoUrl, false)
    }

    @Synchronized
    fun playTrailer(vDetails: JSONObject?) {
        try {
            frontPath = GlobalMethod.getUrlToDownload()
            // Only a non-empty relative URL gets the download host prefixed, and the path used is
            // the "trailers" field. Absolute http(s) URLs are passed through unchanged.
            if (videoUrl != null && videoUrl?.length!! > 0 && !videoUrl!!.startsWith("http")) {
                videoUrl = frontPath + (vDetails!!.getString("trailers"))
            }
            val parceableIntentClass = ParceableIntentClass(vDetails.toString(), "0")
            val intent = Intent(requireActivity(), PlayBackActivity::class.java)
            intent.putExtra("playback_click_type", "Trailer")
            intent.putExtra("playback_url", videoUrl)
            intent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            bundle.putParcelable("jsonparcedata", parceableIntentClass)
            intent.putExtra("bundle", bundle)
            // Trailer and full playback share request code 111. The result handler cannot tell
            // them apart by code; only the "playback_click_type" extra differs.
            requireActivity().startActivityForResult(intent, 111)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun PlayTheVideo(videoUrl_v: String?, isTrailer: Boolean) {
        try {
            // Stores the URL in the field, so later calls to WatchNow_Online reuse this value.
            videoUrl = videoUrl_v
            val intent = Intent(requireActivity(), PlayBackActivity::class.java)
            intent.putExtra("playback_click_type", PlayBack_action)
            intent.putExtra("playback_url", videoUrl)
            intent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            // Sends the details parcel built by the last WatchNow call. It is null if WatchNow
            // never ran.
            bundle.putParcelable("jsonparcedata", parceableIntentClass)
            intent.putExtra("bundle", bundle)
            requireActivity().startActivityForResult(intent, 111)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            POPTVApplication.activity = requireActivity()
            startDateTimeOnScreen = GlobalMethod.getAPIDate()
            // The check prevents the same activity from being added again each time the fragment
            // restarts.
            if (!Constants.activity.contains(requireActivity())) {
                Constants.activity.add(requireActivity())
            }
            counter++
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs in finally, so the reminders and the player state update happen even if
            // the setup above throws.
            val PROXY_IS_SESSION = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_SESSION")
            val PROXY_IS_ENABLED = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_ENABLED")
            // The proxy reminder fires once per session: setting PROXY_IS_SESSION to "1" blocks it
            // until something resets the value to "0".
            if (PROXY_IS_ENABLED.equals("1", ignoreCase = true) && PROXY_IS_SESSION.equals("0", ignoreCase = true)) {
                UserPreferences.setUserKeyValuePreferences(requireContext(), "1", "PROXY_IS_SESSION")
                val appStatus = Intent("com.poptv.updateitems")
                appStatus.putExtra("action", "proxy_remind_connected")
                appStatus.putExtra("message", "Remind")
                requireContext().sendBroadcast(appStatus)
            } else {
                if (NetworkState.isCellularDataActivated()) {
                    val cellularDate = UserPreferences.getConnectedToMobileData(requireContext())
                    // The cellular reminder fires at most once per calendar date. The stored date
                    // is compared with today's date and then replaced by it.
                    if (!cellularDate.equals(GlobalMethod.getDate(), ignoreCase = true)) {
                        UserPreferences.setConnectedToMobileData(requireContext(), GlobalMethod.getDate())
                        val appStatus = Intent("com.poptv.updateitems")
                        appStatus.putExtra("action", "cellular_remind_connected")
                        appStatus.putExtra("message", "Remind")
                        requireContext().sendBroadcast(appStatus)
                    }
                }
            }
            mPlaybackViewModel.mplayerStatus.value = (PlayerPlayAdsState.hotspotconnected)
        }
    }

    fun trackEvent() {
        try {
            // An event is sent only when an owner id and a suffix are present and the screen start
            // time was recorded in onStart.
            if (vDetails != null && !TextUtils.isEmpty(startDateTimeOnScreen) && !TextUtils.isEmpty(vDetails!!.getString("owner_id")) && !TextUtils.isEmpty(
                            HomeFragment.setSuffix(vDetails)
                    )
            ) {
                val params = Bundle()
                params.putString("section", requireActivity().getString(R.string.video_details))
                params.putString("event_date_time", startDateTimeOnScreen)
                params.putString("item_id", if (catalog_published_id == null) "" else catalog_published_id!!)
                params.putString("content_type", PlayBack_action)
                params.putString("OwnerID", vDetails!!.getString("owner_id"))
                params.putString("content", vDetails!!.getString("title"))
                params.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                params.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_name"))
                params.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_name"))
                params.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                POPTVApplication.instance?.trackEvent("select_content", params)
            }
            // The start time is cleared even when nothing was sent. A stop without a new onStart
            // therefore cannot report the same visit twice.
            startDateTimeOnScreen = ""
        } catch (expe: Exception) {
            expe.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        trackEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            compositeDisposable.clear()
            if (nDialog != null) {
                nDialog!!.dismiss()
                nDialog = null
            }
            if (serverReponseThread != null) serverReponseThread!!.interrupt()
            serverReponseThread = null
            // This throws if the receiver was never registered, or was never initialised because
            // it is lateinit. The catch absorbs that failure.
            requireContext().unregisterReceiver(mYourBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            Runtime.getRuntime().gc()
            System.gc()
            // Deleting the temporary file sits in finally so it still runs if unregistering fails.
            // If fileTempPath was never assigned, the lateinit access throws from here.
            val fileReoprt = File(fileTempPath)
            if (fileReoprt.exists()) fileReoprt.delete()
        }
    }

    lateinit var playBackTitletype: String
    private lateinit var mYourBroadcastReceiver: BroadcastReceiver

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 1408 is also passed to the permission alert, so a later result under that code
                // arrives here again.
                if (requestCode == 1408) {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        userActionDownloadsWatch(clickedID)
                    } else {
                        // If the user denied the permission and Android will no longer show the
                        // rationale ("don't ask again"), the only option left is the alert that
                        // leads to app settings.
                        if (permissions.isNotEmpty() && !shouldShowRequestPermissionRationale(permissions[0])) {
                            POPTVApplication.instance?.showAlertToEnablePermissionFinishActivity(requireActivity(), resources.getString(R.string.alert), resources.getString(R.string.storage_permission), null, 1408)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
