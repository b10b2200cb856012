/*
 * Fetches ad metadata through the title ads data source and, when the device has enough free
 * memory, mirrors the selected ad's HLS stream into the local ads directory. The top-level file is
 * downloaded first with FileDownloader. When it completes, getHLSPArserRecurring walks the master
 * and media playlists and fills dynamic_list_for_receiving with pairs of local path and remote
 * URL. inItToStartDownloads then turns those pairs into one parallel download queue and empties
 * the map. ValidateConnectionUtils.isAdsSynced is the shared progress flag: "0" while a sync is
 * pending or has failed, and "1" once the file already exists or every queued task has completed.
 */
package com.seldedor.poptv.data.repository

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.data.model.AdsInformations
import com.seldedor.poptv.data.repository.datasource.ads.TitleAdsDataSource
import com.seldedor.poptv.domain.repository.AdsInformationRepository
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.presentation.ads.AdsViewModel
import com.seldedor.poptv.service.InsertDownloadService

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

class AdsRepositoryImpl(val context:Context, private val titleAdsDataSource:TitleAdsDataSource) : AdsInformationRepository {

    /**
     * Keys are absolute local target paths and values are the remote URLs to fetch.
     * getHLSPArserRecurring fills it and inItToStartDownloads clears it after every batch; a
     * repeated key collapses, so a shared file gets one entry.
     */
    var dynamic_list_for_receiving: HashMap<String, String>? = HashMap()
    /**
     * Download tasks for the current batch; cleared at the start of each inItToStartDownloads
     * call.
     */
    var tasks_serial: MutableList<BaseDownloadTask> = mutableListOf()

