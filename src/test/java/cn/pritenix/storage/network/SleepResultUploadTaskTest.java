package cn.pritenix.storage.network;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StandIn;
import app.callback3.SyncListener;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.SleepEntityUpload;
import model.SleepDataGroup;
import model.SleepSegment;

@RunWith(RobolectricTestRunner.class)
public class SleepResultUploadTaskTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Signed in, with the account's watch "w1" and one of its sleep results waiting for upload. */
    private void signedInWithOneQueuedResult() throws Exception {
        standIn.signUp("sleep@example.org", "pw123456");
        standIn.signIn("sleep@example.org", "pw123456");
        DBService.getInstance().insertDevice(new DeviceEntity("w1", "watch", "1", "LIFE2", "Mine", "SN1",
                "c4:7c:8d:00:06:01", null, null, null, null, null, null, 0, 0));
        DBService.getInstance().insertSleepUpload(
                new SleepEntityUpload(null, "2024-03-04 23:00:00", "2024-03-05 01:00:00", "1", "w1"));
    }

    /** A sleep result analysed while the sleep upload is on its way waits for the next upload. */
    @Test
    public void resultAnalysedDuringUploadStaysQueued() throws Exception {
        signedInWithOneQueuedResult();
        boolean[] done = {false};
        SyncListener listener = new SyncListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        };
        SleepResultUploadTask.getInstance().addListener(listener);
        // The server answers only after the second result is stored.
        synchronized (standIn.server()) {
            SleepResultUploadTask.getInstance().upload("w1");
            DBService.getInstance().insertSleepUpload(
                    new SleepEntityUpload(null, "2024-03-05 01:00:00", "2024-03-05 06:00:00", "2", "w1"));
        }
        standIn.await(() -> done[0]);
        SleepResultUploadTask.getInstance().removeListener(listener);

        List<SleepEntityUpload> queued = DBService.getInstance().querySleepUploadByDeviceId("w1");
        assertEquals(1, queued.size());
        assertEquals("2024-03-05 01:00:00", queued.get(0).getStart_time());
    }

    /** A night saved from the watch while the sleep results are on their way is not sent a second time beside them. */
    @Test
    public void nightSavedDuringUploadDoesNotResendTheResults() throws Exception {
        signedInWithOneQueuedResult();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SleepSegment segment = new SleepSegment();
        segment.setStartTime(time.parse("2024-03-05 23:00:00"));
        segment.setEndTime(time.parse("2024-03-06 06:00:00"));
        segment.setType(2);
        boolean[] done = {false, false};
        SyncListener results = new SyncListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        };
        SleepUploadTask sleepTask = new SleepUploadTask();
        sleepTask.setListener(new SyncListener() {
            @Override
            public void onSuccess() {
                done[1] = true;
            }

            @Override
            public void onInterrupt() {
                done[1] = true;
            }
        });
        SleepResultUploadTask.getInstance().addListener(results);
        // The server answers only after the watch's night is saved.
        synchronized (standIn.server()) {
            SleepResultUploadTask.getInstance().upload("w1");
            sleepTask.saveSleepData("w1", Collections.singletonList(
                    new SleepDataGroup(Collections.singletonList(segment), 0, segment.getEndTime(), false)));
        }
        standIn.await(() -> done[0] && done[1]);
        SleepResultUploadTask.getInstance().removeListener(results);

        assertEquals(1, standIn.server().records("sleep").size());
        assertEquals(1, DBService.getInstance().querySleepUploadByDeviceId("w1").size());
    }
}
