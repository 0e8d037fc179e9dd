/*
 * Loads a scale's measurement history page by page from the server for the stored scale device. It
 * flattens each page into week header and day rows and keeps a local copy in ScaleLocalStore,
 * keyed by account and device ID. Server results reach ScaleHistoryView through onPageLoaded and
 * showTip, while loadLocalHistory shows the cached copy without a request. pageIndex and loading
 * are shared across requests: a fresh load resets the index, each parsed page advances it, and a
 * call is ignored while loading is set. Deletion goes to the server and reports start, failure and
 * success through onDeleteResult.
 */
package app.scale.history;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.util.TaskRunner;

import cn.pritenix.uices.main.home.scale.history.ScaleHistoryAdapter;
import com.sydalio.android.SydalioHelper;

import cn.pritenix.app.R;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.scale.NetRetScaleHistoryEntity;
import cn.pritenix.uices.main.home.scale.history.ScaleHistoryActivity;
import cn.pritenix.uices.main.home.scale.history.ScaleHistoryEntity;

import store.ScaleLocalStore;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ScaleHistoryPresenterImpl implements ScaleHistoryPresenter {
    /**
     * Zero-based index of the next page to request. A fresh load resets it to 0, and it is
     * incremented only after a page parses.
     */
    private int pageIndex = 0;
    /**
     * Set in onStart and cleared by every result callback; while true, loadPage returns at once.
     */
    private boolean loading = false;
    private ScaleHistoryView view;
    private ScaleHistoryActivity activity;
    private ScaleLocalStore localStore;

    public ScaleHistoryPresenterImpl(ScaleHistoryActivity activity, ScaleHistoryView view) {
        this.activity = activity;
        this.view = view;
        localStore = new ScaleLocalStore();
    }

    /**
     * Saves the adapter's current rows into the local store on a TaskRunner task; no request is
     * sent to the server.
     */
    private void uploadCachedEntries() {
        final String accountId = AccountPrefs.getAccountId();
        // The account and device IDs are read on the calling thread, so the task saves under the
        // IDs current at call time.
        final String deviceId = DevicePrefs.getScaleDeviceId(accountId);

        ScaleHistoryAdapter adapter = activity.getAdapter();
        if (adapter != null) {
            final List<ScaleHistoryEntity> entities = adapter.getData();

            TaskRunner.runTask(new Runnable() {
                @Override
                public void run() {
                    // A null data list skips the save; a missing adapter skips scheduling the task
                    // altogether.
                    if (entities != null) {
                        localStore.save(activity, entities, accountId, deviceId);
                    }
                }
            });
        }
    }

    /**
     * A first page goes through save and later pages through append, so the stored copy builds up
     * in the order pages arrive.
     */
    private void storeHistory(boolean isLoadMore, List<ScaleHistoryEntity> entities) {
        if (entities == null) {
            return;
        }

        String accountId = AccountPrefs.getAccountId();
        String deviceId = DevicePrefs.getScaleDeviceId(accountId);
        if (!isLoadMore) {
            localStore.save(activity, entities, accountId, deviceId);
        } else {
            localStore.append(activity, entities, accountId, deviceId);
        }
    }

    @Override
    public void uploadLocalData() {
        uploadCachedEntries();
    }

    @Override
    public void loadPage(final boolean isLoadMore) {
        // Returns while a request is between onStart and its result callback.
        if (loading) {
            return;
        }

        // A fresh load restarts at page 0; a load-more keeps the index the last parsed page
        // advanced it to.
        if (!isLoadMore) {
            pageIndex = 0;
        }

        String user_id = AccountPrefs.getAccountId();
        String index = pageIndex + "";
        String deviceId = DevicePrefs.getScaleDeviceId(user_id);
        // Without a stored scale device ID, nothing is requested and the view gets a failure with
        // the device-not-exist message. The loading flag stays untouched.
        if (TextUtils.isEmpty(deviceId)) {
            view.onPageLoaded(false, false, isLoadMore, null,
                    SydalioHelper.getString(activity.getResources(), R.string.device_not_exist));
            return;
        }

        // The page index is sent as text; for example, pageIndex 2 becomes "2".
        DataRequest.getScaleDataByAll(user_id, deviceId, "", index, new HttpCallback() {

            @Override
            public void onFailure(int errorNo, final String responseString) {
                // The failure body is parsed as a history response to read its error field. If
                // parsing or the field yields null, the message stays empty.
                NetRetScaleHistoryEntity netEntities = DataParse.parseScaleHistoryData(responseString);
                String errorMsg = "";
                if (netEntities != null && netEntities.getError() != null) {
                    errorMsg = netEntities.getError();
                }

                loading = false;
                view.onPageLoaded(false, false, isLoadMore, null, errorMsg);
            }

            @Override
            public void onNetError() {
                loading = false;
                view.onPageLoaded(false, false, isLoadMore, null,
                        SydalioHelper.getString(activity, R.string.fail_info_net_connect_tip_1));
            }

            @Override
            public void onStart() {
                // Only load-more shows a loading tip; a fresh load just sets the flag.
                if (isLoadMore) {
                    view.showTip(SydalioHelper.getString(activity, R.string.loading_next_page));
                }
                loading = true;
            }

            @Override
            public void onSuccess(final String responseString) {
                NetRetScaleHistoryEntity netEntities = DataParse.parseScaleHistoryData(responseString);
                // A null parse result is treated as an error. A parsed response without a week
                // list still counts as success with zero rows, because toEntities returns an empty
                // list.
                List<ScaleHistoryEntity> entities = netEntities != null ? toEntities(netEntities) : null;

                if (entities != null) {
                    // The index advances even on an empty page. After a successful first load it
                    // is 1, so the next load-more requests "1".
                    pageIndex++;
                    loading = false;
                    view.onPageLoaded(false, true, isLoadMore, entities, "");
                    // An empty page triggers the no-more-data tip after the view has received the
                    // result.
                    if (entities.size() <= 0) {
                        view.showTip(SydalioHelper.getString(activity, R.string.req_msg_no_more_data));
                    }
                    // An empty fresh load is still saved, while an empty load-more page is not
                    // appended.
                    if (!isLoadMore || entities.size() > 0) {
                        storeHistory(isLoadMore, entities);
                    }
                } else {
                    loading = false;
                    view.onPageLoaded(false, false, isLoadMore, null,
                            SydalioHelper.getString(activity, R.string.req_error_re_try));
                }
            }
        });
    }

    @Override
    public void loadLocalHistory() {
        // Reads only the local store for the current account and stored scale; a null result
        // leaves the view unchanged.
        String accountId = AccountPrefs.getAccountId();
        String deviceId = DevicePrefs.getScaleDeviceId(accountId);
        List<ScaleHistoryEntity> entities = localStore.load(activity, accountId,
                deviceId);
        if (entities != null) {
            view.showLocalHistory(entities);
        }
    }

    @Override
    public void deleteRecord(final String scaleRecId) {
        // Deletion is sent under the family user ID, not the account ID used for loading.
        DataRequest.deleteScaleData(AccountPrefs.getFamilyUserId(), scaleRecId, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String responseString) {
                String errorInfo = BaseParse.parseErrorInfo(responseString);
                view.onDeleteResult(false, false, errorInfo, "");
            }

            @Override
            public void onNetError() {
                view.onDeleteResult(false, false
                        , SydalioHelper.getString(activity, R.string.fail_info_net_connect_tip_1), "");
            }

            @Override
            public void onStart() {
                // onStart reports isStart true with no outcome. On success, the raw response body
                // and the deleted record ID are passed back.
                view.onDeleteResult(true, false, "", "");
            }

            @Override
            public void onSuccess(String response) {
                view.onDeleteResult(false, true, response, scaleRecId);
            }
        });
    }

    /**
     * Flattens weeks into one list: a header entity built from a week's start and end time,
     * followed by one entity per day measurement. For example, two weeks with three and one
     * readings give six entries. Null data or a null week list yields an empty list, never null.
     */
    public List<ScaleHistoryEntity> toEntities(NetRetScaleHistoryEntity data) {
        List<ScaleHistoryEntity> entities = new ArrayList<>();
        ScaleHistoryEntity entity;

        if (data != null && data.getWeekDataList() != null) {
            for (NetRetScaleHistoryEntity.WeekData weekData : data.getWeekDataList()) {
                entity = new ScaleHistoryEntity(weekData.getStart_time(), weekData.getEnd_time());
                entities.add(entity);

                for (NetRetScaleHistoryEntity.WeekData.DayData dayData : weekData.getDayDataList()) {
                    entity = new ScaleHistoryEntity(dayData.getScale_data_id(),
                            dayData.getMeasure_time(), dayData.getWeight(), dayData.getBmi(),
                            dayData.getFat(), dayData.getMuscle(), dayData.getWater(),
                            dayData.getVisceral_fat(), dayData.getBmr(), dayData.getBone(), dayData.getBody_age());
                    entities.add(entity);
                }
            }
        }

        return entities;
    }
}
