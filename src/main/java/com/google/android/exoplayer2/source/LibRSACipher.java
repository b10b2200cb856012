/*
 * Encrypts and decrypts byte arrays with RSA keys through the JCA Cipher for the requested
 * transformation; the last parameter of each method is never read.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class LibRSACipher {
    public byte[] encrypt(byte[] data, PublicKey publicKey, String transformation, String ignored) throws IOException, GeneralSecurityException {
        Cipher instance = Cipher.getInstance(transformation);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, publicKey);
        return instance.doFinal(data);
    }

    public byte[] decrypt(byte[] data, PrivateKey privateKey, String transformation, String ignored) throws IOException, GeneralSecurityException {
        Cipher instance = Cipher.getInstance(transformation);
        // Mode 2 is Cipher.DECRYPT_MODE.
        instance.init(2, privateKey);
        return instance.doFinal(data);
    }
}
