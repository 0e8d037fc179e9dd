/*
 * Base for sources of OTA files. Subclasses scan for files, report what they find to the callback,
 * and serve files and their chunks by index. readFileBytes is a shared helper that loads a whole
 * file into memory.
 */
package app.ota;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;


public abstract class OtaFileSource {
    /**
     * Stays null until setCallback is called, so subclasses check it before use.
     */
    protected DeviceEventListener callback;
    protected abstract void scan();
    public abstract OtaFileMessage getFile(int index); // returns OTAFileMessage
    public abstract byte[] getChunk(OtaFileMessage otaFileMessage, int index); // returns chunk from OTAFileMessage as byte[16]
    public abstract int getChunkCount();
    public void setCallback(DeviceEventListener callback) {
        this.callback = callback;
    }

    /**
     * Allocates fileLength bytes and fills them with a single read call. It returns null if
     * opening or reading throws IOException.
     */
    protected byte[] readFileBytes(File binFile, int fileLength) {
        byte[] bytes;
            try {
                InputStream is = new BufferedInputStream(new FileInputStream(binFile));
                bytes = new byte[fileLength];
                is.skip(0);
                is.read(bytes);
                is.close();
                return bytes;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

    }
}
