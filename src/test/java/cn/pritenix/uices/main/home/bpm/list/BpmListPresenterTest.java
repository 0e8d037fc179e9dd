/*
 * Seeds the cache for user u1 and device d1 with one week of blood-pressure readings parsed from
 * JSON. It then runs the list presenter for the same ids and checks what reaches the view. The
 * JSON's "a" array holds one week with one reading and "b" is empty; they come back as the two
 * lists of updateItems. A latch waits up to five seconds for the first updateItems call before
 * anything is asserted.
 */
package cn.pritenix.uices.main.home.bpm.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.bpm.callback.BpmListCallback;
import cache.BpmListCache;
import cn.pritenix.app.R;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.response.bpm.BpmListAllResponse;
import cn.pritenix.uices.main.home.bpm.list.entity.DummyContent;

@RunWith(RobolectricTestRunner.class)
public class BpmListPresenterTest {

    @Test
    public void cachedReadingsShowPerUserWithTheirPressureLevel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"a\":[{\"start_time\":\"2026-12-07\",\"end_time\":\"2026-12-13\",\"data_list\":"
                + "[{\"bpm_data_id\":\"7\",\"high_pressure\":\"150\",\"low_pressure\":\"95\",\"pulse\":\"70\","
                + "\"measure_time\":\"2026-12-10 08:00:00\"}]}],\"b\":[]}";
        // The cache is keyed by u1 and d1, which must match the presenter's ids below for it to
        // read this data.
        new BpmListCache(activity, "u1", "d1").save((BpmListAllResponse) BaseParse.parse(json, BpmListAllResponse.class));

        CountDownLatch shown = new CountDownLatch(1);
        AtomicReference<List<DummyContent.BpmItemVO>> userA = new AtomicReference<>();
        AtomicReference<List<DummyContent.BpmItemVO>> userB = new AtomicReference<>();
        // Only updateItems counts down the latch. A result sent through replaceItems or an error
        // would leave it closed and fail the await.
        BpmListCallback view = new BpmListCallback() {
            @Override public void updateItems(List<DummyContent.BpmItemVO> a, List<DummyContent.BpmItemVO> b) {
                userA.set(a);
                userB.set(b);
                shown.countDown();
            }
            @Override public void replaceItems(List<DummyContent.BpmItemVO> a, List<DummyContent.BpmItemVO> b) { }
            @Override public void onRefresh() { }
            @Override public void showError(String error) { }
            @Override public void showTip(String error, String fileName) { }
            @Override public void showMessage(String text) { }
        };
        new BpmListPresenter(activity, view, "u1", "d1").loadData();

        assertTrue(shown.await(5, TimeUnit.SECONDS));
        // A week header, then its reading; 150/95 is mildly high (level 3).
        assertEquals(2, userA.get().size());
        assertEquals(1, userA.get().get(0).type);
        DummyContent.BpmItemVO reading = userA.get().get(1);
        assertEquals("150", reading.highPV);
        // The reading keeps the systolic value as the JSON string, and its background is the
        // indicator drawable for that level.
        assertEquals(R.drawable.bpm_status_indicate_d_qdpg, reading.bpmStatusBgResId);
        assertTrue(userB.get().isEmpty());
    }
}
