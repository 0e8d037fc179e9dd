/*
 * Builds an uppercase pinyin spelling of trimmed text one character at a time. Characters in the
 * range U+4E00 to U+9FA5 become their Pinyin library spelling in uppercase, ASCII letters are
 * uppercased, and anything else is copied as is. Null or empty input gives an empty string.
 */
package cn.pritenix.common.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

public class PinyinUtils {

    /**
     * 获取字符串的拼音字符串
     */
    public static String toPinyinString(String chinese){

        StringBuilder pinYin = new StringBuilder();
        if (TextUtils.isEmpty(chinese)){
            return pinYin.toString();
        }
        char[] charArray = chinese.trim().toCharArray();
        for (char c : charArray){
            String cString = Character.toString(c);
            if (isChinese(cString)){
                // Syllables are joined with no separator, so "中国" yields "ZHONGGUO".
                pinYin.append(Pinyin.toPinyin(c).toUpperCase());
            }else if (isLetters(cString)){
                pinYin.append(Character.toString(c).toUpperCase());
            }else {
                pinYin.append(Character.toString(c));
            }
        }

        return pinYin.toString();
    }

    /**
     * 判断字符串是否中文
     */
    private static boolean isChinese(String strItem){
        if (TextUtils.isEmpty(strItem)){
            return false;
        }
        return strItem.matches("^[\u4e00-\u9fa5]+$");
    }

    /**
     * 判断字符串是否英文
     */
    private static boolean isLetters(String str){
        if (TextUtils.isEmpty(str)){
            return false;
        }
        return str.matches("^[a-zA-Z]+$");
    }


}
