/*
 * Runs as a background WorkManager job that warms Glide's cache with images named in a JSON
 * payload. doWork parses the input string stored under X_DATA_KEY. If that object has a
 * "publish_content" array, getCaheImages passes each entry to writeImageIncache with the "image"
 * type. writeImageIncache builds each URL from the shared companion field frontPath, which
 * getCaheImages clears before every batch so that the first entry fetches it again. Errors inside
 * the batch are printed and swallowed, so doWork returns success once the payload parses.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context
import android.os.Process
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import org.json.JSONArray
import org.json.JSONObject

class CacheImageWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    var requestCode = 0
    var universalImageDownloader:UniversalImageDownloader?=null
    override fun doWork(): Result {
        // A malformed payload throws here, outside any catch, so the work fails instead of
        // returning success.
        val originalJsonObject = JSONObject(inputData.getString(X_DATA_KEY))
        // Without this key nothing is cached, yet the job still reports success.
        if (originalJsonObject.has("publish_content")) {
            val publish_content = originalJsonObject.getJSONArray("publish_content")
            getCaheImages(publish_content)
        }
        return Result.success()
    }
    /**
     * Synchronized on the worker instance. It lowers the calling thread's priority, and the
     * priority stays lowered after return. It skips strings of five characters or fewer, so
     * "a.jpg" is ignored. Relative paths get GET_VIDEO_PARENTURL in front, and the download is
     * started without waiting for it.
     */
    @Synchronized
    fun writeImageInDevice(URLss:String){
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            if (!TextUtils.isEmpty(URLss) && URLss.length > 5) {
                GlideApp.with(POPTVApplication.appContext!!).load(if (URLss.startsWith("http")) URLss else POPTVApplication.GET_VIDEO_PARENTURL + URLss).downloadOnly(432, 600)
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCaheImages(publishContentArray: JSONArray) {
        try {
            // Created once per worker instance and kept for later batches.
            if(universalImageDownloader==null)
                universalImageDownloader = UniversalImageDownloader()
            // Clearing the shared base path makes the first entry fetch a fresh value from
            // GlobalMethod.getUrlToDownload().
            frontPath=null
            for(i in 0 until publishContentArray.length()){
                val publishContentJsonObj = publishContentArray.getJSONObject(i)
                if(publishContentJsonObj!=null){
                    // Every entry is passed as "image", so the episode branch is never taken from
                    // this loop.
                    writeImageIncache(publishContentJsonObj, "image")
                }
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object{
        @JvmField
        var X_DATA_KEY="CacheImageWorker"
        @JvmField
        var TAG_NAME=X_DATA_KEY

        /**
         * Cached base path shared by every caller of writeImageIncache. A null or empty value
         * means it must be fetched again.
         */
        @JvmField
        var frontPath: String?=null

        // Preloads the images referenced by the given content object into Glide's cache
        fun writeImageIncache(json: JSONObject, imageType:String) {
            try {
                frontPath = if (TextUtils.isEmpty(frontPath)) GlobalMethod.getUrlToDownload() else frontPath
                // Episodes cache only poster_thumb and then return, so the other keys are ignored
                // for them.
                if(imageType.equals("episode",true)) {
                    if (json.has("poster_thumb") && json.getString("poster_thumb").length > 5) {
                        if (!TextUtils.isEmpty(json.getString("poster_thumb")) && json.getString("poster_thumb").length > 5) {
                            var strdFileName = "${json.getString("poster_thumb")}"
                            // If the joined string does not start with "http", GET_VIDEO_PARENTURL
                            // is prefixed as well.
                            strdFileName = frontPath + strdFileName.trim()
                            GlideApp.with(POPTVApplication.appContext!!).load(if (strdFileName.startsWith("http")) strdFileName else POPTVApplication.GET_VIDEO_PARENTURL + strdFileName).preload(432, 600)
                        }
                    }
                    return
                }
                if (json.has("posters") && json.getString("posters").length > 5) {
                    var strdPostersFileName = "${json.getString("posters")}"
                    // Makes sure the name starts with a slash: "p.jpg" becomes "/p.jpg", which is
                    // then appended to frontPath. The length test above uses the untrimmed value.
                    if (strdPostersFileName.trim().toString().startsWith("/") == true)
                        strdPostersFileName = "${json.getString("posters")}".trim().toString()
                    else
                        strdPostersFileName = "/" + json.getString("posters").trim().toString()

                    strdPostersFileName = frontPath + strdPostersFileName.trim()

                    // Posters, logos and carousel images are preloaded at 1280x768, thumbnails and
                    // "images" at 432x600. Posters and logos get no GET_VIDEO_PARENTURL fallback.
                    GlideApp.with(POPTVApplication.appContext!!).load(strdPostersFileName).preload(1280, 768)
                }
                if (json.has("logo") && json.getString("logo").length > 5) {
                    var strdLogoFileName = "${json.getString("logo")}"
                    if (strdLogoFileName.trim().toString().startsWith("/") == true)
                        strdLogoFileName = "${json.getString("logo")}".trim().toString()
                    else
                        strdLogoFileName = "/" + json.getString("logo").trim().toString()

                    strdLogoFileName = frontPath + strdLogoFileName.trim()

                    GlideApp.with(POPTVApplication.appContext!!).load(strdLogoFileName).preload(1280, 768)
                }
                if (json.has("images") && json.getString("images").length > 5) {
                    if (!TextUtils.isEmpty(json.getString("images")) && json.getString("images").length > 5) {
                        var imagesName = "${json.getString("images")}"
                        // Unlike posters and logos, no slash is inserted here, so the stored value
                        // must already carry its own separator.
                        imagesName = frontPath + imagesName.trim()
                        GlideApp.with(POPTVApplication.appContext!!).load(if (imagesName.startsWith("http")) imagesName else POPTVApplication.GET_VIDEO_PARENTURL + imagesName)
                            .preload(432, 600)
                    }
                }
                if (json.has("carousel_image") && json.getString("carousel_image").length > 5) {
                    if (!TextUtils.isEmpty(json.getString("carousel_image")) && json.getString("carousel_image").length > 5) {
                        var carouselImageName = "${json.getString("carousel_image")}"
                        carouselImageName = frontPath + carouselImageName.trim()
                        GlideApp.with(POPTVApplication.appContext!!).load(if (carouselImageName.startsWith("http")) carouselImageName else POPTVApplication.GET_VIDEO_PARENTURL + carouselImageName)
                            .preload(1280, 768)
                    }
                }
            } catch (e: OutOfMemoryError) {
                // Clearing the path makes the next call fetch it again. Any keys not yet reached
                // for this object are skipped.
                frontPath = null
                e.printStackTrace()
            }
            catch (e: Exception) {
                e.printStackTrace()
                frontPath = null
            }
        }
    }
}
