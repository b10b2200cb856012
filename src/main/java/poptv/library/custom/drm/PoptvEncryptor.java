package poptv.library.custom.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals a value to this app on this device, for tokens and keys kept at rest (callers store the
 * bytes Base64'd in PrivatePreferences) and the device token sent as a bearer.
 * Scheme: AES/GCM/NoPadding under the AES key held in the Android keystore under the caller's
 * alias; output is the 12-byte IV followed by the cipher text and 16-byte tag. Where the keystore
 * is not there (API < 23, or Robolectric on the JVM) the key is a random AES-128 key kept under
 * the alias in the app's private preferences file "poptv_drm_keys". Only PoptvDecryptor with the
 * same alias reads it back; the server never decrypts it.
 */
public class PoptvEncryptor {
    static final String TRANSFORMATION = "AES/GCM/NoPadding";
    static final int IV_LENGTH = 12;
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_FILE = "poptv_drm_keys";

    public byte[] encrypt_data(Context context, String alias, String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so a fresh random IV is drawn each call; sealing one value twice
            // gives different bytes.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(context, alias));
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // A 5-byte value gives 12 + 5 + 16 = 33 bytes.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so two first calls for one alias do not both create a key; the second key would
     * not open data sealed under the first.
     */
    static synchronized SecretKey getSecretKey(Context context, String alias) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
                // The AndroidKeyStore must be loaded before any lookup.
                keyStore.load(null);
                if (keyStore.containsAlias(alias)) {
                    return (SecretKey) keyStore.getKey(alias, null);
                }
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                // Block mode and padding must match TRANSFORMATION, or init fails.
                generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                return generator.generateKey();
            } catch (Exception e) {
                // no AndroidKeyStore here: use the key kept in the private preferences
            }
        }
        SharedPreferences keys = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String stored = keys.getString(alias, null);
        if (stored == null) {
            // 16 random bytes make an AES-128 key, stored as 24 Base64 chars.
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            stored = LibBase64.encode(raw);
            // commit writes synchronously, so the key is on disk before anything is sealed under
            // it.
            keys.edit().putString(alias, stored).commit();
        }
        return new SecretKeySpec(LibBase64.decode(stored), "AES");
    }
}
