package poptv.library.custom.drm;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The string cipher the app and its API server share (request "requestparameter", the appinfo
 * answer and its fields, QR payloads, values kept in the local database and PrivatePreferences).
 * Scheme: AES-128/ECB/PKCS5Padding under key = MD5(UTF-8 bytes of the key string); the cipher
 * text travels as LibBase64 (standard Base64, one line). It is deterministic, so a value encrypted
 * twice under one key gives the same text (ControlDBHelper looks rows up by encrypted value).
 * Both methods return null when they fail; decryptString fails (null) under a wrong key, since
 * the padding or the UTF-8 of the result does not check out.
 */
public class DecryptedValue {

    public static String encryptString(String key, String value) {
        try {
            // A null value throws inside the try, so the result is null.
            return LibBase64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String key, String value) {
        try {
            // Text that is not Base64, or is not whole 16-byte blocks, fails here and gives null.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(LibBase64.decode(value));
            // A strict decoder rejects bytes that are not valid UTF-8, so a wrong key gives null,
            // not garbled text.
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
        } catch (Exception e) {
            // Decrypt failures return null without a stack trace.
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // ECB uses no IV, so output depends only on key and value. A 5-byte value pads to 16 bytes
        // (24 Base64 chars); a 16-byte value pads to 32 (44 chars).
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(RequestPopTvServer.getHash("MD5", key), "AES"));
        return cipher;
    }
}
