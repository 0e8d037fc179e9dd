/*
 * Writes a text payload to a timestamped file on a background IO coroutine and reports the file's
 * path on the main thread. createFileAndWrite prepares the folder and file, hands the bytes to
 * writeBytes, and runs the callback only on a true result. Each call stores its coroutine in the
 * one shared job field, replacing any earlier one.
 */
package com.norveto.ppscale.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileUtilsKotlin {
    private var job: Job? =null
    fun createFileAndWrite(
        filePath: String,
        deviceName: String,
        address: String,
        content: String,
        callback: FileWriteCallback?
    ) {
        // 在IO线程中执行文件操作
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        job = coroutineScope.launch {
            // 获取当前日期和时间
            val dateFormat: DateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
            val date = Date()
            val time = dateFormat.format(date)

            // 构造文件名
            val fileName = "${deviceName}_${address}_${time}.txt"

            // 创建文件夹
            val folder = File(filePath)
            if (folder.exists()) {
                // File.delete removes only an empty directory, so a folder that still holds files
                // stays, and mkdirs then does nothing.
                folder.delete() // 删除已存在的文件夹
            }
            folder.mkdirs() // 创建文件夹

            // 创建文件
            val file = File(filePath + File.separator + fileName)
            if (file.exists()) {
                file.delete() // 删除已存在的文件
            }
            try {
                file.createNewFile() // 创建新文件
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // 写入文件
            val contentByte = content.toByteArray(Charset.defaultCharset())
            // The callback below receives the path only when the write succeeded.
            val written = writeBytes(file.path, contentByte)

            // 使用Dispatchers.Main切换到主线程执行回调
            if (written) {
                withContext(Dispatchers.Main) {
                    callback?.onFileWritten(file.path)
                }
            }
            // This cancels and clears the shared field only if it still holds this coroutine's Job.
            if (getJob() === coroutineContext[Job]) {
                getJob()?.cancel()  //处理完 取消job
                setJob(job = null) //置空Job
            }
        }
    }

    fun getJob(): Job? {
        return job
    }

    fun setJob(job: Job?) {
        FileUtilsKotlin.job = job
    }



    /**
     * Opening FileOutputStream creates or truncates the file, and any exception is printed and
     * returned as false, which stops the callback from running.
     */
    fun writeBytes(fileName: String, byt: ByteArray): Boolean {
        try {
            FileOutputStream(fileName).use { outputStream ->
                outputStream.write(byt)
            }
            return true
        } catch (e: Exception) {
            println(e.toString())
        }
        return false
    }
}
