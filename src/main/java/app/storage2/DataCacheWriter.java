/*
 * Writes a list of byte arrays back to back into one file for the current device. The file name is
 * the watch hex directory prefix, then the device id, an underscore and a formatted timestamp.
 * Nothing is written when there is no current device or its id is empty.
 */
package app.storage2;

import android.text.TextUtils;

import app.prefs2.DevicePrefs;
import app.util.DateHelper;
import app.util.StoragePaths;

import cn.pritenix.storage.greendao.DeviceEntity;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

public class DataCacheWriter {
    private String deviceType = "watch";
    private String rootDir = StoragePaths.getMainRootDir();
    private String filePrefix = StoragePaths.getWatchHexDir();

    public void writeDataFile(List<byte[]> data) {
        String name;
        DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        if (deviceEntity != null) {
            name = deviceEntity.getDevice_id();
        } else {
            name = null;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        String timeStamp = DateHelper.formatDateTimeValue(new Date());
        // The prefix is joined by plain concatenation with no separator added, so it must end with
        // one for the file to land inside that directory.
        String filepath = filePrefix + name + "_" + timeStamp;
        File f = new File(filepath);
        // Deleting an earlier file with the same name leaves the result holding only this call's
        // data.
        if (f.exists()) {
            f.delete();
        }


        BufferedSink bufferedSink = null;
        try {
            f.createNewFile();
            bufferedSink = Okio.buffer(Okio.sink(f));
            // Arrays are written in list order with nothing between them, so an empty list leaves
            // an empty file.
            for (int i = 0; i < data.size(); i++) {
                byte[] bytes = data.get(i);
                bufferedSink.write(bytes);
            }
        } catch (Exception e) {
            // write failures are ignored
        } finally {
            // The sink is closed even after a failed write, and any close error is ignored as
            // well, so the caller never sees a failure.
            try {
                if (null != bufferedSink) {
                    bufferedSink.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
