/*
 * Extracts a zip archive into an OTA folder on the calling thread and reports once, through the
 * callback, whether extraction finished and which folder held the wanted file. Each entry's
 * canonical path is checked against the folder, and entries outside it are skipped rather than
 * failing the run. Directory entries become folders, and file entries are copied byte for byte. An
 * IOException on any entry stops the loop, and the callback then gets false along with whatever
 * path had been found so far.
 */
package com.smart.otacomponent;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OtaFileUnzipper {
    protected static void unzipFile(@NonNull String zipFileName, @NonNull String otaFolder, @NonNull String otaFileSuffix, UnzipCallback callback) {
        boolean result = false;
        InputStream is = null;
        String unZipPath = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(new File(zipFileName));
            // entries that resolve outside the OTA folder are skipped
            String folderPath = new File(otaFolder).getCanonicalPath() + File.separator;
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                if (entry.isDirectory()) {
                    // Drops the trailing slash that marks a zip directory entry, so "fw/" becomes
                    // "fw".
                    String name = zipEntryName.substring(0, zipEntryName.length() - 1);
                    File folder = new File(otaFolder + File.separator + name);
                    // Comparing against the canonical folder plus a separator means a sibling such
                    // as "ota_x/a" does not pass as inside "ota/".
                    if (!folder.getCanonicalPath().startsWith(folderPath)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(otaFolder + File.separator + zipEntryName);
                    if (!file.getCanonicalPath().startsWith(folderPath)) {
                        continue;
                    }
                    // The suffix is matched as plain text, so "bin" also matches "xbin". If
                    // several entries match, the last one in zip order sets unZipPath. If none
                    // match, it stays empty.
                    if (file.getAbsolutePath().endsWith(otaFileSuffix)) {
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            unZipPath = parentFile.getAbsolutePath();
                        }
                    }
                    // Parent folders are created here because an archive may list a file before
                    // its directory entry, or have no directory entry at all.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    is = zipFile.getInputStream(entry);
                    FileOutputStream fos = new FileOutputStream(file);
                    int length = 0;
                    byte[] b = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the entry.
                    while ((length = is.read(b, 0, 1024)) != -1) {
                        fos.write(b, 0, length);
                    }
                    fos.close();
                    is.close();
                }
            }
            // Reached only when every entry was handled without an IOException.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the entry stream if an exception was thrown while it was still open.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after all cleanup, on the same thread that called unzipFile. A null callback simply
        // gets no report.
        if (callback != null) {
            callback.onUnzipFinished(result, unZipPath);
        }
    }


    /**
     * Receives the extraction result. unZipPath is the folder of the last entry that matched the
     * suffix, or empty if none matched.
     */
    protected interface UnzipCallback {
        void onUnzipFinished(boolean isSuccess, String unZipPath);
    }
}
