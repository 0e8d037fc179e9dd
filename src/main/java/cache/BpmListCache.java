/*
 * Loads, saves and edits the cached full blood-pressure history of one account and device, leaving
 * the file work to a SleepSyncHelper keyed by both ids. deleteItem reads the cache, removes
 * matching readings from the A and B span lists, drops spans left empty and writes the result
 * back, so a later load returns the edited history.
 */
package cache;

import android.content.Context;

import cn.pritenix.request.response.bpm.BpmListAllResponse;

import java.util.Iterator;

/**
 * The last full blood-pressure history of one account and device, kept through SleepSyncHelper.
 */
public class BpmListCache {
    private final Context context;
    private final SleepSyncHelper store;

    public BpmListCache(Context context, String userId, String deviceId) {
        // The cache keeps the application context rather than the caller's, so it does not hold on
        // to an Activity.
        this.context = context.getApplicationContext();
        this.store = new SleepSyncHelper(userId, deviceId);
    }

    public BpmListAllResponse load() {
        return store.loadCache(context, BpmListAllResponse.class);
    }

    public void save(BpmListAllResponse response) {
        store.saveCache(context, response);
    }

    /**
     * Removes the reading with this id from both users' lists, and a time span left with no
     * readings, then saves the rest.
     */
    public void deleteItem(String bpmDataId) {
        BpmListAllResponse response = load();
        // With nothing cached there is nothing to delete, and nothing is written.
        if (response == null) {
            return;
        }
        if (response.getA() != null) {
            for (Iterator<BpmListAllResponse.ABean> spans = response.getA().iterator(); spans.hasNext(); ) {
                BpmListAllResponse.ABean span = spans.next();
                // A span without a list is kept as it is; a span is removed only when its list
                // ends up empty.
                if (span.getData_list() == null) {
                    continue;
                }
                for (Iterator<BpmListAllResponse.ABean.DataListBean> it = span.getData_list().iterator(); it.hasNext(); ) {
                    // Every reading with a matching id is removed, not just the first. bpmDataId
                    // must not be null, since equals is called on it.
                    if (bpmDataId.equals(it.next().getBpm_data_id())) {
                        it.remove();
                    }
                }
                // A span holding only the deleted reading is left with an empty list. It is
                // removed through the outer iterator, which avoids a
                // ConcurrentModificationException.
                if (span.getData_list().isEmpty()) {
                    spans.remove();
                }
            }
        }
        if (response.getB() != null) {
            for (Iterator<BpmListAllResponse.BBean> spans = response.getB().iterator(); spans.hasNext(); ) {
                BpmListAllResponse.BBean span = spans.next();
                if (span.getData_list() == null) {
                    continue;
                }
                for (Iterator<BpmListAllResponse.BBean.DataListBeanX> it = span.getData_list().iterator(); it.hasNext(); ) {
                    if (bpmDataId.equals(it.next().getBpm_data_id())) {
                        it.remove();
                    }
                }
                if (span.getData_list().isEmpty()) {
                    spans.remove();
                }
            }
        }
        save(response);
    }
}
