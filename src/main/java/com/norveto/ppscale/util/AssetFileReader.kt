/*
 * Loads a text file from the app's bundled assets into one string, logging read errors instead of
 * throwing them.
 */
package com.norveto.ppscale.util

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AssetFileReader {


    /**
     * 读取Asset目录下的文件内容
     * @param filePath 文件路径，相对于Asset目录
     * @return 文件内容的字符串表示
     */
     fun readAssetFile(context: Context, filePath: String): String {
        val stringBuilder = StringBuilder()
        try {
            context.assets.open(filePath).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        // readLine drops line terminators, so lines are joined with no separator
                        // and a multi-line file comes back as one line.
                        stringBuilder.append(line)
                    }
                }
            }
        } catch (e: IOException) {
            Log.d("PPBluetoothKit", "json失败")
            e.printStackTrace()
        }
        // After an IOException this holds whatever was read before the failure, possibly nothing.
        return stringBuilder.toString()
    }

}