    /**
     * Returns the data part of the response, or null when the response is null or the call throws.
     */
    override suspend fun getAdsInformations(params: String):AdsInformations? {
        try {
            val resultResponse = titleAdsDataSource.getAdsInformations(params)
            if (resultResponse == null){
                return null
            }else{
                return resultResponse!!.data
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fetches the same information as getAdsInformations but only to trigger a download; every
     * path returns null. isAdsSynced is reset to "0" even when downloads are skipped because free
     * memory is below the GlobalMethod threshold.
     */
    override suspend fun downloadsAdsInformations(params: String):AdsInformations? {
      try {
          val resultResponse = titleAdsDataSource.getAdsInformations(params)
      try {
          if (resultResponse == null){
              return null
          }else{
              ValidateConnectionUtils.isAdsSynced = "0"
              if(!GlobalMethod.isMemmoryAvailableBelow_Threshold(context)) {
                  startDownloads(resultResponse.data)
              }
          }
      }catch (e:Exception){
          e.printStackTrace()
      }
      }catch (e:Exception){
          e.printStackTrace()
          return null
      }
        return null
    }

    private suspend fun startDownloads(jsonObjectAdsTvItems: AdsInformations?) {
        try {
            // The view model filter chooses which ad to mirror; a null input throws here and lands
            // in the catch, which leaves the sync marked as not done.
            val adsModel = AdsViewModel.getItemFiltersAdss(context, jsonObjectAdsTvItems!!)

            if(adsModel != null) {
                // Only ads with status "1", compared case-insensitively, are downloaded; any other
                // status leaves isAdsSynced untouched.
                if (adsModel.status.equals("1", true)) {
                    var adsPath = if(adsModel.filepath != null)UrlUtils.getFinalCDNURL(adsModel.filepath!!.trim() ) else null

                    if (!TextUtils.isEmpty(adsPath)) {

                        // The local copy keeps the ad's relative filepath under the ads directory,
                        // so the same filepath always maps to the same local file.
                        val combineURLNAME =  UrlUtils.combineUrl(UrlUtils.getAdsURLDirectory().absolutePath, adsModel.filepath!!.trim())

                        val file = File(combineURLNAME)

                        // An existing local copy counts as synced and no download starts.
                        if(!file.exists() && !file.canRead()) {
                            ValidateConnectionUtils.isAdsSynced = "0"
                            initDownloads(adsPath!!, file.absolutePath)
                        }else{
                            ValidateConnectionUtils.isAdsSynced = "1"
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ValidateConnectionUtils.isAdsSynced = "0"

        }

    }

    /**
     * Parses one playlist and records every file it references. A local file at comingurl is read
     * directly; otherwise comingurl is fetched, and a value without an http prefix is treated as a
     * path whose part after ".ADS" is resolved through the CDN. localSdPath says where the
     * playlist's children go locally, and the parent of comingurl is the base that relative child
     * URLs are joined to.
     */
    fun getHLSPArserRecurring(localSdPath:String?,comingurl: String?, jsonObjects: JSONObject){

        var dataSourceInputStream: InputStream? = null

        try
        {
            var m3upares:HlsPlaylist? = null
            if(File(comingurl).exists())
            {
                dataSourceInputStream = FileInputStream(File(comingurl));
                m3upares = HlsPlaylistParser().parse(Uri.fromFile(File(comingurl)), dataSourceInputStream, jsonObjects)

            }else
            {
                var urlNew = if(comingurl!!.startsWith("http")) URL(comingurl) else URL(UrlUtils.getFinalCDNURL(comingurl.split(".ADS")[1].trim()))
                GlobalMethod.write(urlNew.toString())
                dataSourceInputStream = (FirebasePerfUrlConnection.getContent(urlNew)) as InputStream
                m3upares = HlsPlaylistParser().parse(Uri.parse(comingurl), dataSourceInputStream, jsonObjects)

            }
            GlobalMethod.write("Media_line: " + m3upares + ".");
            val file = File(comingurl)
            var filepath = file.parent

            // Master playlists recurse into each variant, audio and subtitle rendition. For
            // example, localSdPath /ads/a with variant url v1/index.m3u8 records
            // /ads/a/v1/index.m3u8 and then parses that child with this same path as its own
            // localSdPath.
            when(m3upares)
            {
                is HlsMasterPlaylist ->
                {
                    if(m3upares.variants.size > 0)
                    {
                        m3upares.variants.forEach { nested ->

                        dynamic_list_for_receiving?.put("$localSdPath/${nested.url}","$filepath/${nested.url}")
                            getHLSPArserRecurring("$localSdPath/${nested.url}","$filepath/${nested.url}", jsonObjects)
                        }
                    }

                    if(m3upares.audios.size > 0)
                    {
                        m3upares.audios.forEach { nested ->
                            dynamic_list_for_receiving?.put("$localSdPath/${nested.url}","$filepath/${nested.url}")
                            getHLSPArserRecurring("$localSdPath/${nested.url}","$filepath/${nested.url}", jsonObjects)
                        }
                    }

                    if(m3upares.subtitles.size > 0)
                    {
                        m3upares.subtitles.forEach { nested ->
                            dynamic_list_for_receiving?.put("$localSdPath/${nested.url}","$filepath/${nested.url}")
                            getHLSPArserRecurring("$localSdPath/${nested.url}","$filepath/${nested.url}", jsonObjects)
                        }
                    }



                }

                is HlsMediaPlaylist ->
                {
                    // A media playlist reached by recursion has the playlist file itself as
                    // localSdPath, so its segments land beside it: /ads/a/v1/index.m3u8 with
                    // segment s0.ts gives the key /ads/a/v1/s0.ts. When localSdPath is a
                    // directory, the playlist's file name is appended first.
                    val masterFile = if (File(localSdPath).isDirectory) File(localSdPath, File(comingurl).name) else File(localSdPath)
                    m3upares.segments?.forEach {
                        if(!dynamic_list_for_receiving!!.containsKey(masterFile.parent +"/"+ it.url)){
                            dynamic_list_for_receiving?.put("${masterFile.parent}/${it.url}","$filepath/${it.url}")
                            if(it.encryptionKeyUri!=null){
                                // Encryption keys are saved beside the segments under the last
                                // path segment of the key URI and fetched from the full key URI.
                                dynamic_list_for_receiving?.put("${masterFile.parent}/${Uri.parse(it.encryptionKeyUri).lastPathSegment}",it.encryptionKeyUri.toString())
                            }
                        }else{
                            // segment already queued: stop walking this playlist
                            return

                               }
                    }
                }
            }
        } catch (e: Exception) {

            e.printStackTrace()

        }
        finally
        {
            // The stream is closed whether parsing succeeded or threw.
            if(dataSourceInputStream!=null){
                dataSourceInputStream!!.close()
            }
        }

    }

    /**
     * Turns the collected path pairs into one FileDownloader queue whose tasks are tagged with
     * jsonObjects. The map is cleared in finally even on failure, so the next playlist walk starts
     * empty.
     */
    suspend fun inItToStartDownloads(jsonObjects:JSONObject) {
        try {
            tasks_serial.clear()

            Log.d("AllsFiles",dynamic_list_for_receiving.toString())

            if (dynamic_list_for_receiving != null && dynamic_list_for_receiving!!.size>0) {
                for (i in 0 until dynamic_list_for_receiving!!.size) {
                    // The keys and values of an unmodified HashMap iterate in the same order, so
                    // index i pairs each local path with its own URL.
                    val v: String = dynamic_list_for_receiving!!.values.toTypedArray()[i]

                    val k: String = dynamic_list_for_receiving!!.keys.toTypedArray()[i]
                    // An entry whose local path resolves outside the ads directory gets no task.
                    if (!isInsideAdsDirectory(k)) {
                        continue
                    }
                    val file = File(k)
                    // Any earlier copy is removed and the parent directory is created before the
                    // task writes there.
                    if (file.exists()) {
                        file.delete()
                    }
                    InsertDownloadService.createDirIfNotExists(file.parent, null)

                    val task = FileDownloader.getImpl().create(v).setPath(k, false).setTag(jsonObjects)
                    tasks_serial.add(task)

                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            dynamic_list_for_receiving?.clear()
            if(tasks_serial.size>=1) {
                // Counts down on each completed task; isAdsSynced becomes "1" only when the last
                // completion in the batch brings the count to zero.
                val pendingTasks = AtomicInteger(tasks_serial.size)
                val queueSet = FileDownloadQueueSet(object : FileDownloadListener() {
                    override fun pending(
                        task: BaseDownloadTask?,
                        soFarBytes: Int,
                        totalBytes: Int
                    ) {
                    }

                    override fun progress(
                        task: BaseDownloadTask?,
                        soFarBytes: Int,
                        totalBytes: Int
                    ) {
                    }

                    override fun paused(
                        task: BaseDownloadTask?,
                        soFarBytes: Int,
                        totalBytes: Int
                    ) {
                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {}

                    override fun completed(task: BaseDownloadTask?) {
                        if (pendingTasks.decrementAndGet() == 0) {
                            ValidateConnectionUtils.isAdsSynced = "1"
                        }
                    }

                    override fun warn(task: BaseDownloadTask?) {
                    }
                })

                // Each task is retried once and re-downloaded even if its file exists, and
                // downloadTogether runs all tasks in parallel rather than one after another.
                queueSet.setCallbackProgressTimes(4000)
                    .setAutoRetryTimes(1).setForceReDownload(true)

                queueSet.downloadTogether(tasks_serial)
                queueSet.start()
            }
        }
    }


    /**
     * Canonical paths resolve .. and symbolic links before the comparison. The added separator
     * rejects the ads directory itself and siblings sharing its prefix: with base /data/ads,
     * /data/ads/x/s.ts passes while /data/ads/../s.ts and /data/adsold/s.ts fail.
     */
    private fun isInsideAdsDirectory(path: String): Boolean {
        val base = UrlUtils.getAdsURLDirectory().canonicalFile
        val target = File(path).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * Downloads the top-level file to pathFold, retrying once and always re-downloading; its
     * completion starts the playlist walk and then the batch download.
     */
    suspend fun initDownloads(serverURL:String,pathFold:String){

        FileDownloader.getImpl()
            .create(serverURL)
            .setPath(pathFold, false)
            .setAutoRetryTimes(1).setForceReDownload(true).setListener(object :
                FileDownloadListener() {
                override fun pending(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }


                override fun warn(task: BaseDownloadTask?) {
                }

                override fun progress(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun paused(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }


                override fun completed(task: BaseDownloadTask?) {

                    // Parsing does network and file I/O, so it runs on the IO dispatcher. The
                    // parse must finish filling the map before inItToStartDownloads reads it,
                    // which is why the two calls run in sequence. The playlist is read again from
                    // serverURL, and its children are placed in the directory of pathFold.
                    CoroutineScope(Dispatchers.IO).launch {
                        if (task != null) {

                            val file = File(pathFold)
                            val filepathm3u8 = file.parent

                            getHLSPArserRecurring(filepathm3u8,serverURL, JSONObject().put("",task.getTargetFilePath()))
                            inItToStartDownloads(JSONObject().put("",task.getTargetFilePath()))
                        }
                    }
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    e!!.printStackTrace()

                    if (e.message != null) Log.d("ERROR", e.message!!)

                    // A partly written file is removed so that startDownloads will not treat it as
                    // a finished copy on the next run.
                    val file = File(pathFold)
                    if (file.exists() && file.canRead()) {
                        file.delete()
                    }
                    ValidateConnectionUtils.isAdsSynced = "0"
                }


            }).start()

    }
}
