package cn.pritenix.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptor {
    private final String defaultText = "";
    private SecretKey key;
    private Cipher cipher;
    private SecureRandom random;

    public DesEncryptor() {
        try {
            DESKeySpec keySpec = new DESKeySpec(defaultText.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("des");
            key = keyFactory.generateSecret(keySpec);
            cipher = Cipher.getInstance("des");
            random = new SecureRandom();
        } catch (InvalidKeyException
                | NoSuchAlgorithmException
                | InvalidKeySpecException
                | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    private String base64Encode(String text) throws UnsupportedEncodingException {
        return Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
    }

    private String toHexString(byte[] byteData) {
        if (byteData == null) {
            return null;
        } else {
            char[] hexDigits = "0123456789ABCDEF".toCharArray();
            char[] resultCharArray = new char[byteData.length * 2];

            for (int index = 0; index < byteData.length; ++index) {
                byte b = byteData[index];
                resultCharArray[index * 2] = hexDigits[b >>> 4 & 15];
                resultCharArray[index * 2 + 1] = hexDigits[b & 15];
            }

            return new String(resultCharArray);
        }
    }

    private String encryptToHex(String text) throws InvalidKeyException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.ENCRYPT_MODE, key, random);
        byte[] cipherByte = cipher.doFinal(text.getBytes());
        return toHexString(cipherByte);
    }

    public String encrypt(String text) {
        String result = null;
        // The key setup in the constructor failed: nothing can be encrypted.
        if (cipher == null) {
            return null;
        }

        try {
            result = encryptToHex(text);
            result = base64Encode(result);
        } catch (InvalidKeyException | UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
}
