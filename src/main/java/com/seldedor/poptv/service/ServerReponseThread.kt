/*
 * Runs one background job picked by an integer request code. Some codes delete expired or stored
 * files and database rows, one stores a title for download, and others post a request whose reply
 * is parsed and returned as a Message. The constructor copies the caller's map into params and
 * checks the network once, so both are fixed before run() starts. Network codes go through
 * onRequest, which enqueues an OkHttp call and sends the reply to setCallback on success or to
 * setDefaultData on failure, chosen by a type string. Results reach the caller only through
 * mActionHandler, and the companion functions write server and season rows without using any
 * thread state.
 */
package com.seldedor.poptv.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.TrafficStats
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.seldedor.poptv.Interface.AppExecutor
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.WorkManagerClass.CacheImageWorker
import com.seldedor.poptv.WorkManagerClass.DeleteFileInBackgroundWorker
import com.seldedor.poptv.data.model.Server
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import poptv.library.custom.drm.PoptvDecryptor

class ServerReponseThread : Thread {
    var retryAgaincounter: Int
    var activity: Activity? = null
    /**
     * Set once at construction. When it is false, request 5111 sends nothing and the episode
     * branch of setCallback skips image caching.
     */
    var isConnected = true
    /**
     * Its meaning depends on requestCode: JSON text of a title for 112, an endpoint path for 5017,
     * and a folder name under .poptv for 1119.
     */
    var getStringValue: String? = null
    var singletonMethod: SingletonMethod? = null
    /**
     * A private copy of the caller's map, so removing the "API" key in 5015 and 5143 leaves the
     * caller's map unchanged and keeps the endpoint name out of the request body.
     */
    var params: HashMap<String, String> = HashMap()
    @JvmField
    var mActionHandler: Handler? = null
    /**
     * Selects the branch in run(). Codes with no branch only interrupt the thread.
     */
    var requestCode: Int

    constructor(activity: Activity?, values: String?, actionHandler: Handler?, returnData: SingletonMethod?, requestCode: Int) {
        retryAgaincounter = 0
        getStringValue = values
        singletonMethod = returnData // singleton method is basically used for passing the hashmap or reference
        this.singletonMethod = returnData
        mActionHandler = actionHandler
        this.activity = activity
        this.requestCode = requestCode
        // The copy happens only when returnData and its map are non-null. Otherwise params stays
        // empty, and request 5122 then goes to interrupt() because follow_id is missing.
        if (returnData != null && returnData.getHMap() != null && params != null) params.putAll(singletonMethod!!.getHMap())
        // Sampled when the object is built, not when run() starts, so it reflects the network
        // state at that earlier moment.
        isConnected = GlobalMethod.isNetworkAvailable(POPTVApplication.appContext!!)
    }

