/*
 * Writes diagnostic text to files. writeNdLog appends one timestamped line to an ND_LOG file in
 * the log directory through an Okio appending sink. appendCsvLine and appendLine first make sure
 * the target file exists, then append raw bytes at its end through a RandomAccessFile. The
 * constructor takes its directory from StoragePaths.getLogDir(), so StoragePaths.init must have
 * run before the singleton is first built; otherwise the external root is null and the path starts
 * with "null/Log/".
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import okio.BufferedSink;
import okio.Okio;

public class FileLogWriter {
    /**
     * Double-checked locking needs this field to be volatile, so that other threads never see a
     * partly built writer.
     */
    private static volatile FileLogWriter instance;
    private String logDir;
    private StringBuffer logBuffer;

    public FileLogWriter() {
        logDir = StoragePaths.getLogDir();
        logBuffer = new StringBuffer();
    }

    public static FileLogWriter getInstance() {
        if (instance == null) {
            synchronized (FileLogWriter.class) {
                if (instance == null) {
                    instance = new FileLogWriter();
                }
            }
        }
        return instance;
    }


    /**
     * mkdir creates only the last path segment, so the parent of dir must already exist, or
     * nothing is created and no error is raised.
     */
    public static void createDir(String dir) {
        try {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }


    /**
     * The path is built by plain concatenation, so filePath must end with a separator: "logs/"
     * plus "a.txt" gives "logs/a.txt", while "logs" gives "logsa.txt". The method returns null
     * only if the File constructor throws.
     */
    public File createFile(String filePath, String fileName) {
        File file = null;
        createDir(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public void writeLog(String content) {
        // Passes false for enabled, so writeNdLog skips all of its work.
        writeNdLog(content, false);
    }

    // Only writes to the ND_LOG file when enabled is true
    public void writeNdLog(String content, boolean enabled) {
        if (enabled) {
            // Skips writing when external storage is not mounted or the content is null or empty.
            if (StoragePaths.isExternalStorageMounted() && !TextUtils.isEmpty(content)) {
                String logPath = logDir + "ND_LOG";

                BufferedSink sink = null;
                try {
                    File logFile = new File(logPath);
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }

                    sink = Okio.buffer(Okio.appendingSink(logFile));
                    // Each entry is the formatted current time, then "->", then the content, then
                    // CRLF.
                    sink.writeUtf8(DateHelper.formatDateTimeValue(new Date()) + "->" + content + "\r\n");
                } catch (Exception e) {
                    DebugLog.logError("writeNdLog error", e.getMessage());
                } finally {
                    // close flushes the Okio buffer, so a line is not on disk until this point; a
                    // failure on close is ignored.
                    if (sink != null) {
                        try {
                            sink.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                DebugLog.logDebug("writeNdLog return");
            }
        }
    }

    /**
     * Appends content followed by ", " and no line break, so successive calls build one
     * comma-separated line.
     */
    public void appendCsvLine(String content, String filePath, String fileName) {
        createFile(filePath, fileName);
        String file = filePath + fileName;
        String strContent = content + ", ";
        try {
            File f = new File(file);
            if (!f.exists()) {
                Log.d("TestFile", "Create the file:" + file);
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            // "rwd" mode writes file content to storage synchronously on each write, so data
            // survives a crash right after the call.
            RandomAccessFile raf = new RandomAccessFile(f, "rwd");
            try {
                // Seeking to the current length makes the write an append; getBytes uses the
                // platform default charset.
                raf.seek(f.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * Same steps as appendCsvLine, but each entry ends with CRLF instead of ", ".
     */
    public void appendLine(String content, String filePath, String fileName) {
        createFile(filePath, fileName);
        String file = filePath + fileName;
        String strContent = content + "\r\n";
        try {
            File f = new File(file);
            if (!f.exists()) {
                Log.d("TestFile", "Create the file:" + file);
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(f, "rwd");
            try {
                raf.seek(f.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }
}
