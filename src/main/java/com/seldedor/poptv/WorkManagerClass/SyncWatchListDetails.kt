/*
 * Sends the user's locally stored watch list to the server as a background WorkManager job. doWork
 * checks for a network connection and then calls syncWatchList. syncWatchList builds the request
 * parameters, attaches the stored collection and runs the request synchronously on the worker
 * thread.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences

import java.util.HashMap

import org.json.JSONObject

class SyncWatchListDetails(
    val appContext: Context,
     workerParams: WorkerParameters
):Worker(appContext, workerParams) {

    /**
     * The result is success whether or not the network was available or the request worked, so
     * WorkManager never retries this job.
     */
    override fun doWork(): Result {

        if(GlobalMethod.isNetworkAvailable(appContext))
        {
            syncWatchList()
        }

            // Indicate whether the work finished successfully with the Result
            return Result.success()


    }

    fun syncWatchList(){

        // Kids mode decides the watchlist_type: "poptvkids" for kids mode, otherwise "poptv".
        val isProsperUser =
            UserPreferences.getCurrentSelectedMode(appContext) == PoptvModeSelection.kids.name
        val params: HashMap<String, String> = HashMap();
        params.put("version","${GlobalMethod.appp_name_version(appContext)}");
        params.put("ostype", "android");
        params.put("operation", "snyc");
        params.put("mywatchlist", "1");
        params.put("watchlist_type", if (isProsperUser) "poptvkids" else "poptv");
        val arrayWatchList: JSONObject? = ControlDBHelper.getMyCollection()
        // When no stored collection exists, the request is still sent, just without a "data"
        // field.
        if (arrayWatchList!=null)
        {
            params.put("data",arrayWatchList.toString());
        }

        val call = NetworkClassHandler.createRequestBody(
            "addcollection",
            params
        );
        // createRequestBody can return null, and then nothing is sent.
        if (call != null) {
            // The call runs synchronously under Firebase Performance tracing; its response is not
            // read.
            FirebasePerfOkHttpClient.execute(call);
        }
    }

    companion object{
        @JvmField
        var SYNC_WORKMANAGER="SYNC_WORKMANAGER"
    }

}
