package cn.pritenix.storage.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StandIn;
import app.callback3.SyncListener;
import app.util.StoragePaths;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.Data5Entity;
import cn.pritenix.storage.greendao.DeviceEntity;

@RunWith(RobolectricTestRunner.class)
public class Data5UploadTaskTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** A watch hex entry that cannot be read is neither sent without its data nor deleted. */
    @Test
    public void unreadableHexEntryStaysForALaterUpload() throws Exception {
        standIn.signUp("data5@example.org", "pw123456");
        standIn.signIn("data5@example.org", "pw123456");
        DBService.getInstance().insertDevice(new DeviceEntity("w1", "watch", "1", "LIFE2", "Mine", "SN1",
                "c4:7c:8d:00:08:01", null, null, null, null, null, null, 0, 0));
        DBService.getInstance().insertData5(
                new Data5Entity(null, "2024-03-05 07:00:00", "2024-03-05 07:05:00", "80", "12", "200", "1", "w1"));
        // Named as the watch's hex files are, but a folder: reading it fails.
        File hex = new File(StoragePaths.getWatchHexDir(), "w1_20240305070500");
        assertTrue(hex.mkdirs());
        boolean[] done = {false};
        SyncListener listener = new SyncListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure() {
                done[0] = true;
            }
        };
        Data5UploadTask.getInstance().addListener(listener);
        Data5UploadTask.getInstance().upload("w1");
        standIn.await(() -> done[0]);
        Data5UploadTask.getInstance().removeListener(listener);

        assertTrue(hex.exists());
        assertEquals(1, DBService.getInstance().queryData5ByDeviceId("w1").size());
    }
}
