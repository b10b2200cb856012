/*
 * Builds CDN and package-directory URLs from stored user preferences, pulls page values out of
 * feed URLs, and sends pause-history and home-library writes to the Koin-provided
 * LocalWatchListUseCase on background coroutines. getFinalCDNURL calls getDirectoryPackageUrl,
 * which joins the saved download bucket with the package location through combineUrl. Each write
 * method starts its own IO coroutine and returns at once, so callers get no result or completion
 * signal. Preference reads dereference POPTVApplication.appContext with !!, so the application
 * context must be set before these calls.
 */
package com.seldedor.poptv.core.Utils

import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.PauseHistory
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.InsertDownloadService

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.java.KoinJavaComponent

object UrlUtils {

    private fun getSavedBucketUrl() =
        UserPreferences.getConnectedServerDownloadURL(POPTVApplication.appContext!!)

    fun getDirectoryPackageUrl(): String {
        var filePackLocation =
            UserPreferences.getFilePackageLocation(POPTVApplication.appContext!!)

        // A stored location that is null, empty or "404" in any letter case falls back to "/GBL".
        if (filePackLocation == null || filePackLocation.length <= 0 || filePackLocation.equals(
                "404",
                true
            )
        ) {
            filePackLocation = "/GBL"
        }

        val urlBucket = getSavedBucketUrl()
        return combineUrl(urlBucket, filePackLocation)
    }


    /**
     * Build full Bucket CDN url with given sub path
     * argument path -> i.e still.json
     */
    fun getFinalCDNURL(subPathSegment: String): String {

        // Any value starting with http, including https, is treated as absolute and returned
        // unchanged.
        if (subPathSegment.startsWith("http"))
            return subPathSegment

        val directoryPath = getDirectoryPackageUrl()

        return combineUrl(directoryPath, subPathSegment)
    }

    /**
     * Joins two parts with one '/' between them by trimming at most one slash from each side:
     * "cdn/" and "/GBL" give "cdn/GBL". If either part is blank, the other part is returned
     * unchanged.
     */
    fun combineUrl(start: String, end: String): String {

        Log.d("start:$start", "end: $end")
        if (start.isNullOrBlank()) {
            return end
        }

        if (end.isNullOrBlank()) {
            return start
        }


        var startS = start
        var endS = end

        if (startS.last() == '/') {
            startS = startS.substring(0, startS.length - 1)
        }


        if (endS.first() == '/') {
            endS = endS.substring(1, endS.length)
        }


        return "$startS/$endS"
    }


    fun getInsertPauseHistory(mPauseHistory: PauseHistory) {

        // A new scope is created on each call and never cancelled here, so the insert runs
        // independently of the caller's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {

            getLocalDBInstance().executeInsertPauseHistory(mPauseHistory)
        }
    }

    fun getDeletePauseHistory(catalog_id: String) {

        CoroutineScope(Dispatchers.IO).launch {

            getLocalDBInstance().executeDeletePauseHistory(catalog_id)
        }
    }


    fun getLocalDBInstance(): LocalWatchListUseCase {

        // Each call resolves the Koin Lazy right away through its value.
        return KoinJavaComponent.inject<LocalWatchListUseCase>(LocalWatchListUseCase::class.java).value
    }

    fun getInsertUpdateLibraryHome(mjson: JSONObject) {

        CoroutineScope(Dispatchers.IO).launch {

            val data = ControlDBHelper.createModelClassForHome(mjson)

            if (data == null) {

                GlobalMethod.write("Error, insertInTable: $mjson")
            } else {

                data.section = "HOME"

                // Rows with an empty server_json are skipped without any log.
                if (!TextUtils.isEmpty(data.server_json)) {
                    getLocalDBInstance().executeInsertLibrary(data)
                }
            }
        }
    }


    /**
     * Get the page value of the url
     * @param urls => e.g. .../NAME_2207_song_0.txt?cpage=1
     * @return String => last path segment when lookingKey is given, otherwise the
     * part after the first '_' of a .txt url, or the cpage, page or apage value
     */
    fun getQueryString(urls: String?, lookingKey: String?): String? {
        if (urls == null) return null
        val uri = Uri.parse(urls)
        if (uri != null) {

            // Any non-blank key returns the last path segment; the key's value is not otherwise
            // used.
            if (!lookingKey.isNullOrBlank()) {
                return uri.lastPathSegment
            } else {

                // For .../NAME_2207_song_0.txt this yields 2207, so the segment must contain at
                // least one '_'.
                if (urls.endsWith(".txt")) {
                    // Takes the text before the first '.' of the last path segment and returns the
                    // piece after its first '_'.
                    return urls.substringAfterLast('/').split(Regex("\\.")).toTypedArray()[0].trim { it <= ' ' }.split("_")[1]
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("cpage"))) {
                    // When several are present, cpage takes precedence, then page, then apage.
                    return uri.getQueryParameter("cpage")
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("page"))) {
                    return uri.getQueryParameter("page")
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("apage"))) {
                    return uri.getQueryParameter("apage")
                }
            }
        }
        // When no rule matches, the whole input URL is returned.
        return urls
    }

    fun getAdsURLDirectory(): File {

        // Creates a .ADS folder under the path stored for SDCARD_INTERNALPATH_KEY if needed, then
        // wraps the returned path in a File.
        val adsUrl = InsertDownloadService.createDirIfNotExists(
            UserPreferences.getUserKeyValuePreferences(
                POPTVApplication.appContext!!,
                POPTVApplication.SDCARD_INTERNALPATH_KEY
            ),
            ".ADS"
        )

        return File(adsUrl)
    }


}
