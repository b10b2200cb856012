/*
 * Prefetches the home catalog in the background. WorkManager calls doWork, which runs
 * cacheHomeCategory only when NetworkState reports a connection and enough uplink bandwidth.
 * cacheHomeCategory makes one blocking "cataloginfo" request and passes the raw body to
 * cacheDetailsRepsonse. That method parses publish_content.data and, if enough disk is free, walks
 * the entries on an IO coroutine, caching images and issuing one detail request per
 * catalog_publish_id. POPTVApplication.mTitleCachedAlready is shared by all of this and keeps a
 * publish id from being requested twice while it stays in the map.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApiRequestInBgWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

    var isConnected = true

    val TAG = ApiRequestInBgWorker::class.java.simpleName

    /**
     * doWork runs on WorkManager's background executor, so the blocking execute() below does not
     * touch the main thread. The coroutine launched in cacheDetailsRepsonse can still be running
     * after success is returned.
     */
    override fun doWork(): Result {
        // Only prefetch the home catalog on a connected, reasonably fast link
        if (NetworkState.isNetworkConnected && NetworkState.linkUpBandwidth > 1024) {
            cacheHomeCategory()
        }
        // Success is also reported when the checks skip the prefetch, so a skipped run is not
        // retried. Only an exception thrown out of cacheHomeCategory ends the work another way.
        return Result.success()
    }

    /**
     * Posts the app version to "cataloginfo" and reads the response synchronously. If
     * createRequestBody returns null or the response has no body, body!! throws out of doWork
     * instead of skipping quietly.
     */
    fun cacheHomeCategory() {
        var apiUrl = "cataloginfo"
        var version = ""
        val postData = HashMap<String, String>()
        postData.clear()
        // POPTVApplication.appContext must already be set, or the !! throws before any request is
        // built.
        version = "" + GlobalMethod.appp_name_version(POPTVApplication.appContext!!)
        postData["version"] = version
        val client = NetworkClassHandler.createRequestBody(apiUrl, postData)


        val response = client?.execute()

        val body = response?.body
        // string() reads the whole body into memory before any parsing starts.
        cacheDetailsRepsonse(body!!.string())


    }

    /**
     * A null input returns at once. Malformed JSON, or publish_content without a "data" array,
     * throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun cacheDetailsRepsonse(response_clearText: String?) {

        if (response_clearText == null)
            return
        val response_obj = JSONObject(response_clearText);
        var jsonPublishArray: JSONArray? = null
        // Only publish_content.data is used. A response without publish_content returns without
        // caching anything.
        if (response_obj.has("publish_content")) {
            jsonPublishArray = response_obj.getJSONObject("publish_content").getJSONArray(
                    "data")
        } else
            return

        if (jsonPublishArray == null)
            return
        if (jsonPublishArray!!.length() > 0) {
            // The free-space check runs against the path stored under SDCARD_INTERNALPATH_KEY, not
            // the cache directory itself.
            val path = UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext!!,
                    POPTVApplication.SDCARD_INTERNALPATH_KEY)
            val internalSize = File(path).freeSpace
            // Integer division truncates to whole GiB. For example, 3758096384 free bytes gives 3
            // and passes, but 1.9 GiB gives 1, which fails "> 1". So at least 2 GiB must be free.
            val freeSize = internalSize / 1024 / 1024 / 1024
            Log.d("freeBytesmemoryspace", "" + freeSize)
            if (freeSize > 1) {

                // Fire-and-forget scope: nothing cancels or awaits it. The handler only logs, so
                // the first exception (a missing key, or a failure in onRequest) stops all
                // remaining entries.
                CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e ->
                    Log.e(TAG, "Catalog prefetch stopped", e)
                }) {
                    for (i in 0 until jsonPublishArray!!.length()) {
                        val json_obj = jsonPublishArray!!.getJSONObject(i)

                        // Entries with a non-null catalog_detail are category rows, handled by
                        // style. Any other entry is treated as a single title in the else branch.
                        if (json_obj.has("catalog_detail") && !json_obj.isNull(
                                        "catalog_detail")) {

                            GlobalMethod.write("Details: category_style: " + json_obj.getString(
                                    "category_style") + " , category_name: " + json_obj.getString(
                                    "category_name"))
                            // Style "1" nests two levels (category → sub-rows → titles) and "0"
                            // lists titles directly. Any other style value is ignored.
                            when (json_obj.getString("category_style")) {
                                "1" -> {

                                    val detailsAraay = json_obj.getJSONObject("catalog_detail")
                                            .getJSONArray("data")
                                    if (detailsAraay.length() > 0) {
                                        for (j in 0 until detailsAraay.length()) {
                                            // Each sub-row in style "1" carries its own
                                            // catalog_detail.data array of titles.
                                            val singleJson_obj = detailsAraay.getJSONObject(j)
                                                    .getJSONObject("catalog_detail")
                                                    .getJSONArray("data")
                                            for (k in 0 until singleJson_obj.length()) {
                                                val singleObj = singleJson_obj.getJSONObject(k)
                                                // Images are cached for every title, even ones whose
                                                // details were already requested.
                                                CacheImageWorker.writeImageIncache(singleObj,
                                                        "image")
                                                // The id is recorded before the request is sent. A
                                                // failed request therefore still counts as cached
                                                // and is not requested again while the map holds it.
                                                if (singleObj.has("catalog_publish_id") && !POPTVApplication.mTitleCachedAlready.containsKey(
                                                                singleObj.getString("catalog_publish_id"))) {
                                                    POPTVApplication.mTitleCachedAlready.put(
                                                            singleObj.getString("catalog_publish_id"),
                                                            singleObj.getString("titleID"))
                                                    val postData = HashMap<String, String>()
                                                    postData["titleID"] = singleObj.getString(
                                                            "titleID")
                                                    postData["catalog_publish_id"] =
                                                            singleObj.getString(
                                                                    "catalog_publish_id")
                                                    postData["season_id"] =
                                                            singleObj.getString("season_id")
                                                    val request_url =
                                                            singleObj.getString("catalog_info")
                                                    // Sends the title's own catalog_info URL with the
                                                    // titleID, catalog_publish_id and season_id gathered
                                                    // above.
                                                    CacheHelper.onRequest(request_url, postData,
                                                            6137)

                                                }
                                            }


                                        }
                                    }

                                }
                                "0" -> {

                                    val detailsAraay = json_obj.getJSONObject("catalog_detail")
                                            .getJSONArray("data")
                                    if (detailsAraay.length() > 0) {
                                        for (j in 0 until detailsAraay.length()) {
                                            // Style "0": each element of catalog_detail.data is
                                            // itself a title and goes through the same image-cache
                                            // and dedupe steps as style "1".
                                            val singleObj = detailsAraay.getJSONObject(j)
                                            CacheImageWorker.writeImageIncache(singleObj,
                                                    "image")
                                            if (singleObj.has("catalog_publish_id") && !POPTVApplication.mTitleCachedAlready.containsKey(
                                                            singleObj.getString("catalog_publish_id"))) {
                                                POPTVApplication.mTitleCachedAlready.put(
                                                        singleObj.getString("catalog_publish_id"),
                                                        singleObj.getString("titleID"))
                                                val postData = HashMap<String, String>()
                                                postData["titleID"] = singleObj.getString(
                                                        "titleID")
                                                postData["catalog_publish_id"] =
                                                        singleObj.getString(
                                                                "catalog_publish_id")
                                                postData["season_id"] =
                                                        singleObj.getString("season_id")
                                                val request_url =
                                                        singleObj.getString("catalog_info")
                                                CacheHelper.onRequest(request_url, postData,
                                                        6137)
                                            }

                                        }
                                    }


                                }
                            }
                        } else if (json_obj.has("catalog_publish_id") && !POPTVApplication.mTitleCachedAlready.containsKey(
                                        json_obj.getString("catalog_publish_id"))) {

                            // Here the entry itself is the title. Unlike the styled branches, no
                            // image is cached for it.
                            val postData = HashMap<String, String>()
                            postData["titleID"] = json_obj.getString("titleID")
                            postData["catalog_publish_id"] =
                                    json_obj.getString("catalog_publish_id")
                            postData["season_id"] = json_obj.getString(
                                    "season_id")
                            // This branch marks the id only after reading all fields. A missing
                            // titleID or season_id therefore throws before the id is recorded.
                            POPTVApplication.mTitleCachedAlready.put(
                                    json_obj.getString("catalog_publish_id"),
                                    json_obj.getString("titleID"))
                            val request_url = json_obj.getString("catalog_info")
                            CacheHelper.onRequest(request_url, postData,
                                    6137)

                        }


                    }
                }

            }
        }

        return


    }


}
