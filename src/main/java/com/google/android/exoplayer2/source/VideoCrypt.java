/*
 * Decrypts protected content that starts with the four-byte file header from LibUtils, and can
 * also produce such files from plain input. It uses two schemes: an AES cipher keyed from a Base64
 * string that native code returns, and a native routine that takes caller-supplied key/value pairs
 * and returns Base64 text, which is then decoded. Every entry point checks the header first and
 * returns unmarked data unchanged, so plain files pass straight through. The AES ciphers are built
 * once and kept in static fields that all callers share.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import poptv.library.custom.drm.LibBase64;

public class VideoCrypt {

    static {
        // This must succeed before either native method is called; if the library cannot be
        // loaded, class initialization fails.
        System.loadLibrary("videocryptcpp");
    }

    static Cipher encipher = null;
    static Cipher decipher = null;

    /**
     * Creates the encrypting cipher on first use. The Base64 key from decryptXteaFromJNI is used
     * whole as the AES key, so its decoded length must be a valid AES key size or init throws.
     */
    public static Cipher getEnCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (encipher == null) {
            String keyIV = decryptXteaFromJNI();
            byte[] encodedKey = LibBase64.decode(keyIV);

            SecretKeySpec eskey = new SecretKeySpec(encodedKey, 0, encodedKey.length,
                    "AES");
            encipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            encipher.init(Cipher.ENCRYPT_MODE, eskey);

        }
        return encipher;
    }

    /**
     * Same as getEnCipher but in DECRYPT_MODE with the same key, so decryptCorrectly(byte[]) can
     * read back what test writes.
     */
    public static Cipher getDeCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (decipher == null) {
            String keyIV = decryptXteaFromJNI();
            byte[] encodedKey = LibBase64.decode(keyIV);

            SecretKeySpec eskey = new SecretKeySpec(encodedKey, 0, encodedKey.length,
                    "AES");
            decipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            decipher.init(Cipher.DECRYPT_MODE, eskey);

        }
        return decipher;
    }

    /**
     * Truncates outFile, then writes the four-byte header followed by the AES encryption of
     * inFile. The encrypted bytes are copied one at a time, and write keeps the low eight bits of
     * each value.
     */
    public static void test(String inFile, String outFile) {
        FileInputStream fileInputStream = null;
        RandomAccessFile file = null;
        CipherInputStream cipherIn = null;

        try {
            fileInputStream = new FileInputStream(new File(inFile));
            file = new RandomAccessFile(new File(outFile), "rw");
            file.setLength(0);

            int count = 0;
            file.seek(count);
            LibUtils.StreamWriteHeaderFile(file);

            cipherIn = new CipherInputStream(fileInputStream, getEnCipher());
            while ((count = cipherIn.read()) != -1) {
                file.write((char)count);
            }

            file.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (file != null)
                    file.close();
                if (cipherIn != null)
                    cipherIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The header check consumes the first four bytes, so only the bytes after it are collected and
     * passed to native code. If the header is missing, or any step throws, b itself is returned.
     */
    public static byte[] decryptCorrectly(JSONObject keyPath, byte[] b) {
        int count = 0;
        try {
            InputStream inputStream = new ByteArrayInputStream(b);
            if (LibUtils.StreamReadHeaderFile(inputStream)) {

                ByteArrayOutputStream oo = new ByteArrayOutputStream();

                byte[] jj = new byte[512];

                while (count != -1) {
                    count = inputStream.read(jj, 0, jj.length);
                    if (count != -1) {
                        oo.write(jj, 0, count);
                    }
                }
                oo.flush();

                // Flattens the JSON keys and their values into two parallel arrays in iterator
                // order, so keyValue[i] always belongs to keyArray[i].
                Iterator<String> keys = keyPath.keys();

                String[] keyArray = new String[keyPath.length()];
                String[] keyValue = new String[keyPath.length()];
                count=0;
                while (keys.hasNext()) {

                    keyArray[count] = keys.next();
                    keyValue[count] = keyPath.getString(keyArray[count]);
                    count++;
                }

                byte[] contentDecrypted = decryptFromJNI(keyArray, keyValue, oo.toByteArray());

                // The native result is read as UTF-8 Base64 text, and decoding that text gives the
                // final plaintext.
                String contentDecryptedStr = new String(contentDecrypted, StandardCharsets.UTF_8);

                return LibBase64.decode(contentDecryptedStr);
            }
            return b;

        } catch (Exception e) {
            e.printStackTrace();
            return b;
        }
    }

    /**
     * Reverses test: after the header it decrypts the rest with the shared AES decipher. Unmarked
     * input is returned as it is; unlike the keyed overload, an exception returns null.
     */
    public static byte[] decryptCorrectly(byte[] b) {
        CipherInputStream cipherIn = null;
        ByteArrayInputStream bais = null;
        // dec ensures the cipher stream is closed only when it was actually created.
        Boolean dec = false;
        try {
            int count = 0;
            bais = new ByteArrayInputStream(b);

            if (LibUtils.StreamReadHeaderFile(bais)) {
                dec = true;
                cipherIn = new CipherInputStream(bais, getDeCipher());
                ByteArrayOutputStream oo = new ByteArrayOutputStream();

                byte[] jj = new byte[8092];

                while (count != -1) {
                    count = cipherIn.read(jj, 0, jj.length);
                    if (count != -1) {
                        oo.write(jj, 0, count);
                    }
                }
                oo.flush();
                return oo.toByteArray();
            } else {
                dec = false;
                return b;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dec && cipherIn != null)
                    cipherIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Reads the whole stream into memory, then applies the same header check and native decryption
     * as decryptCorrectly(JSONObject, byte[]). The returned reader decodes with the platform
     * default charset. Unmarked data comes back as a reader over the buffered bytes, and any
     * exception returns null.
     */
    public static BufferedReader decryptStream(InputStream fileInputStream, JSONObject keyPath) {
        int count = 0;
        try {

            ByteArrayOutputStream oo2 = new ByteArrayOutputStream();

            byte[] jj2 = new byte[2048];
            while (count != -1) {
                count = fileInputStream.read(jj2, 0, jj2.length);

                if (count != -1) {
                    oo2.write(jj2, 0, count);
                }
            }
            oo2.flush();
            byte[] result = oo2.toByteArray();
            InputStream inputStream = new ByteArrayInputStream(result);
            if (LibUtils.StreamReadHeaderFile(inputStream)) {

                ByteArrayOutputStream oo = new ByteArrayOutputStream();

                byte[] jj = new byte[2048];

                count = 0;
                while (count != -1) {
                    count = inputStream.read(jj, 0, jj.length);
                    if (count != -1) {
                        oo.write(jj, 0, count);
                    }
                }
                oo.flush();

                Iterator<String> keys = keyPath.keys();


                String[] keyArray = new String[keyPath.length()];
                String[] keyValue = new String[keyPath.length()];
                count=0;
                while (keys.hasNext()) {

                    keyArray[count] = keys.next();
                    keyValue[count] = keyPath.getString(keyArray[count]);
                    count++;
                }

                byte[] contentDecrypted = decryptFromJNI(keyArray, keyValue, oo.toByteArray());

                String contentDecryptedStr = new String(contentDecrypted, StandardCharsets.UTF_8);

                byte[] contentBase64 = LibBase64.decode(contentDecryptedStr);

                InputStream inputStream2 = new ByteArrayInputStream(contentBase64);

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inputStream2));

                return reader;

            } else {
                // A new stream over result is needed because inputStream has already consumed the
                // header bytes.
                InputStream inputStream3 = new ByteArrayInputStream(result);

                return new BufferedReader(
                        new InputStreamReader(inputStream3));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Buffers the whole stream, runs it through the AES path of decryptCorrectly and wraps the
     * result in a reader. available() only sets the buffer size; the loop still reads until the
     * end of the stream.
     */
    public static BufferedReader decryptStream(InputStream fileInputStream) {
        try {
            int count = 0;

            int fileSize = fileInputStream.available();
            ByteArrayOutputStream oo2 = new ByteArrayOutputStream();

            // a zero-length buffer would make read() return 0 forever
            byte[] jj2 = new byte[Math.max(fileSize, 1)];
            while (count != -1) {
                count = fileInputStream.read(jj2, 0, jj2.length);

                if (count != -1) {
                    oo2.write(jj2, 0, count);
                }
            }
            byte[] result = decryptCorrectly(oo2.toByteArray());

            InputStream inputStream2 = new ByteArrayInputStream(result);

            return new BufferedReader(
                    new InputStreamReader(inputStream2));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any exception, including the one ByteArrayInputStream throws when
        // decryptCorrectly returns null; the fallback reader sits on the original stream at
        // whatever position the copy had reached.
        return new BufferedReader(
                new InputStreamReader(fileInputStream));
    }

    /**
     * Returns the Base64 text of the AES key that both cipher getters use.
     */
    private static native String decryptXteaFromJNI();
    /**
     * Takes parallel key and value arrays plus the encrypted bytes that follow the header, and
     * returns bytes that callers treat as UTF-8 Base64 text.
     */
    private static native byte[] decryptFromJNI(String[] keyArray,String[] passArray,byte[] bb);
}
