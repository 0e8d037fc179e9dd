/*
 * Downloads a device's UV readings, caches the raw response, keeps the latest parsed list, and
 * reports to a listener on the main thread. fetchUvData sends the request. Failures and network
 * errors become onFailure. Success stores the response in UvCache, parses it, replaces the held
 * list, saves the list's final entry as the device's last UV, and delivers the list. The
 * ResponseCacheCallback given to the cache has empty bodies, so cache results are ignored.
 */
package app.bottle;

import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.storage.greendao.UvEntity;

import java.util.List;

import app.cache.UvCache;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.util.DebugLog;
import app.util.HandlerUtils;

public class UvDataProvider {
    private final String tag = "UvDataProvider";
    private UvCache responseCache;
    private UvDataListener callback;
    /**
     * Kept between fetches. Its size is compared with each new response to decide whether to
     * replace it.
     */
    private List<UvEntity> uvList;

    public UvDataProvider(UvDataListener callback) {
        this.responseCache = new UvCache(new ResponseCacheCallback());
        this.callback = callback;
    }

    private class ResponseCacheCallback implements UvCache.UvCallback<List<UvEntity>> {

        @Override
        public void onSuccess(List<UvEntity> data) {

        }

        @Override
        public void onError(int code, String cause) {

        }
    }

    public interface UvDataListener {
        void onDataLoaded(List<UvEntity> uvList);

        void onFailure();
    }

    public void fetchUvData(final String deviceID) {
        String accountId = AccountPrefs.getAccountId();
        DataRequest.getUvDataList(accountId, deviceID, "0", new HttpCallback() {
            @Override
            public void onStart() {
                DebugLog.logWarn(tag, "getUvDataList onStart");
            }

            @Override
            public void onFailure(int code, String cause) {
                DebugLog.logWarn(tag, "getUvDataList onFailure->" + cause);
                notifyFailure();
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "getUvDataList onNetError");
                notifyFailure();
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logWarn(tag, "getUvDataList" + response);
                // Saved before parsing, so the raw response is cached even when parsing yields
                // nothing.
                responseCache.saveUv(deviceID, response);
                List<UvEntity> parseUvList = DataParse.parseUvListResponse(response);
                int localCount = uvList == null ? 0 : uvList.size();
                int remoteCount = parseUvList == null ? 0 : parseUvList.size();
                // Any non-empty response replaces the list; an empty one replaces it only when
                // the count changed.
                if (localCount != remoteCount || remoteCount > 0) {
                    uvList = parseUvList;

                    // A null or empty parsed list still replaces uvList, but no listener method is
                    // called for it.
                    if (uvList != null && uvList.size() > 0) {
                        // The final entry of the list is the one stored as the device's last UV.
                        UvEntity uvEntity = uvList.get(uvList.size() - 1);
                        DataPrefs.setLastUv(deviceID, uvEntity);
                        notifySuccess(uvList);
                    }

                }
            }
        });
    }

    /**
     * Posts to the main thread and skips the call when no listener is set.
     */
    protected void notifyFailure() {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * The same list object held in uvList is passed to the listener.
     */
    protected void notifySuccess(final List<UvEntity> data) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDataLoaded(data);
                }
            }
        });
    }

}
