/*
 * Builds a share payload from the titles selected in the Popz fragment, then calls
 * inithostWifiP2pdirect. For each selected JSON entry it drops two fields and resolves the image
 * path against the download base URL. It then loads the image, through Glide or a direct download,
 * and embeds it as Base64 under thumbfiledata. The entries are collected into a marked_title
 * array, wrapped in a GSONparseClass with the selection count, and stored under "share" in
 * mSelectedTitleToBeSend.
 */
package com.seldedor.poptv

import android.util.Base64
import android.util.Log
import com.google.common.io.Files
import com.mirarex.poptv.libraryactivity.GSONparseClass
import com.seldedor.poptv.network.GlobalMethod
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

@Suppress("DEPRECATION")
internal suspend fun MainActivity.shareSelectedPopz() {
    var inputStream: InputStream
    var byteArrayOutputStream: ByteArrayOutputStream?
    val mainArrayUpload = JSONArray()
    val urlToDownload: String = GlobalMethod.getUrlToDownload()
    var jsonObject: JSONObject?
    val entries = myPopzFragment!!.selecteFile.entries

    for ((_, value) in entries) {
        jsonObject = value as JSONObject
        jsonObject.remove("synopsis_for_movie")
        jsonObject.remove("stored_last_information")

        val importantMarkedTitleInformation: String = jsonObject.getString("images")
        var imageThumb: String = importantMarkedTitleInformation
        if (imageThumb.startsWith("/"))
            imageThumb = imageThumb.substring(1, imageThumb.length)
        var imgurl: String
        // Joins with one slash: a base of "base/" and an image of "/x.jpg" give "base/x.jpg", and
        // a base of "base" gives the same.
        if (urlToDownload.endsWith("/")) imgurl = urlToDownload + imageThumb else imgurl = urlToDownload + "/" + imageThumb
        Log.d(TAG, "imageThumb imgurl: $imgurl")

        var imageBytes: ByteArray? = null
        try {
                // get() blocks the calling thread until Glide delivers the file or fails.
                val file = GlideApp.with(this)
                        .asFile()
                        .load(imgurl.trim())
                        .submit()
                        .get()
                // A readable Glide file is used. If there is none and the network is down, the
                // entry goes without a thumbnail. Otherwise the image is downloaded directly.
                if ((file != null && file.exists() && file.canRead()) || !GlobalMethod.checkNetwork()) {
                    if (file != null && file.exists() && file.canRead()) {
                        imageBytes = Files.toByteArray(file)
                        if (null != imageBytes && imageBytes.isNotEmpty())
                            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON
                            // string.
                            jsonObject.put("thumbfiledata", android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP))
                    }
                } else {
                    val imageUrl = URL(imgurl)
                    inputStream = BufferedInputStream(imageUrl.openStream())
                    byteArrayOutputStream = ByteArrayOutputStream()

                    val buf = ByteArray(1024)
                    var n: Int
                    // Copies the stream in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    while (-1 != (inputStream.read(buf).also { n = it }))
                        byteArrayOutputStream.write(buf, 0, n)

                    byteArrayOutputStream.close()
                    inputStream.close()
                    imageBytes = byteArrayOutputStream.toByteArray()

                    byteArrayOutputStream = null
                    if (null != imageBytes && imageBytes.isNotEmpty())
                        jsonObject.put("thumbfiledata", android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP))
                }
            imageBytes = null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs even when the image load throws, so every selected entry is sent, in that
            // case without thumbfiledata. Putting at length() appends.
            mainArrayUpload.put(mainArrayUpload.length(), jsonObject)
        }

    }
    val finalJsonObject = JSONObject()
    finalJsonObject.put("marked_title", mainArrayUpload)

    val gsonc = GSONparseClass()
    gsonc.setCurrent_count("0")
    gsonc.setType("0")
    // Total count is the number of selected entries; current count and type stay "0".
    gsonc.setTotal_count("" + myPopzFragment!!.selecteFile.size)
    gsonc.setRequestData(finalJsonObject.toString())
    mSelectedTitleToBeSend!!.put("share", gsonc)
    inithostWifiP2pdirect()
}
