package poptv.library.custom.drm;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Opens what PoptvEncryptor sealed under the same alias (IV, then cipher text and tag). Returns
 * null when the bytes were not sealed by that alias's key on this device, or are empty.
 */
public class PoptvDecryptor {

    public String decrypt_data(Context context, String alias, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(PoptvEncryptor.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, PoptvEncryptor.getSecretKey(context, alias),
                    new GCMParameterSpec(128, data, 0, PoptvEncryptor.IV_LENGTH));
            // A tag that does not check (wrong key or altered bytes) throws, so null is returned,
            // never partial text.
            return new String(cipher.doFinal(data, PoptvEncryptor.IV_LENGTH, data.length - PoptvEncryptor.IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
