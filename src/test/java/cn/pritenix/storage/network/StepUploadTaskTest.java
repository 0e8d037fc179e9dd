/*
 * Checks that StepUploadTask deletes only the step records it sent. Steps from 07:00 to 07:05 are
 * queued for w1, and the upload starts inside a block synchronized on the server object. Steps
 * from 07:05 to 07:10 are stored there, while the request is still unanswered. When onSuccess
 * fires, only the later record should remain queued.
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
import cn.pritenix.storage.greendao.StepEntity;

@RunWith(RobolectricTestRunner.class)
public class StepUploadTaskTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Steps stored while the step upload is on its way wait for the next upload. */
    @Test
    public void stepsStoredDuringUploadStayQueued() throws Exception {
        standIn.signUp("step@example.org", "pw123456");
        standIn.signIn("step@example.org", "pw123456");
        // Registers the watch whose id the step records carry.
        DBService.getInstance().insertDevice(new DeviceEntity("w1", "watch", "1", "LIFE2", "Mine", "SN1",
                "c4:7c:8d:00:07:01", null, null, null, null, null, null, 0, 0));
        DBService.getInstance().insertStep(
                new StepEntity(null, "2024-03-05 07:00:00", "2024-03-05 07:05:00", "300", "12", "200", "1", "w1"));
        // A one-element array holds the flag the listener sets.
        boolean[] done = {false};
        SyncListener listener = new SyncListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        };
        // Added to the singleton before the upload and removed after the wait, so the callback
        // cannot leak into other tests.
        StepUploadTask.getInstance().addListener(listener);
        // The server answers only after the second steps are stored.
        synchronized (standIn.server()) {
            StepUploadTask.getInstance().upload("w1");
            DBService.getInstance().insertStep(
                    new StepEntity(null, "2024-03-05 07:05:00", "2024-03-05 07:10:00", "450", "18", "300", "1", "w1"));
        }
        // Waits for the listener to report success.
        standIn.await(() -> done[0]);
        StepUploadTask.getInstance().removeListener(listener);

        List<StepEntity> queued = DBService.getInstance().queryStepByDeviceId("w1");
        assertEquals(1, queued.size());
        // The record left starts at 07:05: the second one, stored after the first was already on
        // its way.
        assertEquals("2024-03-05 07:05:00", queued.get(0).getStart_time());
    }
}
