/*
 * Checks that HiitRecordUploadTask deletes from the queue only the sessions it actually sent. One
 * session for w1 is queued first, and the upload starts while the test holds the server object's
 * monitor. A second session is saved inside that same block, before the server can reply. After
 * onSuccess, only the later session may remain queued.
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
import cn.pritenix.storage.greendao.HiitRecordEntityUpload;

@RunWith(RobolectricTestRunner.class)
public class HiitRecordUploadTaskTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** A session saved while the queue's upload is on its way waits for the next upload. */
    @Test
    public void sessionSavedDuringUploadStaysQueued() throws Exception {
        // Signing in first gives the upload an account to post under.
        standIn.signUp("hiit@example.org", "pw123456");
        standIn.signIn("hiit@example.org", "pw123456");
        DBService.getInstance().insertHiitRecordUpload(session("2024-03-05 07:00:00"));
        // A one-element array lets the anonymous listener set the flag, since a captured local
        // must be effectively final.
        boolean[] done = {false};
        SyncListener listener = new SyncListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        };
        // The listener goes on the singleton before upload so the success cannot be missed, and it
        // is removed after the wait so it does not fire in later tests.
        HiitRecordUploadTask.getInstance().addListener(listener);
        // The server answers only after the second session is saved.
        synchronized (standIn.server()) {
            HiitRecordUploadTask.getInstance().upload("w1");
            DBService.getInstance().insertHiitRecordUpload(session("2024-03-05 08:00:00"));
        }
        // Blocks until onSuccess has set the flag.
        standIn.await(() -> done[0]);
        HiitRecordUploadTask.getInstance().removeListener(listener);

        List<HiitRecordEntityUpload> queued = DBService.getInstance().queryHiitRecordUploadByDeviceId("w1");
        // Worked case: 07:00 was in the request and is gone; 08:00 was saved after the request was
        // built, so it is the one row left.
        assertEquals(1, queued.size());
        assertEquals("2024-03-05 08:00:00", queued.get(0).getStart_time());
    }

    private static HiitRecordEntityUpload session(String startTime) {
        HiitRecordEntityUpload session = new HiitRecordEntityUpload();
        session.setDevice_id("w1");
        session.setMode("hiit");
        session.setStart_time(startTime);
        session.setGroup("4");
        session.setTrain_duration("40");
        session.setRest_duration("20");
        session.setTotal_duration("240");
        return session;
    }
}
