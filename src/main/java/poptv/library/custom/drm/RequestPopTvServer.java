package poptv.library.custom.drm;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The one Volley queue that the DRM and SSO calls share, and the digests that key and name their
 * stored values.
 */
public class RequestPopTvServer {
    private static RequestPopTvServer mInstance;
    private final Context context;
    private RequestQueue mRequestQueue;

    private RequestPopTvServer(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so all callers share one instance and one queue.
     */
    public static synchronized RequestPopTvServer getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestPopTvServer(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }

    /** The digest of the UTF-8 bytes of value, e.g. getHash("MD5", s) is a 16-byte AES key. */
    public static byte[] getHash(String algorithm, String value) {
        try {
            return MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is turned into an unchecked exception; MD5 is always
            // present on the Java platform.
            throw new IllegalArgumentException(e);
        }
    }

    /** Lower-case hex MD5 of value followed by salt: the name a derived value is stored under. */
    public static String getKey(String value, String salt) {
        StringBuilder hex = new StringBuilder();
        // value and salt are joined with no separator, so ("ab","c") and ("a","bc") give the same
        // key.
        for (byte b : getHash("MD5", value + salt)) {
            // Two digits per byte keep leading zeros: 0x0a gives "0a", -1 gives "ff", and 16 bytes
            // give 32 chars.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
