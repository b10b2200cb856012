/*
 * Resolves an image Uri to a local path. File Uris give their path directly, and any other scheme
 * except content comes back as text. Content Uris are copied into the cache folder under the name
 * displayName gets from the provider, or a time-based fallback name when the provider gives none.
 */
package com.seldedor.poptv.core.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a picked image's Uri into a file path the app can read. */
public class FileUtils {

    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * A file Uri gives its path; a content Uri is copied into the cache folder and that copy's
     * path is returned; anything else (an http URL) comes back as it is.
     */
    public String getPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            return uri.toString();
        // getName keeps only the last path segment, so a display name such as "a/b.jpg" is stored
        // as "b.jpg"; a later pick with the same name overwrites it.
        File copy = new File(context.getCacheDir(), new File(displayName(uri)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open or copy returns null, and a partly written copy is left in the
            // cache.
            return null;
        }
        return copy.getAbsolutePath();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
                return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback name is the prefix plus epoch milliseconds, so two picks in the same
        // millisecond share one cache file.
        return "picked_" + System.currentTimeMillis();
    }
}
