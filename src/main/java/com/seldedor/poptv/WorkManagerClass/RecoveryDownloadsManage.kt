/*
 * Rebuilds any missing fragment files of one download from a JSON description passed in the
 * worker's input data, and downloads them again into local storage. doWork parses the start and
 * end fragment indexes and hands them to checkSumFile. checkSumFile derives each fragment's name
 * and URL, skips fragments already present and readable on disk, and queues the rest as one
 * parallel FileDownloader batch. All queued tasks share the listener from createLis, whose error
 * callback pauses the whole batch. The worker reports success once the batch is started, not when
 * the downloads finish.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.InsertDownloadService

import java.io.File

import org.json.JSONObject

class RecoveryDownloadsManage constructor(appContext: Context, workerParams: WorkerParameters) :Worker(appContext, workerParams) {

    private var downloadCheckSumListener: FileDownloadListener? = null

    override fun doWork(): Result {
        // The input is expected to be a JSON object string; a missing or malformed value makes the
        // JSONObject constructor throw, which fails the work.
        val pDataRecovery = inputData.getString(RECOVERY_DATA_KEY)
        val jsonObject = JSONObject(pDataRecovery);
        // Without a "rec_start" entry nothing is downloaded, but the work still reports success.
        if (jsonObject.has("rec_start")) {
            val recstart: String = jsonObject.getString("rec_start")
            val start = recstart.toInt()
            // This value is passed as checkSumFile's limit, which is the exclusive end index:
            // start 3 and 10 fragments visit indexes 3 through 9.
            val reccount: String = jsonObject.getString("rec_no_of_fragments")
            val count = reccount.toInt()
            checkSumFile(start, count, jsonObject)
        }
        return Result.success()
    }


    /**
     * Synchronized so that two calls on the same worker instance do not overlap while building
     * queues and replacing the shared listener field.
     */
    @Synchronized
    fun checkSumFile(start: Int, limit: Int, completed: JSONObject) {

        try {

            //file
            var filefolderpath: String = ""
            // Only the last path segment is kept, so "a/b/movie0.ts" becomes "movie0.ts".
            if (completed.has("filefolderpath")) {
                var filefolderpathS: String = completed.getString("filefolderpath")
                filefolderpath =
                    filefolderpathS.substring(filefolderpathS.lastIndexOf("/") + 1).trim()
            } else if (completed.has("n_first_file_name")) {
                filefolderpath = completed.getString("n_first_file_name")
            }

            // The name is split on dots; files[1] later supplies the extension, so a name without
            // a dot throws and is caught below, and nothing is queued.
            val files: Array<String> = filefolderpath.split(Regex("\\.")).toTypedArray()
            var filePrefix: String = files[0].trim()
            // Drops the trailing character of the base name, meant to be the fragment index:
            // "movie0" gives the prefix "movie", and fragment 5 becomes "movie5.ts".
            filePrefix = filePrefix.substring(0, filePrefix.length - 1)

            filePrefix = filePrefix.trim()
            //folder name
            var foldertype: String = ""
            foldertype = completed.getString("parent_catalog_id")
            // The same parent/catalog path is used for both the remote URL and the local folder,
            // so the two trees mirror each other.
            val path: String = foldertype + "/" + completed.getString("catalog_id")
            var fileDowPath: String = GlobalMethod.getUrlToDownload() + "/" + path

            downloadCheckSumListener=createLis()
            val queueSetLight = FileDownloadQueueSet(downloadCheckSumListener)
            val tasksLight: MutableList<BaseDownloadTask> = java.util.ArrayList()


            // Creates the folder under the stored SD card or internal path and returns the
            // directory that the fragment files are written to.
            var sdcardpath: String? =
                InsertDownloadService.createDirIfNotExists(
                    UserPreferences.getUserKeyValuePreferences(
                        POPTVApplication.appContext!!, POPTVApplication.SDCARD_INTERNALPATH_KEY
                    ), ".poptv/$path")

            var i = start
            while ( i< limit){
                // fragment url: <download path>/<prefix><index>.<extension>
                var ostMedia: String = "${fileDowPath.trim()}/" + "$filePrefix${i}.${files[1]}".trim()
                var fileName: String =
                    ostMedia.substring(ostMedia.lastIndexOf("/") + 1)

                val fileSD = File("$sdcardpath/${fileName.trim()}")
                // A fragment that exists and is readable counts as already downloaded and is
                // skipped.
                if (fileSD.exists() && fileSD.canRead()) {

                } else {
                    try {
                        if(fileSD.exists()){
                            fileSD.delete()
                        }
                        // The shared JSON object is changed on every pass, but each task's tag is
                        // taken with toString at that moment, so each tag records its own fragment
                        // index.
                        completed.put("startfile", "" + i)
                        completed.put("ISDOWNALODED", false)
                        val task: BaseDownloadTask =
                            FileDownloader.getImpl().create(ostMedia).setPath(
                                "$sdcardpath/${fileName.trim()}", false
                            ).setTag(completed.toString())
                                .setListener(downloadCheckSumListener).setForceReDownload(true)
                                .setAutoRetryTimes(1) // failed, auto retry times
                                .setCallbackProgressTimes(0)
                                .setPath("$sdcardpath/${fileName.trim()}")

                        tasksLight.add(task)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
                i++;
            }

            // An empty list means every fragment was already on disk, so no queue is started.
            if (tasksLight.size > 0) {
                queueSetLight.disableCallbackProgressTimes() // no per-task progress callbacks
                queueSetLight.setAutoRetryTimes(0)
                // downloadTogether runs the tasks in parallel rather than one after another, and
                // start returns once they are queued.
                queueSetLight.downloadTogether(tasksLight)
                queueSetLight.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createLis(): FileDownloadListener {
        return object : FileDownloadListener() {
            override fun connected(
                task: BaseDownloadTask,
                etag: String,
                isContinue: Boolean,
                soFarBytes: Int,
                totalBytes: Int
            ) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes)
            }

            override fun retry(
                task: BaseDownloadTask,
                ex: Throwable,
                retryingTimes: Int,
                soFarBytes: Int
            ) {
                super.retry(task, ex, retryingTimes, soFarBytes)
            }

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

            /**
             * Pausing by listener stops every task in this batch, so a single failed fragment
             * halts the rest of the recovery.
             */
            override fun error(task: BaseDownloadTask, e: Throwable) {

                if (downloadCheckSumListener != null) {
                    FileDownloader.getImpl().pause(downloadCheckSumListener)
                }

            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun completed(task: BaseDownloadTask) {}
            override fun warn(task: BaseDownloadTask) {}
            override fun blockComplete(task: BaseDownloadTask) {}
        }
    }

    companion object{
        @JvmField
        var RECOVERY_DATA_KEY = "RecoveryDownloadsManage"
    }


}
