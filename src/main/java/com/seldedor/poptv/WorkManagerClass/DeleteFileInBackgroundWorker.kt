/*
 * Removes downloaded video folders for rows marked in MarkToDownload and then cleans up the
 * related database records. The worker's doWork picks the rows: every marked title when the work
 * carries the "all_clear" tag, otherwise only rows whose deletion date has passed. It hands them
 * to clearFileNResetDatabase, which deletes each row's folder on storage and gathers three
 * comma-joined id lists. Those lists then drive the ControlDBHelper and DAO cleanup calls. The
 * database is opened first, so the later DAO and ControlDBHelper calls have it available.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import java.io.File
import org.json.JSONObject

class DeleteFileInBackgroundWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * Always returns success. Exceptions are caught only in the all_clear branch, so a failure in
     * the expiry branch escapes this method instead.
     */
    override fun doWork(): Result {
        Log.d("ALL_EXPIRED_FILES", "" + tags)
        // Opened before any query here and before the cleanup that clearFileNResetDatabase runs.
        ControlDBHelper.openDatabase()

        // The "all_clear" tag removes every marked download, otherwise only the expired ones are removed
        if (tags.contains("all_clear")) {
            var mMarkToDownload: MutableList<MarkToDownload> = ArrayList()
            try {
                val dbHelper = POPTVApplication.dbHelper
                val mMarkToDownload = dbHelper!!.poptvQueryDao().getMarkedTitleOderByID()
                clearFileNResetDatabase(mMarkToDownload)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Log.d("ALL_EXPIRED_FILES", "DELETE_ALL_EXPIRED_FILES")

            // Selects rows whose date_of_deletion, reduced to its date part, is on or before the
            // value from GlobalMethod.getDate(), so items due today are included.
            val qs = "SELECT * FROM MarkToDownload WHERE date(date_of_deletion) <= '" + GlobalMethod.getDate() + "'"
            val query = SimpleSQLiteQuery(qs)

            val dbHelper = POPTVApplication.dbHelper
            val mMarkToDownload: MutableList<MarkToDownload> = dbHelper!!.poptvQueryDao().getTitleExpiryDownload(query)
            clearFileNResetDatabase(mMarkToDownload)
        }

        return Result.success()
    }

    companion object {
        /**
         * File deletion runs row by row, while database cleanup runs once at the end with the
         * joined ids. An empty list skips the loop, and the finally block then does nothing
         * because all id strings stay blank.
         */
        fun clearFileNResetDatabase(mMarkToDownload: MutableList<MarkToDownload>) {
            var clearTitleIds = ""
            var resetTitleIds = ""
            var resetSeaionIds = ""
            try {
                if (mMarkToDownload.size > 0) {
                    val size = mMarkToDownload.size
                    for (j in 0 until size) {
                        // The per-row try lets a bad row, for example malformed videotype JSON, be
                        // skipped while later rows are still processed.
                        try {
                            val mt = mMarkToDownload[j]

                            // Ids are prepended and checked against the comma-separated entries, so
                            // each id is added once; the list stays comma-joined, like "7,3".
                            if (!mt.titleID?.let { resetTitleIds.split(",").contains(it) }!!) resetTitleIds = if (resetTitleIds.isNotEmpty()) mt.titleID + "," + resetTitleIds else mt.titleID.toString()
                            if (!mt.season_id?.let { resetSeaionIds.split(",").contains(it) }!!) resetSeaionIds = if (resetSeaionIds.isNotEmpty()) mt.season_id + "," + resetSeaionIds else mt.season_id.toString()
                            if (!mt.catalog_publish_id?.let { clearTitleIds.split(",").contains(it) }!!) clearTitleIds = if (clearTitleIds.isNotEmpty()) mt.catalog_publish_id + "," + clearTitleIds else mt.catalog_publish_id.toString()
                            if (mt.videotype != null) {
                                val jsonObect = JSONObject(mt.videotype)
                                var filepath = ""
                                // Builds the folder path from the JSON. With parent_catalog_id 12
                                // and catalog_id 34 the path is "12/34". When catalog_id is absent
                                // or null it is just "12".
                                if(jsonObect.isNull("catalog_id") || !jsonObect.has("catalog_id")) filepath = jsonObect.getString("parent_catalog_id") else filepath = jsonObect.getString("parent_catalog_id") +"/" + jsonObect.getString("catalog_id")

                                // Joins the stored storage-root preference, the ".poptv" folder
                                // and the path, giving for example "<root>/.poptv/12/34".
                                val fullpath = (UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext!!,POPTVApplication.SDCARD_INTERNALPATH_KEY)  +"/.poptv/"+ filepath)
                                val file = File(fullpath)
                                if (file != null && file.exists()) ControlDBHelper.deleteDir(file)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Clean up the database records for the collected ids
                if (clearTitleIds.isNotBlank()) {
                    ControlDBHelper.clearMarkeddeleteSpecificcatalog_id(clearTitleIds)
                    ControlDBHelper.deleteRecordTablePauseHistory(clearTitleIds)
                }

                if (resetTitleIds.isNotBlank()) {
                    val dbHelper = POPTVApplication.dbHelper
                    // Title ids and season ids go to separate DAO resets with the same "HOME" and
                    // "0" arguments.
                    dbHelper!!.poptvQueryDao().resetInsertedtitleID("HOME","0",resetTitleIds)
                }

                if (resetSeaionIds.isNotBlank()) {
                    val dbHelper = POPTVApplication.dbHelper
                    dbHelper!!.poptvQueryDao().resetInsertedtitleSeasion("HOME","0",resetSeaionIds)
                }
            }
        }
    }
}
