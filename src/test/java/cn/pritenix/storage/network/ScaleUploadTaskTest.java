/*
 * Checks that ScaleUploadTask removes only the weighings it sent. A weighing taken at 07:00 is
 * queued for scale s1, and the upload starts inside a block synchronized on the server object. A
 * 08:00 weighing is stored in that block, while the request is still unanswered. After onSuccess,
 * the 08:00 weighing must be the only one left for s1.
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
import cn.pritenix.storage.greendao.ScaleEntity;

@RunWith(RobolectricTestRunner.class)
public class ScaleUploadTaskTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** A weighing stored while the scale upload is on its way waits for the next upload. */
    @Test
    public void weighingStoredDuringUploadStaysQueued() throws Exception {
        standIn.signUp("scale@example.org", "pw123456");
        standIn.signIn("scale@example.org", "pw123456");
        // Registers s1 as a scale, since the weighings below refer to it by id.
        DBService.getInstance().insertDevice(new DeviceEntity("s1", "scale", "1", "CES", "Mine", "SN1",
                "c4:7c:8d:00:05:01", null, null, null, null, null, null, 0, 0));
        DBService.getInstance().insertScale(weighing("2024-03-05 07:00:00", "70.1"));
        // A one-element array so the anonymous listener can write to it.
        boolean[] done = {false};
        SyncListener listener = new SyncListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        };
        // Registered on the singleton before the upload starts, and removed once it has fired so
        // later tests do not call it.
        ScaleUploadTask.getInstance().addListener(listener);
        // The server answers only after the second weighing is stored.
        synchronized (standIn.server()) {
            ScaleUploadTask.getInstance().upload("s1");
            DBService.getInstance().insertScale(weighing("2024-03-05 08:00:00", "70.4"));
        }
        // Returns only once onSuccess has run.
        standIn.await(() -> done[0]);
        ScaleUploadTask.getInstance().removeListener(listener);

        List<ScaleEntity> queued = DBService.getInstance().queryScaleByDeviceId("s1");
        // Worked case: 07:00 was sent and deleted, while 08:00 came after the request was built,
        // so exactly one row remains.
        assertEquals(1, queued.size());
        assertEquals("2024-03-05 08:00:00", queued.get(0).getMeasure_time());
    }

    /**
     * Only the time and the weight vary between calls; every other reading is fixed, and "s1" ties
     * the row to the device.
     */
    private static ScaleEntity weighing(String measureTime, String weight) {
        return new ScaleEntity(null, weight, "30", "22.9", "1600", "18.5", "8", "55.2", "55.1", "3.1",
                measureTime, "s1", null, null, null, null, null, null, null, null, null, null, null, null);
    }
}
