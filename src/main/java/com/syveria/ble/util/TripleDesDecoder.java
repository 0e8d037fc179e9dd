/*
 * Decodes Base64 input without line wrapping, then decrypts it with Triple DES in CBC mode without
 * padding. The key is the first 24 characters of CryptoKeys.KEY and the IV the first 8 of
 * CryptoKeys.IV, and every failure propagates as an exception.
 */
package com.syveria.ble.util;

import android.util.Base64;

import androidx.annotation.NonNull;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesDecoder {
    public static byte[] decode(@NonNull byte[] dataToDecode) throws Exception {
        String decryptionKey = CryptoKeys.KEY.substring(0, 24);
        String encryptionIv = CryptoKeys.IV.substring(0, 8);

        DESedeKeySpec desKeySpec = new DESedeKeySpec(decryptionKey.getBytes());
        SecretKey secretKey = SecretKeyFactory.getInstance("desede").generateSecret(desKeySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(encryptionIv.getBytes()));

        // With NoPadding the decoded length must be a multiple of 8 bytes, or doFinal throws, and
        // any padding bytes stay in the output.
        return cipher.doFinal(Base64.decode(dataToDecode, Base64.NO_WRAP));
    }
}
