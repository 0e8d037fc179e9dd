package com.norveto.ppscale.util

/**
 * Told on the main thread the path of the file that FileUtilsKotlin.createFileAndWrite wrote.
 */
interface FileWriteCallback {
    fun onFileWritten(path: String)
}
