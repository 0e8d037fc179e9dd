/*
 * Finds firmware files in one directory and serves their contents in 16-byte chunks. scan()
 * empties the list, reads every entry whose absolute path ends in "bin" or "chk" fully into memory
 * as an OtaFileMessage, and then hands the callback the entry whose byte array is exactly 2 bytes
 * long. getFile and getChunkCount instead look at the entries whose fileLength is not 2. All
 * methods share the files list, so scan() must run before the others can return anything but
 * defaults.
 */
package app.ota;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ota.OtaFileMessage.OtaFileMessageBuilder;

/**
 * OTA file messages modelled as a collection.
 */
public class BinFileSource extends OtaFileSource {
    /**
     * Directory scanned by this instance.
     */
    private String path = "";
    /**
     * Holds one message per loaded file, in the order listFiles returned them. scan() rebuilds it
     * each time.
     */
    private List<OtaFileMessage> files;

    public BinFileSource(String target) {
        files = new ArrayList<>();
        path = target;
    }

    private void loadFile(File file){
        long f_length = file.length();
        // Narrows the long file length to an int, so the byte array and all chunk arithmetic below
        // use int offsets.
        int fileLength = new Long(f_length).intValue();
        byte[] fileBytes;
        fileBytes = readFileBytes(file, fileLength);
        // Rounds up to whole 16-byte chunks. For example, 35 bytes gives 35/16 = 2, the remainder
        // 3 is greater than 0, so the count is 3.
        int dataCount = fileLength / 16;
        if (fileLength % 16 > 0) dataCount++;
        OtaFileMessage otaFileMessage = new OtaFileMessageBuilder()
                .bytes(fileBytes).fileLength(fileLength).dataCount(dataCount)
                .build();
        files.add(otaFileMessage);
    }
    /**
     * Names are matched by suffix only. The result is true if any listed entry matches.
     */
    private boolean scanFiles() {
        boolean scanned = false;
        File target = new File(path);
        // A missing directory yields false. The list stays empty because scan() has already
        // cleared it.
        if (!target.exists()) {
            return false;
        }
        File[] ls = target.listFiles();
        for (int i = 0; i < ls.length; i++) {
            File f = ls[i];
            // Only the end of the whole path is tested, so any name ending in those letters
            // matches, with or without a dot.
            if (f.getAbsolutePath().endsWith("bin")) {
                loadFile(f);
                scanned = true;
            }else if(f.getAbsolutePath().endsWith("chk")){
                loadFile(f);
                scanned = true;
            }
        }
        return scanned;
    }

    private OtaFileMessage findShortFile() {
        for(OtaFileMessage file:files) {
            // Returns the first entry whose array holds exactly 2 bytes. With no such entry it
            // returns a builder-default message, whose numbers are 0 and whose bytes are null.
            if (2 == file.bytes().length) return file;
        }
        return new OtaFileMessageBuilder().build();
    }

    private OtaFileMessage findFullFile() {
        for(OtaFileMessage file:files) {
            // Returns the first entry whose recorded length is not 2, or the same builder-default
            // message when there is none.
            if (2 != file.fileLength() ) return file;
        }
        return new OtaFileMessageBuilder().build();
    }

    @Override
    public void scan() {
        files.clear();
        boolean scanned = scanFiles();
        if (scanned && files.size() > 0) {
            OtaFileMessage found = findShortFile();

            if (callback != null) callback.onOtaFileFound(found);
        }
    }

    @Override
    public byte[] getChunk(OtaFileMessage otaFileMessage, int index) {
        byte[] sourceArr = otaFileMessage.bytes();
        int startPos, endPos;
        byte[] data = new byte[16];
            // The last chunk stops at the final byte. With fileLength 35, dataCount 3 and index 2,
            // startPos is 32 and endPos is 34, so 3 bytes are copied and the other 13 stay zero.
            if (otaFileMessage.dataCount() - 1 == index) {
                startPos = index * 16;
                endPos = otaFileMessage.fileLength() - 1;
            } else  {
                // An index past the last chunk returns the all-zero 16-byte array.
                if (otaFileMessage.dataCount() <= index) return data;
                startPos = index * 16;
                endPos =  (index + 1) * 16 -1;
            }
            for (int i = 0; i <= endPos - startPos; i++) {
                data[i] = sourceArr[startPos + i];
            }
        return data;
    }

    @Override
    public int getChunkCount() {
        int chunkCount = 0;
        for(OtaFileMessage file:files) {
            // Yields the byte length of the last entry whose length is not 2, not a number of
            // chunks. It is 0 when there is no such entry.
            if (2 != file.fileLength() ) chunkCount = file.fileLength();
        }
        return chunkCount;
    }


    @Override
    public OtaFileMessage getFile(int index) {
        // The index is ignored. The same entry is chosen as in findFullFile.
        return findFullFile();
    }
}
