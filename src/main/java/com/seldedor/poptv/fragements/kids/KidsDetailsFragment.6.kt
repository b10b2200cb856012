package com.seldedor.poptv.fragements.kids

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.InsertDownloadService
import com.seldedor.poptv.thindownloadmanager.DefaultRetryPolicy
import com.seldedor.poptv.thindownloadmanager.DownloadRequest
import com.seldedor.poptv.thindownloadmanager.ThinDownloadManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {

    private var bannerImage: String? = null

    private var frontPath: String? = null



    companion object {
        private var clickedID: Int = -1
    }

    private var initAppDiagloue: AppDialog? = null



    var isCancel = false



    @SuppressLint("SuspiciousIndentation")
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        GlobalMethod.write(
            "requestCode:" + requestCode +
                    " , responseCode " + responseCode + " , isRES" + (Activity.RESULT_OK == responseCode)
        )
        when {
            requestCode == 1002 -> {
                // clickedID lives in the companion object, so the item chosen before launching the
                // activity survives this fragment being recreated.
                val hasInitiateWatch = clickedID
                // Any result other than cancel, including RESULT_FIRST_USER, goes on to the watch
                // or download action.
                if (responseCode != Activity.RESULT_CANCELED) {
                    userActionDownloadsWatch(hasInitiateWatch)
                }
            }

            requestCode == 111 -> {
                // Only RESULT_FIRST_USER triggers validation; the 500 ms delay lets the returning
                // screen settle before validateUsers runs on the main thread.
                if (responseCode == Activity.RESULT_FIRST_USER) {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500)
                        //Validate the user
                        validateUsers()

                    }
                }

            }

            requestCode == 1003 -> {
                onBackPressed()
            }

            // The null check on data comes before the request code, so a 1102 result without an
            // Intent matches no branch and neither cancels nor starts playback.
            data != null && requestCode == 1102 -> {
                if (data.getStringExtra("action")
                        .equals("cancel", ignoreCase = true)
                ) {
                    isCancel = true
                } else {
                    //Update session to 1 and start playback!
                    UserPreferences.setUserKeyValuePreferences(
                        requireContext(),
                        "1",
                        "SESSION_FOR_PIN"
                    )
                    userActionDownloadsWatch(clickedID)


                }
            }
        }

    }

    override fun onLowMemory() {
        super.onLowMemory()
        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        System.gc()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Layout is refreshed on configuration change only for large screens; other devices keep
        // their first layout.
        if (GlobalMethod.getisLarge(requireContext())) {

            // A paging adapter is refreshed by redrawing all items, while the list adapter
            // recomputes its own layout.
            if (binding.recyclerView.adapter is HomeItemListPagingDataAdapter) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else {
                (binding.recyclerView.adapter as ListAdapter?)?.onConfigurationChange()
            }
            initAppDiagloue?.onConfigurationChange()
            setBannerImage()

            setBannerImagePoster("$frontPath${bannerImage}", bannerImage)

            val spacing = resources.getDimension(R.dimen._30sdp)
            val res = Math.round(spacing)
            // Bottom padding is 0, so content runs to the bottom edge while the other sides get
            // the 30sdp spacing.
            binding.root.setPadding(res, res, res, 0)
            setCastWeight()
        }
    }

    private fun setCastWeight() {
        // Column weights for the director and cast rows come from dimens
        val tv = TypedValue()
        resources.getValue(R.dimen.detail_cast_left, tv, true)
        val tv1 = TypedValue()
        resources.getValue(R.dimen.detail_cast_right, tv1, true)

        val param = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, tv.float
        )
        val param1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, tv1.float
        )

        // The director and cast rows share the same two param objects, so both rows always split
        // their width in the same ratio.
        binding.directorName.layoutParams = param
        binding.director.layoutParams = param1


        binding.actorName.layoutParams = param
        binding.cast.layoutParams = param1

    }

    /**
     * Returns the id of the main-file request, or 0 when any step throws, so 0 means nothing was
     * queued for this item.
     */
    fun downloadIfMainFileIsnotDownloaded(jsons: JSONObject): Int {

        var downloadID: Int = 0
        try {
            // frontPath is filled lazily from the download base url and is then reused by the
            // banner poster path.
            frontPath =
                if (TextUtils.isEmpty(frontPath)) GlobalMethod.getUrlToDownload() else frontPath

            val videoBitrates = ValidateConnectionUtils
                .getPlabackStreamUrl(
                    jsons
                    , "download"
                )

            // A missing or empty catalog_id falls back to "0", so the path still has a segment
            // there.
            var catalogID = "0"
            if (jsons.has("catalog_id")
                && jsons.getString("catalog_id").isNotEmpty()
            ) {
                catalogID = jsons.getString("catalog_id")
            }



            frontPath =
                if (TextUtils.isEmpty(frontPath)) GlobalMethod.getUrlToDownload() else frontPath



            // The url is frontPath/catalogID/streamCatalogId, for example "<base>/12/34" when
            // catalog_id is "12" and the stream's catalog_id is "34".
            val downloadPath = "$frontPath/" +
                    catalogID + "/" + videoBitrates.getString("catalog_id")

            var downLoadUrl = ""
            var downLoadDestination = ""

            var downLoadUrl1 = ""
            var downLoadDestination1 = ""

            // When "method" is absent or is neither "old" nor "new", the url and destination stay
            // empty and the request is built from empty strings.
            if (videoBitrates.has("method")) {
                val hasMET = videoBitrates.getString("method")
                if (hasMET == "old") {
                    val file = videoBitrates.getString("name_of_fragment")
                    // Trimming drops every char up to space, including control characters, so a
                    // fragment name with a stray newline still forms a valid path.
                    val modifed = file.trim { it <= ' ' }
                    // For "old", a fragment list like "a.ts,b.ts" yields only "a.ts"; a name
                    // without a comma is used whole after trimming.
                    val splitFile = modifed.split(",")
                    var fileName = modifed
                    if (modifed.contains(","))
                        fileName = splitFile[0]

                    downLoadUrl = "$downloadPath/$fileName"
                    val httpSourcePath =
                        catalogID + "/" + videoBitrates.getString("catalog_id")
                    val destFolder = InsertDownloadService.createDirIfNotExists(
                        UserPreferences.getUserKeyValuePreferences(
                            requireContext(),
                            POPTVApplication.SDCARD_INTERNALPATH_KEY
                        ),
                        ".poptv/$httpSourcePath"
                    )

                    downLoadDestination = "$destFolder/$fileName"


                    if (videoBitrates.has("name_of_key") &&
                        !videoBitrates.isNull("name_of_key") &&
                        !TextUtils.isEmpty(videoBitrates.getString("name_of_key"))
                    ) {
                        val fileNamekey = videoBitrates.getString("name_of_key")
                        val modifedkey = fileNamekey.trim { it <= ' ' }
                        downLoadUrl1 = "$downloadPath/$modifedkey"
                        downLoadDestination1 = "$destFolder/$modifedkey"

                    }


                } else if (hasMET == "new") {

                    val httpSourcePath =
                        catalogID + "/" + videoBitrates.getString("catalog_id")

                    val destFolder = InsertDownloadService.createDirIfNotExists(
                        UserPreferences.getUserKeyValuePreferences(
                            requireContext(),
                            POPTVApplication.SDCARD_INTERNALPATH_KEY
                        ),
                        ".poptv/$httpSourcePath"
                    )

                    val file = videoBitrates.getString("name_of_fragment")
                    val modifed = file.trim { it <= ' ' }
                    val fileName = modifed
                    downLoadUrl = "$downloadPath/$fileName"

                    downLoadDestination = "$destFolder/$modifed"

                }
            }

            //clean if exisit
            File(downLoadDestination).let {
                if (it.exists()) {
                    it.delete()
                }
            }


            val downloadRequest = ThinDownloadManager()

            val priority = DownloadRequest.Priority.HIGH
            val destinationUri = Uri.parse(downLoadDestination)
            // A key file is queued only when "name_of_key" was present, not null and not empty,
            // which the "old" method branch alone can set.
            if (!TextUtils.isEmpty(downLoadUrl1)) {

                //clean if exisit
                File(downLoadDestination1).let {
                    if (it.exists()) {
                        it.delete()
                    }
                }


                val destinationUri1 = Uri.parse(downLoadDestination1)
                downloadRequest.add(
                    DownloadRequest(Uri.parse(downLoadUrl1))
                        .setDestinationURI(destinationUri1)
                        .setPriority(DownloadRequest.Priority.HIGH)
                        .setRetryPolicy(DefaultRetryPolicy())
                )

            }
            // The main file is added after the key file, and only it carries the status listener
            // and the destination as download context.
            downloadID = downloadRequest.add(DownloadRequest(Uri.parse(downLoadUrl))
                .setDestinationURI(destinationUri)
                .setPriority(priority)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDownloadContext(downLoadDestination)
                .setStatusListener(M3U8DownloadStatusListenerV1())
            )


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return downloadID
    }

}
