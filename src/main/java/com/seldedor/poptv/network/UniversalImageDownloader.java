package com.seldedor.poptv.network;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldedor.poptv.GlideApp;

/**
 * Loads poster and profile images into ImageViews through Glide. Cloud/PopSpot images go through
 * ImageLoadUtils, which also retries from the package folder on the CDN when a load fails.
 */
public class UniversalImageDownloader {

    /**
     * url is tried first; a relative url, or a failed load, is resolved from filename in the
     * package folder. The retry runs in ImageLoadUtils, so handler (UserPreferences'
     * mImageLoaderHandler, the older way of that retry) gets no message.
     */
    public void setHostpotCloudImageInDisplayer(Context ctx, String url, ImageView imageView, int defaultpic, String filename, Handler handler) {
        try {
            // filename is never passed on as null.
            new ImageLoadUtils(ctx).setHostpotCloudImageInDisplayer(GlideApp.with(ctx), url, imageView, defaultpic, filename == null ? "" : filename);
        } catch (Exception e) {
            // Glide refuses loads for a destroyed activity
            e.printStackTrace();
        }
    }

    /**
     * Plain load, with no retry from the package folder.
     */
    public void setImageInDisplayer(Context ctx, String url, ImageView imageView, int defaultpic) {
        loadImageFromURL(ctx, url, imageView, defaultpic);
    }

    public static void loadImageFromURL(Context ctx, String url, ImageView imageView, int defaultpic) {
        try {
            // defaultpic shows while loading and stays when the load fails. ALL keeps both the
            // fetched data and the resized result on disk.
            GlideApp.with(ctx).load(url).placeholder(defaultpic).error(defaultpic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            // A failure is only logged; imageView keeps whatever it showed before.
            e.printStackTrace();
        }
    }
}
