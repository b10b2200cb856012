package com.seldedor.poptv.fragements.kids

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.service.ServerReponseThread
import org.json.JSONObject

/**
 * clickedID lives in the companion object, so it is shared by every instance and outlives a
 * recreated fragment. onResume reads it to know which action led away from this screen.
 */
class DetailsFragment:BaseFragment2<VideoDetailsBinding>(),NetworkInterface {

    companion object{
        /**
         * -1 means no pending action. onResume resets it to this after handling the watch party
         * case.
         */
        private var clickedID :Int = -1
    }

    private var initAppDiagloue: AppDialog? = null
    private var isRestrcited =false
    var vDetails:JSONObject = JSONObject()
     private lateinit var mTitlesViewModel : Lazy<TitlesViewModel>




    fun onBackPressed() {
        nDialog?.cancel()
        nDialog =null
        requireActivity().finishAfterTransition()
    }


    @SuppressLint("SuspiciousIndentation")
    fun onClick(v: View) {
        when (v.getId()) {

            R.id.add_watch_list_lin ->                 try {

                if (validateUsers())
                // Watch list changes need owner_id in the details. Without it the tap does
                // nothing.
                if (vDetails.has("owner_id")) {
                    mTitlesViewModel.value.addRemoveWatchList(vDetails).observe(viewLifecycleOwner) { data ->
                        if (data != null) {
                            val message :String =
                                if (data.addRemoveWatchList.equals("1")) {
                                    requireContext().getString(R.string.added_watch_list)
                                } else {
                                    requireContext().getString(R.string.removed_from_watch_list)
                                }
                            val title :String =
                                if (data.addRemoveWatchList.equals("1")) {
                                    requireContext().getString(R.string.watch_list_now)
                                } else {
                                    requireContext().getString(R.string.removed_watch_list)
                                }
                            val icon_name :String = requireContext().getString(R.string.icon_view)
                                GlobalMethod.showCustomToastInCenter(requireActivity(), message, title,icon_name)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            R.id.arrow,R.id.titles_header -> onBackPressed()
            R.id.download_v -> {
                    // Downloading needs a signed-in user, while trailers and watching do not go
                    // through this check.
                    if(validateUsers()) {
                        // The action is recorded before it runs, so onResume can tell what the
                        // user last started.
                        clickedID =R.id.download_v
                        userActionDownloadsWatch(R.id.download_v)
                    }
            }

            R.id.play_trailers -> {
                clickedID =R.id.play_trailers
                userActionDownloadsWatch(R.id.play_trailers)
            }
            R.id.share_video ->inForShareTitle()

            R.id.t_watch_party->initWatchParty(false, vDetails)
            R.id.watch_now -> {
                clickedID =R.id.watch_now
                userActionDownloadsWatch(R.id.watch_now)
            }

            else -> {}
        }
    }

    /**
     * Guests get the sign-in popup and are refused. Any popup already showing is dismissed first,
     * so only one is ever open.
     */
    private fun validateUsers(): Boolean {
        return if (mUserInfoViewModel.getUserLoginStatus().equals("guest")) {
            if(initAppDiagloue!= null) {
                initAppDiagloue?.dismiss()
            }
            initAppDiagloue = CustomeDialouge.showSinginPopUp(requireContext(),requireContext().getResources().getString(R.string.msg_signin_popup),requireContext().getResources().getString(R.string.already_subscriber))

            false
        } else {
            true
        }
    }
    private fun inForShareTitle() {
        try {
           // Sharing first needs storage permission, requested with code 1032. If it is missing,
           // nothing is sent.
           if(GlobalMethod.hasPermissions(requireContext(),requireActivity(),1032,*GlobalMethod.WRITE_EXTERNAL_STORAGE) ) {

               if (GlobalMethod.checkNetwork()) {
                   // nDialog must already exist here. It is dereferenced without a null check.
                   if (!nDialog!!.isShowing) {
                       nDialog!!.show()
                   }
                   val mParameters = HashMap<String, String>()
                   mParameters["ostype"] = "android"
                   (mParameters as MutableMap<String, String?>)["season_id"] = season_id

                   // type and catalog_publish_id must be in vDetails. A missing key throws and is
                   // caught below, so no request is sent.
                   mParameters["type"] = vDetails.getString("type")
                   mParameters["titleID"] = vDetails.getString("catalog_publish_id")
                   mParameters["operation"] = "invite"


                   // The referral invite uses request id 1110, which the NetworkInterface callback
                   // uses to route the reply.
                   mNetworkClassHandler?.onRequest(
                       this@DetailsFragment,
                       1110,
                       "friendactivityrefferal",
                       mParameters,
                       null
                   )

                   //server based request
               } else {
                   POPTVApplication.instance?.showAlert(
                       requireContext(), requireContext().getString(R.string.ntw_error),
                       requireContext().resources.getString(R.string.ntw_error_msg),
                       R.drawable.no_wifi_icon
                   )
               }
           }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private var season_id: String? = null
    private var nDialog: ProgressDialog? = null
    var mHandler: Handler? =null


    /**
     * Returns the first row of the list adapter, in practice the first episode shown. It falls
     * back to the whole title when there is no ListAdapter, the list is empty, or reading fails.
     */
    private fun getSelectedEpisodeFromAdapter(): JSONObject {

        var items :JSONObject = vDetails
        val adapater =binding!!.recyclerView.adapter
        if(adapater!=null && adapater is ListAdapter){
            try{
                if(adapater.getJsonArrayItem().length()>0){
                    items =adapater.getJsonArrayItem().getJSONObject(0)
                }
            }catch (e:java.lang.Exception){

            }
        }
        return items

    }


    var PlayBackType: String = "movie"
    val WATCH_PARTY: Int = 0


    private var mPlayBackActionUtils: PlayBackActionUtils? = null


    fun clickWatch() {
        try {

            // The restriction check runs before any playback. A restricted title is never played
            // from here.
            isRestrcited =setRestrictiononPlayback(vDetails)
            if(!isRestrcited) {

                // Series play the selected episode, and every other type plays the title itself.
                // The comparison ignores case.
                if (PlayBackType.equals("series", true)) {
                    WatchNow(getSelectedEpisodeFromAdapter())
                } else {
                    WatchNow(vDetails)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    fun checksubscription(vDetails: JSONObject?): Boolean? {
        return mPlayBackActionUtils?.checksubscription(vDetails,null)
    }

    private var mNetworkClassHandler: NetworkClassHandler? = null
    private var params = HashMap<String, String>()





    var serverReponseThread: ServerReponseThread? =null

    fun selectoToDownload(vDetails: JSONObject?) {
        try {
            // Downloads are refused inside a streaming zone. Any open progress dialog is closed
            // first so the alert is not hidden behind it.
            if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                nDialog?.let { if(it.isShowing) it.cancel() }
                POPTVApplication.instance?.showAlert(requireContext(), resources.getString(R.string.alert), resources.getString(R.string.not_allowed_download), -1)
            } else {
                 if (vDetails != null) {
                    nDialog!!.setCancelable(true)
                    this.nDialog!!.show()
                    val singletonMethod = SingletonMethod()
                    singletonMethod.setHMap(params)

                    // The details go to the worker thread as JSON text. Its results come back
                    // through mHandler tagged 112.
                    serverReponseThread =ServerReponseThread(requireActivity(), vDetails.toString(), mHandler, singletonMethod,112)
                     serverReponseThread!!.start()

                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun requestTitleDetails() {

        try {
            // params is cleared and refilled here. selectoToDownload later hands this same map to
            // the download thread, so it carries the current title's ids.
            params.clear()
            params["titleID"] = vDetails.getString("titleID")
            params["catalog_publish_id"] = vDetails.getString("catalog_publish_id")
            params["season_id"] = vDetails.getString("season_id")
            val viewModel = PremiereViewModel(POPTVApplication.instance!!)

            // The endpoint defaults to "catalogdetail" unless the title names its own in a
            // non-empty catalog_info.
            var  apikey ="catalogdetail"
            if (vDetails.has("catalog_info")&& !vDetails.isNull("catalog_info")&&!TextUtils.isEmpty(vDetails.getString("catalog_info"))) {
                apikey = vDetails.getString("catalog_info")
            }

            // The server is asked when no server list is known or the network is up. Otherwise the
            // incoming details are parsed as if they were the response, which sends them down the
            // local fallback path.
            if(ValidateConnectionUtils.lPopTvServer.size<1 || GlobalMethod.checkNetwork()) {
                viewModel.getServerResponse(apikey, params).observe(viewLifecycleOwner) { given0 ->

                        requestDetailsInfor(given0)
                }
            }else {
                requestDetailsInfor(vDetails.toString())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun requestDetailsInfor( serverResp:String?) {
        try {
            // Whichever branch runs below, the finally block closes the progress dialog, including
            // when an exception is swallowed.
            return@requestDetailsInfor try {
                // An empty body, the literal text "null", or a body containing "Unsatisfiable
                // Request" is treated as no server data, and the stored copy is used instead.
                if (!TextUtils.isEmpty(serverResp) && serverResp != "null" && !serverResp!!.contains("Unsatisfiable Request")) {
                    // Only a response carrying total_run_time counts as full title details.
                    // Anything else falls through to the local database lookup.
                    if (!TextUtils.isEmpty(serverResp) && serverResp.contains("total_run_time")) {
                        val object1 = JSONObject(serverResp)
                        if (object1.has("total_run_time") && !object1.isNull("total_run_time")) {
                            val object2 = JSONObject(serverResp)
                            // Each server key is merged into vDetails rather than replacing it, so
                            // keys only the caller supplied are kept. Every value is stored as its
                            // string form, nested objects included.
                            val iterator = object2.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                try {
                                    val subobject = object2[key]
                                    vDetails.put(key, subobject?.toString() ?: "")
                                } catch (evv: Exception) {
                                    evv.printStackTrace()
                                }
                            }
                            // Saves the merged details locally before display, so the stored copy
                            // can stand in when the server gives nothing.
                            UrlUtils.getInsertUpdateLibraryHome(vDetails)
                            proceedMovieInfoDisplay(vDetails!!)
                        } else if (object1.has("message") && !TextUtils.isEmpty(
                                object1.getString(
                                    "message"
                                )
                            )
                        ) {
                            POPTVApplication.instance?.showAlertFinishActivity(
                                requireActivity(), requireContext().resources.getString(R.string.alert),
                                requireContext().resources.getString(R.string.ntw_error_msg),
                                -1
                            )
                        }
                    } else {
                        // The local copy replaces vDetails only if it has total_run_time.
                        // Otherwise the caller's partial details are shown as they are.
                        val vDetailsTemp: JSONObject? =
                            ControlDBHelper.getVideoDetails(
                                requireActivity(),
                                vDetails.getString("catalog_publish_id")
                            )
                        if (vDetailsTemp != null && vDetailsTemp.has("total_run_time")) {
                            vDetails = vDetailsTemp!!

                            catalog_published_id =
                                if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
                        }
                        proceedMovieInfoDisplay(vDetails!!)
                    }
                } else {
                    // With no usable response, a stored copy is preferred. Without one, the
                    // incoming details are shown only if they already hold total_run_time. If not,
                    // an alert closes the activity.
                    val vDetailsTemp: JSONObject? =
                        ControlDBHelper.getVideoDetails(
                            requireActivity(),
                            vDetails.getString("catalog_publish_id")
                        )
                    if (vDetailsTemp != null) {
                        vDetails = vDetailsTemp!!

                        catalog_published_id =
                            if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"

                        proceedMovieInfoDisplay(vDetails!!)
                    }
                    if (vDetailsTemp == null) {
                        if (vDetails.has("total_run_time") && !vDetails.isNull("total_run_time")) {

                            UrlUtils.getInsertUpdateLibraryHome(vDetails)
                            catalog_published_id =
                                if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
                            proceedMovieInfoDisplay(vDetails!!)
                        } else {
                            POPTVApplication.instance?.showAlertFinishActivity(
                                requireActivity(),requireContext().resources.getString(R.string.ntw_error),
                                requireContext().resources.getString(R.string.ntw_error_msg),
                                R.drawable.no_wifi_icon
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
           nDialog?.let { if(it.isShowing)nDialog!!.cancel() }
        }
    }


    override fun onResume() {
        super.onResume()
        if(binding!=null ){
            // Only a return from the watch party action scrolls back to the top. The flag is then
            // cleared so this happens once.
            if( clickedID == R.id.t_watch_party) {
                binding!!.scrolllistner.smoothScrollTo(0, 0)
                clickedID =-1
            }
        }

    }
}
