package poptv.library.custom.drm;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding) as the DRM library writes it: one line, no
 * line breaks. decode skips line breaks and other characters outside the alphabet.
 */
public class LibBase64 {

    public static String encode(byte[] data) {
        // No line breaks: 16 bytes always give one 24-character line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        // Bad Base64 throws IllegalArgumentException.
        return Base64.decode(data, Base64.DEFAULT);
    }
}