    override fun run() {
        try {
            // Clears any TrafficStats tag left on this thread, so its socket traffic is not
            // counted under an earlier tag.
            TrafficStats.clearThreadStatsTag()
            // Only request 5111 uses this map, which keeps its single version field apart from
            // params.
            val map = HashMap<String, String>()
            when (requestCode) {
                // store the selected title and mark it for download
                112 -> try {
                    // Malformed JSON throws here and is caught by this branch's own catch. Only
                    // titles with a non-null content_play_info go on to the watch table and the
                    // download setup.
                    val singleMovieItemString = JSONObject(getStringValue!!)
                    if (singleMovieItemString.has("content_play_info") && !singleMovieItemString.isNull("content_play_info")) {
                        GlobalMethod.setInWatchtable(singleMovieItemString, "0")
                        // Launches a coroutine, so run() can finish before the database inserts
                        // are done.
                        initiateForDownload(singleMovieItemString)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Request 1116 does nothing.
                1116 -> {
                }
                // remove expired collections and clear their files in the background
                1123 -> {
                    // Expired collections are removed as of the current date before the worker is
                    // queued. The worker waits for a connected network, and its tag
                    // "respective_date" tells it apart from the "all_clear" job queued by 5136.
                    ControlDBHelper.getExpiredCollectionNDeletes(GlobalMethod.getDate())
                    val deleteToWorkRequest: WorkRequest = OneTimeWorkRequest.Builder(DeleteFileInBackgroundWorker::class.java).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).addTag("respective_date").build()
                    WorkManager.getInstance(POPTVApplication.appContext!!).enqueue(deleteToWorkRequest)
                }
                5015 -> try {
                    // The endpoint comes from the "API" entry. If that entry is missing or empty,
                    // nothing is sent and the handler gets no message.
                    val apiCall_1 = params["API"]
                    if (!TextUtils.isEmpty(apiCall_1)) {
                        params.remove("API")
                        onRequest(apiCall_1!!, params, "home_category")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Neither setCallback nor setDefaultData has a "subscription" branch, so the reply
                // is read and no Message is posted.
                5017 -> onRequest(getStringValue!!, params, "subscription")
                5111 -> try {
                    if (isConnected) {
                        map.clear()
                        // The "" + prefix turns the version value into a String for the form map.
                        // The "update_catalog" type also has no branch in either callback method.
                        map["version"] = "" + GlobalMethod.appp_name_version(POPTVApplication.appContext!!)
                        onRequest("cataloginfo", map, "update_catalog")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A follow request is sent only when follow_id is present, and its result comes
                // back as message 5122.
                5122 -> if (params != null && params.containsKey("follow_id")) {
                    onRequest("followingfriend", params, "FOLLOW_UNFOLLOW")
                } else interrupt()
                5136 -> {
                    ControlDBHelper.getExpiredCollectionNDeletes(GlobalMethod.getDate())
                    val deleteToWorkRequest: WorkRequest = OneTimeWorkRequest.Builder(DeleteFileInBackgroundWorker::class.java).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).addTag("all_clear").build()
                    WorkManager.getInstance(POPTVApplication.appContext!!).enqueue(deleteToWorkRequest)
                }
                5143 -> try {
                    if (params.containsKey("API") && !TextUtils.isEmpty(params["API"])) {
                        val apiCall_2 = params["API"]
                        params.remove("API")
                        onRequest(apiCall_2!!, params, "movie_home")
                    } else {
                        // With no endpoint, the unchanged singletonMethod is still posted as 5143,
                        // so the caller gets a reply on this path too.
                        mActionHandler!!.obtainMessage(5143, singletonMethod).sendToTarget()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                1118 -> interrupt()
                // delete the stored media folder of a single title
                1119 -> AppExecutor.getInstance().diskIO().execute {
                    try {
                        // The path is the stored root plus "/.poptv/" plus the title folder. For
                        // example, root "/sdcard/x" and value "123" give "/sdcard/x/.poptv/123".
                        val completePath = UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext!!, POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.poptv/" + getStringValue
                        val file = File(completePath)
                        if (file.exists()) ControlDBHelper.deleteDir(file)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // delete all cached and stored data
                1120 -> AppExecutor.getInstance().diskIO().execute {
                    try {
                        run {
                            val tempDirectory1 = File(Constants.SDCARD_CACHES_PATH)
                            if (tempDirectory1.exists()) ControlDBHelper.deleteDir(tempDirectory1)
                            val TempDir = File(UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext!!, POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.poptv/")
                            if (TempDir.exists()) ControlDBHelper.deleteDir(TempDir)
                            //delete poptv data
                        }
                        run {
                            val storagemetadata = File(UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext!!, POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.metadata/")
                            if (storagemetadata.exists()) ControlDBHelper.deleteDir(storagemetadata)
                            // delete metadata from .metadata folder
                        }
                        ControlDBHelper.clearSpecificTable(POPTVApplication.appContext!!, "MarkToDownload")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> interrupt()
            }
        } catch (ex: OutOfMemoryError) {
            // OutOfMemoryError is caught as well as Exception, and both end with the thread
            // interrupted.
            ex.stackTrace
            interrupt()
        } catch (ex: Exception) {
            ex.stackTrace
            interrupt()
        }
    }

    /**
     * The body is built from prame_params, which is also passed on to the response and failure
     * handlers.
     */
    fun onRequest(url: String, prame_params: HashMap<String, String>, types: String) {
        try {
            // A null Call means nothing is sent, and neither callback runs, so the caller gets no
            // message.
            val call = NetworkClassHandler.createRequestBody(url, prame_params)
            if (call != null) {
                // Wraps the OkHttp enqueue for performance tracing. Both callbacks run on an
                // OkHttp worker thread.
                FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // A network failure gets the same fallback as a bad reply, keyed by the
                        // same type string.
                        setDefaultData(url, types, prame_params)
                        e.printStackTrace()
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        // A reply with no body is ignored: neither setCallback nor setDefaultData
                        // runs.
                        val decryptresponseBody = response.body
                        if (decryptresponseBody != null) {
                            // string() reads the whole body into memory before any parsing.
                            val response_clearText = decryptresponseBody.string()
                            try {
                                // Any exception thrown while handling the reply, such as a
                                // JSONException from non-JSON text, falls through to
                                // setDefaultData.
                                setCallback(types, url, response_clearText, prame_params)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                setDefaultData(url, types, prame_params)
                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the OkHttp callback thread, not on this thread. A parse error in the
     * FOLLOW_UNFOLLOW, home_category and movie_home branches is not caught here but by the
     * caller in onResponse.
     */
    fun setCallback(types: String, url: String, response_clearText: String, prame_params: HashMap<String, String>) {
        when (types) {
            "episode_fetch_all" -> try {
                val obj_json = JSONObject(response_clearText)
                if (obj_json.has("episodes") && !obj_json.isNull("episodes")) {
                    // Expects episodes.data to be an array. A missing key throws and is caught
                    // below, and an empty array posts no message.
                    val totalEpisodeArray = obj_json.getJSONObject("episodes").getJSONArray("data")
                    if (totalEpisodeArray.length() > 0) {
                        if (isConnected) { //store in cache
                            // Each episode object is passed to the image cache before the result
                            // is posted.
                            for (i in 0 until totalEpisodeArray.length()) {
                                val episodeItemref = totalEpisodeArray.getJSONObject(i)
                                CacheImageWorker.writeImageIncache(episodeItemref, "episode")
                            }
                        }
                        // Sends the whole reply together with this thread's params, not
                        // prame_params.
                        setEpisodeItems(obj_json, mActionHandler, params)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "FOLLOW_UNFOLLOW" -> {
                val obj_json = JSONObject(response_clearText)
                // Success stores the reply text. The failure path sets response to null, so a
                // receiver of 5122 can tell the two cases apart by that field.
                singletonMethod!!.response = obj_json.toString()
                if (mActionHandler != null) {
                    val messagetoSend = mActionHandler!!.obtainMessage(5122, singletonMethod)
                    messagetoSend?.sendToTarget()
                }
            }
            "home_category" -> {
                val obj_json = JSONObject(response_clearText)
                // setDefaultData has no home_category branch, so a failed home request posts
                // nothing.
                singletonMethod!!.setJsonObject(obj_json)
                mActionHandler!!.obtainMessage(5015, singletonMethod).sendToTarget()
            }
            "movie_home" -> {
                val obj_json = JSONObject(response_clearText)
                // Success posts the parsed object. Failure posts 5143 with a null object, so the
                // receiver must check for null.
                singletonMethod!!.setJsonObject(obj_json)
                mActionHandler!!.obtainMessage(5143, singletonMethod).sendToTarget()
            }
        }
    }

    /**
     * Fallback for a network failure or a reply that could not be handled. Types with no branch
     * here do nothing.
     */
    fun setDefaultData(url: String, types: String, prame_params: HashMap<String, String>) {
        when (types) {
            "FOLLOW_UNFOLLOW" -> {
                // This branch posts only when both the holder and the handler exist, whereas the
                // movie_home branch uses !! and throws if either one is null.
                if (singletonMethod != null && mActionHandler != null) {
                    singletonMethod!!.response = null
                    if (mActionHandler != null) {
                        val messagetoSend = mActionHandler!!.obtainMessage(5122, singletonMethod)
                        messagetoSend?.sendToTarget()
                    }
                }
            }
            "movie_home" -> {
                singletonMethod!!.setJsonObject(null)
                mActionHandler!!.obtainMessage(5143, singletonMethod).sendToTarget()
            }
            "feature" -> {
                // sending the broadcast to refresh the featured list fragment
                val intent = Intent("com.seldedor.poptv.fragements.home")
                // The receiver is told to refresh the featured list. The message extra carries no
                // text.
                intent.putExtra("action", "refresh_featured_list")
                intent.putExtra("message", "")
                POPTVApplication.appContext!!.sendBroadcast(intent)
            }
        }
    }

    /**
     * Runs on the IO dispatcher in a new scope that is not tied to any lifecycle. If server_json
     * is non-empty, it inserts the library row first and the MarkToDownload row second, then posts
     * 1383 with the original JSON. Otherwise it posts 1384 with an error string, but only when an
     * activity is available. If no activity is available, no message is sent.
     */
    fun initiateForDownload(titleSelectedforDownload: JSONObject) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val libraryData = ControlDBHelper.createModelClassForHome(titleSelectedforDownload)
                // If no model can be built, !! throws here, the catch below handles it, and no
                // message is posted.
                libraryData!!.section = "HOME"
                if (!TextUtils.isEmpty(libraryData.server_json)) {
                    //insert in -- library table first
                    POPTVApplication.getControlDBInstance()!!.insertExecuterBackground(libraryData)
                    val dataToMark = ControlDBHelper.createModelClassFormMarkToDownload(titleSelectedforDownload)
                    POPTVApplication.getControlDBInstance()!!.insertExecuterBackground(dataToMark)
                    if (mActionHandler != null) {
                        val messagetoSend = mActionHandler!!.obtainMessage(1383, titleSelectedforDownload)
                        messagetoSend?.sendToTarget()
                    }

                } else {
                    if (POPTVApplication.actviity != null && mActionHandler != null) if (mActionHandler != null) {
                        val messagetoSend = mActionHandler!!
                                .obtainMessage(1384, POPTVApplication.actviity!!.getResources().getString(R.string.some_error_occuered))
                        messagetoSend?.sendToTarget()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun setEpisodeItems(receivedData: JSONObject?, mActionHandler: Handler?, params: HashMap<String, String>) {
        try {
            val singletonMethod = SingletonMethod()
            singletonMethod.setHMap(params)
            singletonMethod.setJSONObject(receivedData)
            mActionHandler!!.obtainMessage(1392, singletonMethod).sendToTarget()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun insertInSERVERTable(context: Context, json: Any) {
            // The safe call skips both the conversion and the insert when there is no database
            // instance.
            POPTVApplication.getControlDBInstance()?.insertExecuterBackground(Server.toPoptvServer(context, json))
        }

        @JvmStatic
        fun insertSeasons(json: JSONObject?) {
            // Only objects with a season_id are stored. The stored token is read from secure
            // preferences, Base64-decoded without line wrapping and decrypted under the API alias
            // before the season model is built. Any error along this chain is caught, and the row
            // is skipped.
            if (json != null && json.has("season_id")) {
                try {
                    val seasonData = ControlDBHelper.createModelClassForSeasonData(json,
                            PoptvDecryptor().decrypt_data(POPTVApplication.appContext!!,
                                GlobalMethod.POPTV_ALIASE_API, Base64.decode(
                                    POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(POPTVApplication.appContext!!)
                                        .getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)))
                    POPTVApplication.getControlDBInstance()!!.insertExecuterBackground(seasonData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
