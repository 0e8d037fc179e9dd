package logstore;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.util.StoragePaths;
import okio.BufferedSink;
import okio.Okio;

/**
 * Appends log lines to the file &lt;external root&gt;/SMART/&lt;fileName&gt; (BLE, LOG, ...), the files
 * ZipLogUploadTask zips and uploads. Write errors are dropped.
 */
public class LogStorage {

    public synchronized void write(List<String> lines, String fileName) {
        if (lines == null || lines.isEmpty() || !StoragePaths.isExternalStorageMounted()) {
            return;
        }
        File dir = new File(StoragePaths.getExternalRootDir() + "/SMART/");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.appendingSink(new File(dir, fileName)));
            for (String line : lines) {
                sink.writeUtf8(line).writeUtf8("\r\n");
            }
        } catch (IOException e) {
            // logging must not break the caller
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
