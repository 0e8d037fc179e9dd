/*
 * Checks that UvUploadTask removes only the UV readings it sent. A reading at 12:00 is queued for
 * w1, and the upload starts while the test holds the server object's monitor. A 13:00 reading is
 * stored before the server can answer. Once onSuccess runs, the 13:00 reading must be the only one
 * left.
 */
package cn.pritenix.storage.network;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StandIn;
import app.callback3.SyncListener;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.UvEntity;

@RunWith(RobolectricTestRunner.class)
public class UvUploadTaskTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** A UV reading stored while the UV upload is on its way waits for the next upload. */
    @Test
    public void readingStoredDuringUploadStaysQueued() throws Exception {
        standIn.signUp("uv@example.org", "pw123456");
        standIn.signIn("uv@example.org", "pw123456");
        // The watch is registered first, since the readings refer to w1.
        DBService.getInstance().insertDevice(new DeviceEntity("w1", "watch", "1", "LIFE2", "Mine", "SN1",
                "c4:7c:8d:00:08:01", null, null, null, null, null, null, 0, 0));
        DBService.getInstance().insertUv(new UvEntity(null, "3", "2024-03-05 12:00:00", "w1"));
        boolean[] done = {false};
        // A new task rather than a shared one, so its single listener goes with it and needs no
        // removal.
        UvUploadTask task = new UvUploadTask();
        task.setListener(new SyncListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        // The server answers only after the second reading is stored.
        synchronized (standIn.server()) {
            task.upload("w1");
            DBService.getInstance().insertUv(new UvEntity(null, "5", "2024-03-05 13:00:00", "w1"));
        }
        // Returns after onSuccess has set the flag.
        standIn.await(() -> done[0]);

        List<UvEntity> queued = DBService.getInstance().queryUvByDeviceId("w1");
        assertEquals(1, queued.size());
        // The 12:00 reading was sent and deleted; 13:00 arrived after the request was built and
        // stays.
        assertEquals("2024-03-05 13:00:00", queued.get(0).getMeasure_time());
    }
}
