/*
 * Loads a remote image into an ImageView through a caller-supplied Glide RequestManager, resolving
 * relative paths against the directory package URL first. If that load fails, a second request is
 * built from the stored file package location on the video parent URL plus the file name, so one
 * call can issue up to two loads into the same view.
 */
package com.seldedor.poptv.network

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageLoadUtils(private val context: Context) {

    /**
     * Any exception thrown while building or starting the request is caught and printed, so the
     * view keeps what it showed before; defaultpic is the placeholder for both the first and the
     * fallback load.
     */
    fun setHostpotCloudImageInDisplayer(mRequestManager: RequestManager, URLss: String, imageView: ImageView, defaultpic: Int, filename: String) {
        var url = URLss
        try {
            // Relative paths are resolved against the directory package URL
            if (!url.startsWith("http")) {
                val fileparentpath = UrlUtils.getDirectoryPackageUrl()
                // A relative url is replaced by the parent URL joined with filename only when it
                // does not already contain the parent path and filename is non-empty; otherwise it
                // is loaded as given.
                if (!url.contains(fileparentpath.replace("http", "").replace("https", ""))) {
                    if (!TextUtils.isEmpty(filename)) {
                        url = UrlUtils.combineUrl(fileparentpath, filename)
                    }
                }
            }

            // Doubled slashes before GBL are collapsed, e.g. a path ending in //GBL/a.png becomes
            // /GBL/a.png, and the same cleaned string is both logged and loaded.
            GlobalMethod.write("URLS: " + url.replace("//GBL", "/GBL"))
            val options_dashboard = RequestOptions()
            options_dashboard.timeout(15000)
            mRequestManager.load(url.replace("//GBL", "/GBL")).apply(options_dashboard).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).priority(Priority.HIGH).placeholder(defaultpic).useUnlimitedSourceGeneratorsPool(true).disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.ALL).addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    // Fall back to the file package location on the video parent URL
                    CoroutineScope(Dispatchers.Main).launch {
                        var url = UserPreferences.getFilePackageLocation(context)
                        url = POPTVApplication.GET_VIDEO_PARENTURL + if (url.startsWith("/")) url else "/$url"
                        url = UrlUtils.combineUrl(url, filename)
                        mRequestManager.load(url).placeholder(defaultpic).disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView)
                    }
                    // Returning true tells Glide the failure is handled, so the target is not put
                    // into an error state while the fallback request runs.
                    return true
                }

                override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide set the loaded drawable on the ImageView as
                    // usual.
                    return false
                }
            }).into(imageView)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
