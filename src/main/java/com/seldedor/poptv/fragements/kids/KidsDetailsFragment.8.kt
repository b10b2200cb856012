package com.seldedor.poptv.fragements.kids

import android.app.ProgressDialog
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread
import kotlin.Lazy
import org.json.JSONArray
import org.json.JSONObject

class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {
    private var isRestrcited = false
    var isSelectedSeries = 0
    private lateinit var mTitlesViewModel: Lazy<TitlesViewModel>
    private var mPlayBackActionUtils: PlayBackActionUtils? = null
    private var nDialog: ProgressDialog? = null
    private var serverReponseThread: ServerReponseThread? = null
    private var mHandler: Handler? = null
    var seasonArray: JSONArray? = null
    private var frontPath: String? = null
    private var videoUrl: String? = null
    private var PlayBackType = "movie"
    private var catalog_published_id = "0"
    private var vDetails: JSONObject = JSONObject()
    private val params: HashMap<String?, String?> = HashMap<String?, String?>()
    private var Video_PLayList: MutableList<MarkToDownload> = ArrayList()
    /**
     * position must be a valid index into seasonArray; seasonArray must be set before this is
     * called, or the !! throws outside the try. Pending subscriptions are cleared before the new
     * season is requested, so a late reply for the old season is not applied.
     */
    fun setSeriesItems(position: Int, isSwitchesTime: Boolean) {
        val mArrayList = seasonArray!!
        if (mArrayList.length() > 0) {
            try {
                isSelectedSeries = position
                params["season_id"] = mArrayList.getJSONObject(position).getString("season_id")
                params["titleID"] = mArrayList.getJSONObject(position).getString("titleID")
                compositeDisposable.clear()
                binding!!.recyclerView.removeAllViews()
                subscribeForData(params, 1)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    fun userActionDownloadsWatch(id: Int) {
        try {
            when (id) {
                R.id.download_v -> {
                    // A null result (no mPlayBackActionUtils) counts as not subscribed, so nothing
                    // happens.
                    if (checksubscription(vDetails) == true) {
                        // A title already has downloaded parts if this list is not empty; then
                        // nothing is downloaded again and the user is told to watch instead.
                        Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                            requireContext(), catalog_published_id
                        )
                        if (Video_PLayList.size == 0) {
                            if (PlayBackType.equals("series", ignoreCase = true)) {
                                selectoToDownload(getSelectedEpisodeFromAdapter())
                            } else {
                                selectoToDownload(vDetails)
                            }
                        } else {
                            GlobalMethod.showCustomToastInCenter(
                                requireActivity(), requireContext().getString(R.string.i_watch_now),
                                requireContext().getString(R.string.watch_now),
                                requireContext().getString(R.string.icon_view)
                            )
                        }
                    }
                }

                R.id.play_trailers -> {
                    if (GlobalMethod.isNetworkAvailable(requireContext())) {
                        var videoUrl = ""
                        if (vDetails.has("trailers")) {
                            // The condition tests the literal "trailers", not the value, so it is
                            // always true; the length check below carries the real test.
                            if (!TextUtils.isEmpty("trailers")) {
                                // A value of "null" or shorter than three characters is treated as
                                // no trailer; a leading "/https" is trimmed so an absolute URL
                                // stored with a stray slash still starts with "https".
                                if (vDetails.getString("trailers").replace("null", "").length > 2) {
                                    videoUrl = vDetails.getString("trailers")
                                        .replace("/https", "https")
                                }
                            }
                        }
                        this.videoUrl = videoUrl
                        // Relative trailer paths are resolved against frontPath
                        if (videoUrl.length > 0) {
                            // Only a path without an "http" prefix gets frontPath prepended, and
                            // it uses the raw "trailers" value, not the trimmed one.
                            if (!this.videoUrl!!.startsWith("http")) this.videoUrl =
                                frontPath + vDetails.getString("trailers")
                        }
                        if (!TextUtils.isEmpty(this.videoUrl)) playTrailer(vDetails)
                    } else {
                        val mApplication = POPTVApplication.instance ?: return
                        mApplication.showAlert(
                            requireActivity(),
                            requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg),
                            R.drawable.no_wifi_icon
                        )
                    }
                }

                R.id.play_v -> {
                    Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                        requireContext(), catalog_published_id
                    )
                    // Playback goes ahead offline only when parts of catalog_published_id are
                    // stored locally.
                    if (Video_PLayList.size > 0 || GlobalMethod.isNetworkAvailable(
                            requireContext()
                        )
                    ) {
                        clickWatch()
                    } else {
                        val mApplication = POPTVApplication.instance ?: return
                        mApplication.showAlert(
                            requireContext(),
                            requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg),
                            R.drawable.no_wifi_icon
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Cancels the progress dialog before finishing so it is not left attached to a finishing
     * activity.
     */
    fun onBackPressed() {
        nDialog?.cancel()
        nDialog = null
        requireActivity().finishAfterTransition()
    }


    fun onClick(v: View) {
        when (v.id) {
            R.id.add_watch_list_lin -> try {
                if (validateUsers()) {
                    // Titles without "owner_id" cannot be added to or removed from the watch list,
                    // so the tap is ignored.
                    if (vDetails.has("owner_id")) {
                        mTitlesViewModel.value.addRemoveWatchList(vDetails)
                            .observe(viewLifecycleOwner) { mAddRemove: LibraryData? ->
                                if (mAddRemove != null) {
                                    val toast: String
                                    val msg: String
                                    // "1" means the title is now on the watch list; any other
                                    // value is handled as removed.
                                    if (mAddRemove.addRemoveWatchList == "1") {
                                        msg = requireContext().getString(R.string.watch_list_now)
                                        toast = requireContext().getString(R.string.added_watch_list)
                                    } else {
                                        toast =
                                            requireContext().getString(R.string.removed_from_watch_list)
                                        msg = requireContext().getString(R.string.removed_watch_list)
                                    }
                                    GlobalMethod.showCustomToastInCenter(
                                        requireActivity(), toast, msg,
                                        requireContext().getString(R.string.icon_view)
                                    )
                                }
                            }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            R.id.arrow, R.id.titles_header -> onBackPressed()
            R.id.play_trailers -> {
                clickedID = R.id.play_trailers
                userActionDownloadsWatch(clickedID)
            }

            // Downloads need a validated user; trailers and playback do not.
            R.id.download_v -> if (validateUsers()) {
                clickedID = R.id.download_v
                userActionDownloadsWatch(clickedID)
            }

            R.id.play_v -> {
                clickedID = R.id.play_v
                userActionDownloadsWatch(clickedID)
            }


        }
    }

    /**
     * For series, the first item of the episode list stands for the selected episode; if the
     * adapter is not a ListAdapter, is empty, or throws, vDetails is used instead.
     */
    private fun getSelectedEpisodeFromAdapter(): JSONObject {
        var itemDetails = vDetails
        val adapter = binding!!.recyclerView.adapter
        if (adapter is ListAdapter) {
            try {
                if (adapter.jsonArrayItem.length() > 0) {
                    itemDetails = adapter.jsonArrayItem.getJSONObject(0)
                }
            } catch (ignored: Exception) {
            }
        }
        return itemDetails
    }

    fun clickWatch() {
        try {
            // Restriction is checked on vDetails, the title itself, even when a series episode is
            // what gets played.
            isRestrcited = setRestrictiononPlayback(vDetails)
            if (!isRestrcited) {
                if (PlayBackType.equals("series", ignoreCase = true)) {
                    WatchNow(getSelectedEpisodeFromAdapter())
                } else {
                    WatchNow(vDetails)
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Returns null when mPlayBackActionUtils is not set.
     */
    fun checksubscription(vDetails: JSONObject?): Boolean? {
        return mPlayBackActionUtils?.checksubscription(vDetails, null)
    }

    fun selectoToDownload(videoDetails: JSONObject?) {
        try {
            // Downloads are refused inside a streaming zone, and any open progress dialog is
            // closed first so it does not stay behind the alert.
            if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                if (nDialog != null) {
                    if (nDialog!!.isShowing) {
                        nDialog!!.cancel()
                    }
                }
                val mApplication = POPTVApplication.instance
                mApplication?.showAlert(
                    requireContext(), resources.getString(R.string.alert),
                    resources.getString(R.string.not_allowed_download), -1
                )
            } else if (videoDetails != null) {
                // nDialog must already exist here; it is shown until the reply reaches mHandler.
                // The request is tagged 112 and carries a copy of params through SingletonMethod.
                nDialog!!.setCancelable(true)
                nDialog!!.show()
                val singletonMethod = SingletonMethod()
                singletonMethod.setHMap(params)
                serverReponseThread =
                    ServerReponseThread(
                        requireActivity(),
                        videoDetails.toString(),
                        mHandler,
                        singletonMethod,
                        112
                    )
                serverReponseThread?.start()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    private fun requestTitleDetails() {
        try {
            // params is shared with setSeriesItems and selectoToDownload, so clearing it here
            // drops any season chosen earlier before the title keys are written again.
            params.clear()
            params["titleID"] = vDetails.getString("titleID")
            params["catalog_publish_id"] = vDetails.getString("catalog_publish_id")
            params["season_id"] = vDetails.getString("season_id")
            val mPremiereViewModel = PremiereViewModel(POPTVApplication.instance!!)
            var urlKey: String? = null
            if (vDetails.has("catalog_info")) {
                if (!vDetails.isNull("catalog_info")) {
                    if (!TextUtils.isEmpty(vDetails.getString("catalog_info"))) {
                        urlKey = vDetails.getString("catalog_info")
                    }
                }
            }
            // Without a usable "catalog_info", the endpoint key follows the current mode:
            // entertainment mode uses "catalogdetail", any other mode uses "kidscatalogdetail".
            if (urlKey == null) {
                urlKey =
                    if (UserPreferences.getCurrentSelectedMode(requireContext())
                            .equals(PoptvModeSelection.entertainment.name, ignoreCase = true)
                    ) "catalogdetail" else "kidscatalogdetail"
            }
            // With at least one entry in lPopTvServer and checkNetwork() false, the details are
            // built from the cached vDetails instead of a server call, and the observer below is
            // never registered.
            if (ValidateConnectionUtils.lPopTvServer.size >= 1) {
                if (!GlobalMethod.checkNetwork()) {
                    requestDetailsInfor(vDetails.toString())
                    return
                }
            }
            val finalUrlKey: String = urlKey
            mPremiereViewModel.getServerResponse(finalUrlKey, params)
                .observe(viewLifecycleOwner) { response: String? ->
                    requestDetailsInfor(response)
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * Kept in the companion object, so the last clicked id is shared by every instance of this
         * fragment and outlives it.
         */
        private var clickedID = -1
    }

}
