/*
 * Encrypts one string with the settings from AESCipher.getJCipher and returns the ciphertext as
 * Base64. AccountRequest passes every password through it before adding it to a form body.
 */
package cn.pritenix.request;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    public static String encrypt(String strPwd) {
        String res;
        try{
            AESCipher.JCipher jCipher = AESCipher.getJCipher();
            //设置密钥
            byte[] raw = jCipher.getKey().getBytes("utf-8");
            //生成密钥
            SecretKeySpec key = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(jCipher.getCipher());

            //向量
            IvParameterSpec iv = new IvParameterSpec(jCipher.getIv().getBytes());
            //加密算法的工作模式（加密），密钥，算法参数规范
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            //需要被加密的内容
            byte[] cipherText = cipher.doFinal(strPwd.getBytes());

            // NO_WRAP keeps the Base64 output on a single line, so it fits as one form value.
            res = Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }catch (Exception ex){
            System.out.println( ex.toString() );
            res = strPwd;
        }

        return res;
    }

}
