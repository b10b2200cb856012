package com.seldedor.poptv.fragements.kids

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.thindownloadmanager.DownloadRequest
import com.seldedor.poptv.thindownloadmanager.DownloadStatusListenerV1
import org.json.JSONObject

class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {
    private var catalog_published_id = "0"
    private var PlayBackType = "movie"
    private var vDetails = JSONObject()
    private var nDialog: ProgressDialog? = null
    private var initAppDiagloue: AppDialog? = null
    private var isClickedForDownload = false
    private var mEpisodeMethod: SingletonMethod? = null

    private fun requestDetailsInfor(test: String?) {
        try {
            if (TextUtils.isEmpty(test) || test == "null" || test!!.contains("Unsatisfiable Request")) {
                // No usable response: fall back to the locally stored details
                val videoDetails = ControlDBHelper.getVideoDetails(
                    requireActivity(),
                    vDetails!!.getString("catalog_publish_id")
                )
                if (videoDetails != null) {
                    setVDetails(videoDetails)
                    catalog_published_id =
                        if (vDetails!!.has("catalog_publish_id")) vDetails!!.getString("catalog_publish_id") else "0"
                    proceedMovieInfoDisplay(vDetails!!)
                } else if (vDetails!!.has("total_run_time") && !vDetails!!
                        .isNull("total_run_time")
                ) {
                    UrlUtils.getInsertUpdateLibraryHome(vDetails)
                    catalog_published_id =
                        if (vDetails!!.has("catalog_publish_id")) vDetails!!.getString("catalog_publish_id") else "0"
                    proceedMovieInfoDisplay(vDetails!!)
                } else {
                    POPTVApplication.instance?.showAlertFinishActivity(
                        requireActivity(),
                        resources.getString(R.string.ntw_error), resources.getString(
                            R.string.ntw_error_msg
                        ),
                        R.drawable.no_wifi_icon
                    )
                }
            } else if (!TextUtils.isEmpty(test) && test!!.contains("total_run_time")) {
                val aJsonObject = JSONObject(test)
                if (aJsonObject.has("total_run_time") && !aJsonObject
                        .isNull("total_run_time")
                ) {
                    val jObject = JSONObject(test)
                    val aKeys = jObject.keys()
                    // Every field of the response is copied into vDetails as a string, so keys
                    // absent from the response keep their earlier values and a JSON null becomes
                    // the text "null".
                    while (aKeys.hasNext()) {
                        val k = aKeys.next()
                        try {
                            val aVal = jObject[k]
                            //set the key and value
                            vDetails!!.put(k, aVal?.toString() ?: "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    UrlUtils.getInsertUpdateLibraryHome(vDetails)
                    proceedMovieInfoDisplay(vDetails!!)
                } else if (aJsonObject.has("message") && !TextUtils.isEmpty(
                        aJsonObject
                            .getString("message")
                    )
                ) {
                    POPTVApplication.instance?.showAlertFinishActivity(
                        requireActivity(),
                        resources.getString(R.string.alert),
                        resources.getString(R.string.ntw_error_msg), -1
                    )
                }
            } else {
                val videoDetails = ControlDBHelper.getVideoDetails(
                    requireActivity(),
                    vDetails!!.getString("catalog_publish_id")
                )
                // A stored record without total_run_time is ignored here, and the details already
                // held in vDetails are shown instead.
                if (videoDetails != null && videoDetails.has("total_run_time")) {
                    setVDetails(videoDetails)
                    catalog_published_id =
                        if (getVDetails().has("catalog_publish_id")) getVDetails()
                            .getString("catalog_publish_id") else "0"
                }
                proceedMovieInfoDisplay(vDetails!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs whether parsing succeeded or threw, so the progress dialog never stays on
            // screen after a details response is handled.
            if (nDialog != null && nDialog!!.isShowing()) {
                nDialog!!.cancel()
            }
        }
    }

    fun initiateDownload_Confirmation(jsonObject: JSONObject) {
        try {
            val msgVideoUrl: JSONObject = ValidateConnectionUtils.getPlabackStreamUrl(
                jsonObject,
                "download"
            )
            val downloadID =
                if (msgVideoUrl.has("catalog_id")) msgVideoUrl.getString("catalog_id") else "0"
            // Old progress and cache entries for this catalog_id are dropped first, so the
            // download starts from a clean state and the check further down creates a fresh
            // SingletonMethod.
            if (POPTVApplication.mSingletonMethod.containsKey(downloadID)) {
                POPTVApplication.mSingletonMethod.remove(downloadID)
            }
            if (POPTVApplication.manage_percentage_download.containsKey(downloadID)) {
                POPTVApplication.manage_percentage_download.remove(downloadID)
            }
            isClickedForDownload = true
            POPTVApplication.isInBackground = false
            val adapter: RecyclerView.Adapter<*>? =
                binding!!.recyclerView.adapter
            // Only a ListAdapter that holds items is refreshed; it uses the current episode
            // position, or 0 when no episode is selected.
            if (adapter != null && adapter is ListAdapter && adapter!!.itemCount > 0) {
                if (mEpisodeMethod != null) adapter.notifilist(mEpisodeMethod!!.position) else adapter!!.notifilist(
                    0
                )
            }
            update()
            // After the removal above, the map never holds downloadID at this point, so a new
            // entry is always created and registered under downloadID.
            if (mEpisodeMethod == null || !POPTVApplication.mSingletonMethod.containsKey(
                    downloadID
                )
            ) {
                val mCacheManager = SingletonMethod()
                // The new entry starts with no handler. Calling update() before a handler is
                // assigned would throw on handler!!.
                mCacheManager.handler = null
                mCacheManager.viewHandler = null
                mCacheManager.fileType = PlayBackType
                mCacheManager.position = 0
                mEpisodeMethod = mCacheManager
                POPTVApplication.mSingletonMethod[downloadID] = mCacheManager
            }
            // The analytics event is sent only for items with an owner_id. The getString calls
            // throw if "type" is missing, and the outer catch then skips the event.
            if (jsonObject.has("owner_id")) {
                val params = Bundle()
                params.putString(
                    "section",
                    requireContext().getString(R.string.download)
                )
                params.putString("event_date_time", GlobalMethod.getAPIDate())
                params.putString("item_id", catalog_published_id)
                params.putString("content_type", jsonObject.getString("type"))
                params.putString("OwnerID", jsonObject.getString("owner_id"))
                params.putString("content", HomeFragment.setSuffix(jsonObject))
                params.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                params.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_name"))
                params.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_name"))
                params.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                POPTVApplication.instance?.trackEvent("select_content", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block runs even if the setup above threw, so the Wi-Fi scan broadcast
            // and the network check still happen.
            if (nDialog != null && nDialog!!.isShowing()) {
                nDialog!!.cancel()
            }
            requireActivity().sendBroadcast(Intent().setAction("android.poptv.action.SCAN_WIFIVIEW"))
            try {
                // Without Wi-Fi, and with mobile-data downloads turned off, the download is not
                // restarted; the mobile data usage alert is shown instead.
                if (!NetworkState.isWifiConnected(false) && !NetworkState.isDownloadsActiveInMobileData()) {
                    initAppDiagloue =
                        GlobalMethod.showAlertMobileDataUsage(
                            requireContext(),
                            -1,
                            resources.getString(R.string.dwnld_title),
                            resources.getString(R.string.title_mark_offline)
                        )
                } else {
                    GlobalMethod.reInitiateDownload(requireContext())
                    // toast_type and local_msg are added to the caller's JSONObject before it is
                    // serialized into the toast broadcast.
                    jsonObject.put("toast_type", "1")
                    jsonObject.put("local_msg", resources.getString(R.string.dwn_msg))
                    val intent = Intent("com.poptv.updateitems")
                    intent.putExtra("action", "show_custom_toast")
                    intent.putExtra("title", resources.getString(R.string.dwnld_title))
                    intent.putExtra("message_json", jsonObject.toString())
                    requireActivity().sendBroadcast(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun update() {
        if (mEpisodeMethod != null) {
            // Code 5139 is posted to the current episode's handler. Its handler must be set,
            // because the !! throws otherwise.
            mEpisodeMethod!!.handler!!.obtainMessage(5139, mEpisodeMethod).sendToTarget()
        }
    }

    inner class M3U8DownloadStatusListenerV1 : DownloadStatusListenerV1 {

        /**
         * Synchronized, so completion callbacks on this listener run one at a time before playback
         * is started.
         */
        @Synchronized
        override fun onDownloadComplete(request: DownloadRequest) {
            val downloadCompletedUrl = request.downloadContext.toString()
            try {
                PlayTheVideo(downloadCompletedUrl, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onDownloadFailed(
            request: DownloadRequest, errorCode: Int,
            errorMessage: String
        ) {
            POPTVApplication.instance?.showAlert(
                requireActivity(),
                resources.getString(R.string.alert),
                resources.getString(R.string.key_is_missing),
                -1
            )
        }

        override fun onProgress(request: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progressd: Int) {
        }
    }

    companion object {
        /**
         * Shared by every instance through the companion object; -1 means no item has been
         * clicked.
         */
        var clickedID = -1
        fun getFragment(mTitleInfo: ParceableIntentClass): Pair<String?, Bundle> {
            val args = Bundle()
            args.putString("ex_screen", "titledetailscreen")
            // The title info is passed as a Parcelable, so ParceableIntentClass must implement
            // Parcelable or this cast throws.
            args.putParcelable(
                "jsonparcedata",
                mTitleInfo as Parcelable?
            )
            // Returns the fragment class name together with its arguments, so the caller can
            // create the fragment itself.
            return Pair(KidsDetailsFragment::class.java.name, args)
        }
    }
}
