package com.seldedor.poptv.fragements.kids

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.InsertDownloadService
import com.seldedor.poptv.service.ServerReponseThread
import com.seldedor.poptv.thindownloadmanager.DefaultRetryPolicy
import com.seldedor.poptv.thindownloadmanager.DownloadRequest
import com.seldedor.poptv.thindownloadmanager.ThinDownloadManager
import com.seldedor.poptv.uiactivity.PlayBackActivity
import org.json.JSONObject
import java.io.File

class DetailsFragment : BaseFragment2<VideoDetailsBinding>(), NetworkInterface {
    private var nDialog: ProgressDialog? = null

    private var videoUrl: String? = null
    private val params: HashMap<String, String> = HashMap()

    var parceableIntentClass: ParceableIntentClass? = null
    private var serverReponseThread: ServerReponseThread? = null
    private var PlayBack_action: String = "movie"
    private var catalog_published_id = "0"


    private var Video_PLayList: List<MarkToDownload> = ArrayList()
    private var fileTempPath: String? = null


    private var frontPath: String? = null

    var playBackTitletype: String = ""

    private val mYourBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Downloads the main playlist, and its key file when one is named, into the catalog folder on
     * the stored storage path, and returns the playlist download id or 0.
     */
    fun downloadIfMainFileIsnotDownloaded(jsons: JSONObject): Int {
        var downloadIdOne = 0
        try {
            frontPath = if (TextUtils.isEmpty(frontPath)) {
                GlobalMethod.getUrlToDownload()
            } else {
                frontPath
            }
            val json_Video_url_obj =
                ValidateConnectionUtils.getPlabackStreamUrl(jsons, "download")
            // A missing or empty catalog_id falls back to "0", so files still land under
            // ".poptv/0/...".
            val root_id = if (jsons.has("catalog_id") && jsons.getString("catalog_id").isNotEmpty()) {
                jsons.getString("catalog_id")
            } else {
                "0"
            }


            // This repeats the fallback above, so frontPath is never empty when it is joined into
            // the online path.
            frontPath = if (TextUtils.isEmpty(frontPath)) {
                GlobalMethod.getUrlToDownload()
            } else {
                frontPath
            }

            val Main_M3U8_onlinepath =
                frontPath + "/" + root_id + "/" + json_Video_url_obj.getString("catalog_id")
            var Main_M3U8_url = ""


            var main_file_key_Original_url = ""
            var Main_file_key_filpath = ""
            var Main_M3U8_filpath = ""



            // With no "method", or a value other than "old" or "new", every path stays empty and
            // the request below is built from an empty URL; any failure ends in the catch and 0 is
            // returned.
            if (json_Video_url_obj.has("method")) {
                val method = json_Video_url_obj.getString("method")
                when (method) {
                    "old" -> {

                        var name_of_fragment = json_Video_url_obj.getString("name_of_fragment")
                        name_of_fragment = name_of_fragment.trim { it <= ' ' }
                        if (name_of_fragment.contains(",")) {
                            // Only the text before the first comma is used as the file name, so
                            // "a.m3u8,b" downloads and saves "a.m3u8".
                            name_of_fragment = name_of_fragment.split(",").toTypedArray()[0]
                        }

                        Main_M3U8_url = "$Main_M3U8_onlinepath/$name_of_fragment"

                        val relative_folder =
                            ".poptv/" + root_id + "/" + json_Video_url_obj.getString("catalog_id")
                        // The name comes from the server response, so it is checked before any
                        // folder is created or file is written; a ".." segment throws, the outer
                        // catch logs it and 0 is returned with nothing queued.
                        requireRelativePathInsideFolder("$relative_folder/$name_of_fragment")
                        val main_folder_path =
                            InsertDownloadService.createDirIfNotExists(
                                UserPreferences.getUserKeyValuePreferences(
                                    requireContext(),
                                    POPTVApplication.SDCARD_INTERNALPATH_KEY
                                ), relative_folder
                            )
                        Main_M3U8_filpath = main_folder_path + "/" + name_of_fragment


                        // The playlist may name a key file that has to be downloaded next to it
                        if (json_Video_url_obj.has("name_of_key") && !json_Video_url_obj.isNull(
                                "name_of_key"
                            ) && !TextUtils.isEmpty(json_Video_url_obj.getString("name_of_key"))
                        ) {
                            var name_of_key =
                                json_Video_url_obj.getString("name_of_key")
                            name_of_key = name_of_key.trim { it <= ' ' }
                            // The key name gets the same check as the playlist name, since it is
                            // also joined onto the local folder.
                            requireRelativePathInsideFolder("$relative_folder/$name_of_key")
                            Main_file_key_filpath = main_folder_path + "/" + name_of_key



                            main_file_key_Original_url =
                                "$Main_M3U8_onlinepath/$name_of_key"



                        }


                    }
                    "new" -> {
                        var name_of_fragment = json_Video_url_obj.getString("name_of_fragment")
                        name_of_fragment = name_of_fragment.trim { it <= ' ' }

                        val relative_folder =
                            ".poptv/" + root_id + "/" + json_Video_url_obj.getString("catalog_id")
                        requireRelativePathInsideFolder("$relative_folder/$name_of_fragment")
                        Main_M3U8_filpath = InsertDownloadService.createDirIfNotExists(
                            UserPreferences.getUserKeyValuePreferences(
                                requireContext(),
                                POPTVApplication.SDCARD_INTERNALPATH_KEY
                            ), relative_folder
                        ) + "/" + name_of_fragment







                        Main_M3U8_url = "$Main_M3U8_onlinepath/$name_of_fragment"


                    }
                }
            }

            // An existing local copy is deleted first, so the fresh download never merges with a
            // partial or stale file.
            val file_main_file = File(Main_M3U8_filpath)
            if (file_main_file.exists()) {
                file_main_file.delete()
            }
            val downloadManagerOne = ThinDownloadManager()
            val M3U8MainFileURI = Uri.parse(Main_M3U8_filpath)
            // The key file is queued before the playlist on the same manager, and only the
            // playlist request carries the status listener and download context.
            if (!TextUtils.isEmpty(main_file_key_Original_url)) {
                val file_keyfile = File(Main_file_key_filpath)
                if (file_keyfile.exists()) {
                    file_keyfile.delete()
                }
                val M3U8KeyFileURI = Uri.parse(Main_file_key_filpath)
                val downloadRequest = DownloadRequest(Uri.parse(main_file_key_Original_url))
                    .setDestinationURI(M3U8KeyFileURI).setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(DefaultRetryPolicy())
                downloadManagerOne.add(downloadRequest)
            }

            val downloadRequest = DownloadRequest(Uri.parse(Main_M3U8_url))
                .setDestinationURI(M3U8MainFileURI).setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(DefaultRetryPolicy()).setDownloadContext(Main_M3U8_filpath)
                .setStatusListener(M3U8DownloadStatusListenerV1())
            // The id returned is the playlist request's id; 0 means nothing was queued because an
            // exception was thrown.
            downloadIdOne = downloadManagerOne.add(downloadRequest)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return downloadIdOne
    }

    private fun requireRelativePathInsideFolder(relativePath: String) {
        // Both separators count, so a ".." segment after either '/' or '\\' is refused; an empty
        // path or a name that merely contains dots, such as "a..b", passes.
        if (relativePath.split('/', '\\').any { it == ".." }) {
            throw IllegalArgumentException("Invalid download path: $relativePath")
        }
    }


    /**
     * Plays the first downloaded part when the local copy is usable, and streams online otherwise.
     */
    @Synchronized
    fun WatchNow(vDetails: JSONObject?) {
        try {
            catalog_published_id = if(vDetails!!.has("catalog_publish_id") && vDetails.getString(
                    "catalog_publish_id"
                ).isNotEmpty()){
                    vDetails.getString("catalog_publish_id")
            } else{
                "0"
            }

            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                requireActivity() as Context, catalog_published_id
            )
            parceableIntentClass = ParceableIntentClass(vDetails.toString(), "0")
            // An empty part list goes straight to online playback.
            if (Video_PLayList.size > 0) {
                val s = Gson().toJson(Video_PLayList[0], MarkToDownload::class.java)
                // "videotype" may be stored as a JSON string or as a nested object, so both forms
                // are parsed into the same object.
                val innerObject_Json = JSONObject(s).let {
                    val Videotypejsonparse = it["videotype"]
                    if (Videotypejsonparse is String) {
                        JSONObject(it.getString("videotype"))
                    } else {
                        it.getJSONObject("videotype")
                    }
                }
                var filename = innerObject_Json.getString("name_of_fragment")
                if (filename.contains(",")) {
                    filename = filename.split(",").toTypedArray()[0]
                } else {
                    filename = innerObject_Json.getString("name_of_fragment")
                }
                var App_Path = JSONObject(s).getString("filefolderpath")

                // filename was already cut at its first comma above, so this check never matches
                // and App_Path stays the stored folder path.
                if (filename.contains(",")) {
                    val dummy_folder_first_part = filename.split(",").toTypedArray()[1]
                    val dummy_folder_second_part = filename.split(",").toTypedArray()[0]
                    App_Path =
                        JSONObject(s).getString("filefolderpath")
                            .replace(dummy_folder_first_part, dummy_folder_second_part)


                }
                val deviceUniqueID = GlobalMethod.getDeviceUniqueID(requireContext())

                params["device_id"] = deviceUniqueID

                var downloadAvailable = 0.0f

                // Whether the local copy is complete
                var percentage_download = false
                if (JSONObject(s).has("percentage_download") && !TextUtils.isEmpty(
                        JSONObject(s).getString("percentage_download")
                    ) && JSONObject(s).getString("percentage_download").isNotEmpty()
                ) {
                    downloadAvailable =
                        JSONObject(s).getString("percentage_download").toFloat()
                    // Complete means strictly above 99, so 99.5 counts and exactly 99 does not.
                    percentage_download = downloadAvailable > 99.0f
                }

                val method = innerObject_Json.getString("method")
                when (method) {
                    "old" -> {

                        // Whether enough of the local copy is there to start playing it
                        var partly_downloaded = false
                        if (JSONObject(s).has("percentage_download") && !TextUtils.isEmpty(
                                JSONObject(s).getString("percentage_download")
                            ) && JSONObject(s).getString("percentage_download").isNotEmpty()
                        ) {
                            downloadAvailable =
                                JSONObject(s).getString("percentage_download").toFloat()
                            // Playback from the local copy needs strictly more than 4 percent;
                            // with 4.0 or a missing value the title is streamed.
                            partly_downloaded = downloadAvailable > 4.0f
                        }



                        val fileOne = File(App_Path)
                        // A file of 4 bytes or less is treated as missing.
                        if (fileOne.exists() && fileOne.length() > 4) {
                            if (percentage_download) {
                                PlayTheVideo(App_Path, false)
                            } else {
                                // In a streaming zone a partial local copy is never played; only a
                                // complete one is.
                                if (!ValidateConnectionUtils.isStreamingZone(requireContext())) {
                                    if (partly_downloaded) {
                                        PlayTheVideo(App_Path, false)
                                    } else {
                                        WatchNow_Online(vDetails)
                                    }
                                } else {
                                    WatchNow_Online(vDetails)
                                }
                            }
                        } else {
                            // With no usable local file but more than 4 percent recorded, the main
                            // file is fetched again instead of playing.
                            if (partly_downloaded) {
                                downloadIfMainFileIsnotDownloaded(vDetails)
                            } else {
                                WatchNow_Online(vDetails)
                            }
                        }
                    }
                    "new" -> {
                        // The "new" method only plays a local copy when it is complete; anything
                        // less is streamed.
                        if (percentage_download) {
                            PlayTheVideo(App_Path, false)
                        } else {
                            WatchNow_Online(vDetails)
                        }
                    }
                    else -> {
                        WatchNow_Online(vDetails)
                    }
                }

            } else {
                WatchNow_Online(vDetails)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    @Synchronized
    fun WatchNow_Online(jsonObjectMeta: JSONObject?) {
        (binding as VideoDetailsBinding).linePosterView.shareRatingView.visibility = View.VISIBLE
        (binding as VideoDetailsBinding).linePosterView.ratingbanner.visibility = View.VISIBLE

        // videoUrl is whatever was last stored in this field, and PlayTheVideo sets it, so after a
        // local play it still holds that local path.
        PlayTheVideo(videoUrl, false)
    }


    @Synchronized
    fun playTrailer(vDetails: JSONObject?) {
        try {
            frontPath = GlobalMethod.getUrlToDownload()

            // Only a relative trailer path is prefixed with the download base; a null, empty or
            // "http" URL is passed on unchanged.
            if (videoUrl != null && videoUrl!!.isNotEmpty() && !videoUrl!!.startsWith("http")) {
                videoUrl = frontPath + vDetails!!.getString("trailers")
            }
            // The trailer gets its own parcel built from vDetails, leaving parceableIntentClass
            // untouched for the main video.
            val trailerIntentData = ParceableIntentClass(vDetails.toString(), "0")
            val innerIntent = Intent(requireActivity() as Context, PlayBackActivity::class.java)
            innerIntent.putExtra("playback_click_type", "Trailer")
            innerIntent.putExtra("playback_url", videoUrl)
            innerIntent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            bundle.putParcelable("jsonparcedata", trailerIntentData)
            innerIntent.putExtra("bundle", bundle)
            // Request code 111 is shared with PlayTheVideo, so the result handler cannot tell a
            // trailer from a main video by the code alone.
            requireActivity().startActivityForResult(innerIntent, 111)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    @Synchronized
    fun PlayTheVideo(videoUrl_v: String?, isTrailer: Boolean) {
        try {
            // The URL is kept in the field, so later calls to WatchNow_Online replay this same
            // URL.
            videoUrl = videoUrl_v
            val innerIntent = Intent(requireActivity() as Context, PlayBackActivity::class.java)
            innerIntent.putExtra("playback_click_type", PlayBack_action)
            innerIntent.putExtra("playback_url", videoUrl)
            innerIntent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            // parceableIntentClass is set by WatchNow; it is null if the video is played before
            // WatchNow has run.
            bundle.putParcelable("jsonparcedata", parceableIntentClass)
            innerIntent.putExtra("bundle", bundle)
            requireActivity().startActivityForResult(innerIntent, 111)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // The inner catch keeps one failed cleanup step, such as unregistering a receiver that
            // was never registered, from skipping the steps after it.
            try {
                compositeDisposable.clear()
                if (nDialog != null) {
                    nDialog!!.dismiss()
                    nDialog = null
                }
                if (serverReponseThread != null) {
                    serverReponseThread!!.interrupt()
                }
                serverReponseThread = null
                requireContext().unregisterReceiver(mYourBroadcastReceiver)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } finally {
            Runtime.getRuntime().gc()
            System.gc()
            // With fileTempPath still null, File(null) throws a NullPointerException here that is
            // not caught inside onDestroy.
            val file = File(fileTempPath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

}
