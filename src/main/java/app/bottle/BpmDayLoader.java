/*
 * Loads one day's BPM data for the current account, from the cache and then from the server. load
 * asks BpmCache for a stored copy first and then requests the same day over HTTP. The cache
 * answers through the inner BpmResponseCallback, where only the day callbacks do anything. Server
 * replies are saved under dayKey, parsed, and checked against cachedResponse before they are
 * delivered. Both loaded data and empty results reach the listener on the main thread via
 * HandlerUtils.postToMain.
 */
package app.bottle;

import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.request.response.bpm.BpmMonthResponse;
import cn.pritenix.request.response.bpm.BpmWeekResponse;
import cn.pritenix.request.response.bpm.BpmYearResponse;

import app.cache.BpmCache;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.HandlerUtils;

public class BpmDayLoader {
    /**
     * Last response delivered from the server. Only the server path reads or writes it, so a cache
     * hit never sets it and the first server reply is always delivered.
     */
    private BpmDayResponse cachedResponse;
    private BpmCache bpmCache;
    /**
     * Serves as both the request parameter and the cache key, so saveDay and loadDay refer to the
     * same entry.
     */
    private String dayKey;
    private BpmDayListener listener;
    private String userId;

    public BpmDayLoader(String dayKey, BpmDayListener bpmDayListener) {
        this.userId = AccountPrefs.getAccountId();
        this.dayKey = dayKey;
        this.bpmCache = new BpmCache(new BpmResponseCallback());
        this.listener = bpmDayListener;
    }

    private void fetchFromServer() {
        DataRequest.getBpmDataByDay(this.userId, this.dayKey, new HttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                DebugLog.logInfo("getBpmDataByDay onFailure->" + message);
                // Failure and network error are both reported as onEmpty, even when a cached
                // result has already been delivered.
                BpmDayLoader.this.notifyEmpty();
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("getBpmDataByDay onNetError");
                BpmDayLoader.this.notifyEmpty();
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("getBpmDataByDay onStart");
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logInfo("getBpmDataByDay" + response);
                BpmDayLoader.this.bpmCache.saveDay(BpmDayLoader.this.dayKey, response);
                BpmDayResponse parseBpmDayResponse = DataParse.parseBpmDayResponse(response);
                // Skips repeated server results. Example: calling load twice on the same loader
                // while the server data is unchanged delivers the first reply, but the second is
                // only saved, because equals matches cachedResponse.
                if (BpmDayLoader.this.cachedResponse == null || !BpmDayLoader.this.cachedResponse.equals(parseBpmDayResponse)) {
                    BpmDayLoader.this.cachedResponse = parseBpmDayResponse;
                    BpmDayLoader.this.notifyLoaded(parseBpmDayResponse);
                }
            }
        });
    }

    private void loadFromCache() {
        this.bpmCache.loadDay(this.dayKey);
    }

    protected void notifyEmpty() {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                BpmDayLoader.this.listener.onEmpty();
            }
        });
    }

    protected void notifyLoaded(final BpmDayResponse bpmDayResponse) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                BpmDayLoader.this.listener.onLoaded(bpmDayResponse);
            }
        });
    }

    /**
     * Cache first, then server. A cache hit can therefore show data before the request finishes,
     * and the server result may follow it.
     */
    public void load() {
        loadFromCache();
        fetchFromServer();
    }

    public interface BpmDayListener {
        void onEmpty();

        void onLoaded(BpmDayResponse bpmDayResponse);
    }

    /**
     * Only loadDay is ever called on this cache, so the week, month and year callbacks are left
     * empty.
     */
    private class BpmResponseCallback implements BpmCache.Callback2 {
        @Override
        public void onWeekError(int code, String message) {
        }

        @Override
        public void onYearError(int code, String message) {
        }

        @Override
        public void onDayError(int code, String message) {
            // A cache miss reports onEmpty, so the listener can see onEmpty and then onLoaded once
            // the server answers.
            notifyEmpty();
        }

        @Override
        public void onMonthError(int code, String message) {
        }

        @Override
        public void onWeekSuccess(BpmWeekResponse bpmWeekResponse) {
        }

        @Override
        public void onYearSuccess(BpmYearResponse bpmYearResponse) {
        }

        @Override
        public void onDaySuccess(BpmDayResponse bpmDayResponse) {
            notifyLoaded(bpmDayResponse);
        }

        @Override
        public void onMonthSuccess(BpmMonthResponse bpmMonthResponse) {
        }
    }
}
