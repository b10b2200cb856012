package com.seldedor.poptv.fragements.kids

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.thindownloadmanager.DownloadRequest
import com.seldedor.poptv.thindownloadmanager.DownloadStatusListenerV1
import com.seldedor.poptv.uiactivity.ShareContent
import java.util.HashMap
import org.json.JSONObject

// This file holds part of the DetailsFragment class: the download confirmation flow,
// the handling of server responses, the download status listener and the companion helpers.
// Members used here but declared in other parts of the class:
// fun PlayTheVideo(videoUrl_v: String, isTrailer: Boolean)
class DetailsFragment : BaseFragment2<VideoDetailsBinding>(), NetworkInterface{
    private var nDialog: ProgressDialog? = null
    private var vDetails = JSONObject()
    private var mEpisodeMethod: SingletonMethod? = null
    private var initAppDiagloue: AppDialog? = null
    /**
     * Starts as "0" and is sent as the item id for tracking and sharing.
     */
    private var catalog_published_id: String? = "0"
    /**
     * Copied into the file type of each new method object created for a download.
     */
    private var PlayBackType: String = "movie"
    private var isClickedForDownload = false

    inner class M3U8DownloadStatusListenerV1() : DownloadStatusListenerV1 {
        /**
         * Synchronized so completions arriving on several threads start playback one at a time.
         * The download context string is used as the URL passed to playback.
         */
        @Synchronized override fun onDownloadComplete(request: DownloadRequest) {
           try{
               PlayTheVideo(request.downloadContext.toString(), false)
            }catch (e : Exception){
               e.printStackTrace()
           }
        }

        /**
         * Every failure shows the same missing-key alert, whatever error code or message arrives.
         */
        override fun onDownloadFailed(request: DownloadRequest, errorCode: Int, errorMessage: String) {
                POPTVApplication.instance?.showAlert(requireActivity() as Context,
                    resources.getString(R.string.alert),
                    resources.getString(R.string.key_is_missing), -1)
        }

        /**
         * Progress is ignored, so this listener only reacts to completion and failure.
         */
        override fun onProgress(request: DownloadRequest, totalBytes: Long, downloadedBytes: Long,
            progressd: Int
        ){}
    }
    override fun onResponse(serverResponse: String?, requestCode: Int, returnParams: HashMap<String, String>) {
        GlobalMethod.write("RESPONSE $serverResponse , $requestCode , $returnParams")
        try {
                // A null response or one containing "Unsatisfiable Request" only closes the
                // progress dialog. Other request codes then get no further handling here.
                if (serverResponse == null || serverResponse.contains("Unsatisfiable Request")) {
                     requireActivity().runOnUiThread {
                         nDialog?.let { if (it.isShowing) it.cancel() }
                    }
                }
                // Only request code 1110 opens the share screen. It needs a response that parses
                // as JSON and has a "key" field.
                if (requestCode == 1110) {
                    try {
                         requireActivity().runOnUiThread {
                            var jsonObj: JSONObject? = null
                            try {
                                nDialog?.let { if (it.isShowing) it.cancel() }
                                // A response that is empty or not valid JSON leaves jsonObj null,
                                // so nothing is launched.
                                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                                    jsonObj = JSONObject(serverResponse)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                jsonObj = null
                            }
                            if (jsonObj != null && jsonObj!!.has("key")) {
                                val intent = Intent(requireContext(), ShareContent::class.java)
                                intent.putExtra("message_info", jsonObj.toString())
                                // The share image comes from the share button's tag when one is
                                // set. Otherwise the default share banner under the parent URL is
                                // used.
                                val s = (
                                    if (binding!!.shareVideo.tag != null) binding!!.shareVideo.tag.toString()
                                     else POPTVApplication.GET_VIDEO_PARENTURL +
                                            "/GBL/metadata/posters/POPTV_sharebanner.jpg"
                                    )
                                intent.putExtra("image_url", s)
                                intent.putExtra("section", "movie_share")
                                intent.putExtra("title", binding!!.titles.text.toString())
                                intent.putExtra("catalog_published_id", catalog_published_id)
                                // The share button is passed as the shared element under the given
                                // transition name, and the result comes back with request code
                                // 2121.
                                SingleFragmentActivity.launchIntentForResult(
                                    requireActivity() as Activity, intent, 2121,
                                    arrayOf(
                                        androidx.core.util.Pair(binding!!.shareVideo, "com.details.transsionsview")
                                    )
                                )
                            }
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun initiateDownload_Confirmation(jsonObject: JSONObject) {
        try {
            val jsonObject_streams = ValidateConnectionUtils.getPlabackStreamUrl(
                jsonObject,
                "download"
            )
            var CATALOG_ID: String
            if (jsonObject_streams.has("catalog_id"))
                // A stream entry without a catalog id falls back to "0", so all such entries share
                // one map key.
                CATALOG_ID = jsonObject_streams.getString("catalog_id") else CATALOG_ID = "0"
            // Stale state for the same catalog id is dropped first so a repeated download starts
            // from a new method object and no leftover percentage.
            if (POPTVApplication.mSingletonMethod.containsKey(CATALOG_ID)) {
                POPTVApplication.mSingletonMethod.remove(CATALOG_ID)
            }
            if (POPTVApplication.manage_percentage_download.containsKey(CATALOG_ID)) {
                POPTVApplication.manage_percentage_download.remove(CATALOG_ID)
            }

            isClickedForDownload = true
            POPTVApplication.Companion.isInBackground = false
            val adapter = binding!!.recyclerView.adapter
            // The position refresh only runs for a non-empty ListAdapter. It uses the current
            // method's position, or 0 when no method exists yet.
            if (adapter != null && adapter is ListAdapter) {
                val listAdapter = adapter
                if (listAdapter.itemCount > 0) {
                    if (mEpisodeMethod != null) {
                        listAdapter.notifilist(mEpisodeMethod!!.getPosition())
                    } else {
                        listAdapter.notifilist(0)
                    }
                }
            }
            // The list is refreshed before update() runs, and update() sends through the handler
            // of the method object chosen before the one created below.
            update()

            // A fresh SingletonMethod is registered whenever the map has no entry for this catalog
            // id. The entry was removed a few lines above, so this block always runs and replaces
            // any earlier method object.
            if (mEpisodeMethod == null ||
                !POPTVApplication.mSingletonMethod.containsKey(CATALOG_ID)
            ) {
                mEpisodeMethod = SingletonMethod()
                mEpisodeMethod!!.handler = null
                mEpisodeMethod!!.viewHandler = null
                mEpisodeMethod!!.fileType = PlayBackType
                mEpisodeMethod!!.position = 0
                POPTVApplication.mSingletonMethod.put(CATALOG_ID, mEpisodeMethod!!)
            }


            // The analytics event is sent only for content with an owner id. It also reads "type"
            // from the same object, which throws if that key is missing and skips the rest of the
            // event.
            if (jsonObject.has("owner_id")) {
                val bundle = Bundle()
                bundle.putString(
                    "section",
                    requireContext().getString(R.string.download)
                )
                bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                bundle.putString("item_id", catalog_published_id ?: "")
                bundle.putString("content_type", jsonObject.getString("type"))
                bundle.putString("OwnerID", jsonObject.getString("owner_id"))
                bundle.putString(
                    "content",
                    HomeFragment.setSuffix(jsonObject)
                )

                bundle.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                bundle.putString(
                    "actor",
                    ControlDBHelper.getTypedValues(vDetails, "actor_name")
                )
                bundle.putString(
                    "director",
                    ControlDBHelper.getTypedValues(vDetails, "director_name")
                )

                bundle.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                POPTVApplication.instance?.trackEvent("select_content", bundle)
            }

        }catch (e : Exception){
            e.printStackTrace()
        }
        finally {
            nDialog?.let { if (it.isShowing) it.cancel() }
            // The scan broadcast and the dialog cancel sit in finally so they run even when
            // reading the stream data or the tracking fields throws partway through.
            val intent = Intent().setAction("android.poptv.action.SCAN_WIFIVIEW")
            requireActivity().sendBroadcast(intent)
            try {
                // Without Wi-Fi, the download goes ahead only if mobile-data downloads are
                // enabled. Otherwise the mobile-data prompt is shown and no download is started.
                if (!NetworkState.isWifiConnected(false) &&
                    !NetworkState.isDownloadsActiveInMobileData()
                ) {
                        initAppDiagloue = GlobalMethod.showAlertMobileDataUsage(
                            requireContext(),
                            -1,
                            requireContext().resources.getString(R.string.dwnld_title),
                            requireContext().resources.getString(R.string.title_mark_offline)
                        )

                } else {
                    GlobalMethod.reInitiateDownload(requireContext())
                    // The toast fields are added to the caller's own JSON object, so the caller
                    // sees these extra keys afterwards.
                    jsonObject.put("toast_type", "1")
                    jsonObject.put("local_msg", resources.getString(R.string.dwn_msg))
                    val intent = Intent("com.poptv.updateitems")
                    intent.putExtra("action", "show_custom_toast")
                    intent.putExtra("title", resources.getString(R.string.dwnld_title))
                    intent.putExtra("message_json", jsonObject.toString())
                    requireActivity().sendBroadcast(intent)
                }
            } catch (arg2: Exception) {
                arg2.printStackTrace()
            }
        }


    }

    fun update(){
        val mMethod = mEpisodeMethod
        if (mMethod != null){
            val m = mMethod.handler.obtainMessage(5139, mMethod)
            m.sendToTarget()
        }
    }

    companion object {
        var clickedID = -1
        @JvmStatic
        fun getFragment(mTitleInfo: ParceableIntentClass): Pair<String, Bundle> {
            val details = Bundle()
            details.putString("ex_screen", "titledetailscreen")
            // Both screens receive the same bundle, so the title info must be Parcelable or this
            // cast throws.
            details.putParcelable("jsonparcedata", mTitleInfo as Parcelable)
            return POPTVApplication.appContext?.let {
                // Kids mode is matched on the enum name without regard to case. When no
                // application context exists, the regular details screen is used.
                if (UserPreferences.getCurrentSelectedMode(it)
                        .equals(
                            PoptvModeSelection.kids
                                .name, true
                        )
                ) {
                    return Pair(KidsDetailsFragment::class.java.name, details)
                } else {
                    Pair(DetailsFragment::class.java.name, details)
                }
            } ?: Pair(DetailsFragment::class.java.name, details)
        }
    }
}
