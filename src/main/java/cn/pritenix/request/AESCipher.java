/*
 * Holds the cipher settings used for field encryption. getJCipher decodes an embedded Base64
 * string into JSON text, and fastjson maps that text onto a new JCipher on every call, with
 * nothing cached between calls.
 */
package cn.pritenix.request;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public final class AESCipher {

    public static JCipher getJCipher() {
        String string;
        String str = "eyJjaXBoZXIiOiJBRVMvQ0JDL1BLQ1M3UGFkZGluZyIsImtleSI6ImFIRjlUejIzMmphTVkxMEciLCJpdiI6Ik50b3NPd3ZiSlhJUlFxeVgifQ==";
        JCipher jCipher = null;
        // Any exception from decoding or parsing is printed, and the method returns null instead
        // of throwing.
        try {
            string = new String(Base64.decode(str, Base64.DEFAULT));
            return JSON.parseObject(string, JCipher.class);
        } catch (Exception e) {
            e.printStackTrace();
            return jCipher;
        }
    }

    /**
     * fastjson builds this through the implicit no-arg constructor and fills the three fields
     * through the setters. Callers read the transformation name, the key text and the IV text
     * through the getters.
     */
    public static class JCipher implements Serializable {
        private String cipher;
        private String key;
        private String iv;

        public String getCipher() {
            return cipher;
        }

        public String getKey() {
            return key;
        }

        public String getIv() {
            return iv;
        }

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setIv(String iv) {
            this.iv = iv;
        }
    }
}
