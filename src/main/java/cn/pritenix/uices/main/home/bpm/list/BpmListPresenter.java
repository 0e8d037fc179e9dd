/*
 * Loads one device's blood pressure readings (systolic, diastolic and pulse) and hands the view
 * two lists, "a" and "b"; it also deletes single readings. loadData shows a message and empty
 * lists if there is no device id. Otherwise it reads the local cache on the background handler,
 * shows any cached lists through updateItems, then always requests fresh data. A parsed server
 * response is saved back to the cache and replaces both lists through replaceItems. Deleting a
 * reading first succeeds on the server, then removes it from the same cache.
 */
package cn.pritenix.uices.main.home.bpm.list;

import android.app.Activity;
import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.BpmLevelHelper;
import cn.pritenix.request.BpmRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.response.bpm.BpmListAllResponse;
import cn.pritenix.uices.main.home.bpm.list.entity.DummyContent;

import com.sydalio.android.SydalioHelper;

import app.util.HandlerUtils;
import app.util.ParseUtils;
import app.prefs2.AccountPrefs;
import app.bpm.callback.BpmListCallback;
import cache.BpmListCache;
import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache is built once in the constructor from the same user and device ids used for the fetch
 * request. So every load, save and delete in this presenter works on one cache.
 */
class BpmListPresenter {
    private Activity activity;
    private BpmListCallback view;
    private String userId;
    private String deviceId;
    private BpmListCache cache;

    public BpmListPresenter(Activity activity, BpmListCallback view, String userId, String deviceId) {
        this.activity = activity;
        this.view = view;
        this.userId = userId;
        this.deviceId = deviceId;
        this.cache = new BpmListCache(activity,userId,deviceId);
    }

    public void deleteBpmItem(final String aOrb, final String bpmDataId) {
        // The delete request uses AccountPrefs.getFamilyUserId() rather than the presenter's
        // userId field. aOrb plays no part in the request and is only passed on to the view's tip.
        BpmRequest.deleteBpmData(AccountPrefs.getFamilyUserId(), bpmDataId, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                notifyDeleted(aOrb, bpmDataId);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A server failure shows the error text parsed from the response body. A network
                // error shows a fixed resource string instead.
                String msg = BaseParse.parseErrorInfo(strMsg);
                view.showError(msg);
            }

            @Override
            public void onNetError() {
                view.showError(SydalioHelper.getString(activity.getBaseContext(), R.string.error_network_mistake));
            }

            @Override
            public void onStart() {

            }
        });

    }

    private void notifyDeleted(final String aOrb, final String bpmDataId) {
        // The cache entry is removed on the background handler before showTip runs. So the tip,
        // like the view calls in loadCachedData, runs on that handler's thread.
        HandlerUtils.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                if(cache != null) {
                    cache.deleteItem(bpmDataId);
                    view.showTip(aOrb,bpmDataId);
                }
            }
        });
    }

    public void loadData() {
        // TextUtils.isEmpty is true for both null and "". In that case no cache read or request
        // happens, and both lists are replaced with new empty lists.
        if (TextUtils.isEmpty(deviceId)) {
            view.showMessage(SydalioHelper.getString(activity.getResources(), R.string.device_not_exist));
            view.replaceItems(new ArrayList<DummyContent.BpmItemVO>(), new ArrayList<DummyContent.BpmItemVO>());
            return;
        }
        loadCachedData();
    }


    private void loadCachedData() {
        HandlerUtils.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                if (cache != null) {
                    // The first pass uses updateItems with cached data and the network pass uses
                    // replaceItems, so the view can tell stale content from fresh content. If load
                    // returns null, the view gets nothing until the fetch completes.
                    BpmListAllResponse response = cache.load();
                    if (response != null) {
                        List<DummyContent.BpmItemVO> listA = buildItems(response,"a");
                        List<DummyContent.BpmItemVO> listB = buildItems(response,"b");
                        view.updateItems(listA,listB);
                    }
                    // The fetch is started from inside the background runnable, after the cache
                    // read. The fetch happens whether or not a cache hit occurred, so cached lists
                    // never skip the server refresh.
                    fetchRemoteData();
                }
            }
        });

    }
    private void fetchRemoteData(){
        BpmRequest.getBpmDataByAll(userId, deviceId, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                handleRemoteResponse(response);
            }

            @Override
            public void onStart() {
                // onStart lets the view show its refreshing state before the response arrives.
                view.onRefresh();
            }

            @Override
            public void onNetError() {
                view.showMessage(SydalioHelper.getString(activity.getResources(), R.string.error_network_mistake));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                view.showMessage(BaseParse.parseErrorInfo(strMsg));
            }
        });
    }

    private void handleRemoteResponse(String response) {
        BpmListAllResponse bpmListAllResponse = (BpmListAllResponse) BaseParse.parse(response, BpmListAllResponse.class);
        // When parsing yields null, only a server-error message is shown. Both lists stay as they
        // were, so any cached items remain visible.
        if (bpmListAllResponse == null) {
            view.showMessage(SydalioHelper.getString(activity.getBaseContext(), R.string.txt_server_mistake));
        } else {
            // Saving is posted to the background handler, so the lists are built and shown without
            // waiting for the cache write.
            saveToCache(bpmListAllResponse);
            List<DummyContent.BpmItemVO> listA = buildItems(bpmListAllResponse,"a");
            List<DummyContent.BpmItemVO> listB = buildItems(bpmListAllResponse,"b");
            view.replaceItems(listA,listB);
        }
    }

    private void saveToCache(final BpmListAllResponse response) {
        if (response != null) {
            HandlerUtils.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(cache != null){
                        cache.save(response);
                    }

                }
            });

        }
    }

    // Each time block yields a header item (type 1) followed by its measurement items (type 2).
    private List<DummyContent.BpmItemVO> buildItems(BpmListAllResponse in,String aOrb) {
        // A null response, or an aOrb other than "a" or "b" (compared case-insensitively), returns
        // an empty list. Example: two blocks holding 3 and 1 readings give 6 items: header, 3
        // readings, header, 1 reading.
        List<DummyContent.BpmItemVO> resultItems = new ArrayList<>();
        if (in == null) {
            return resultItems;
        }
        if ("a".equalsIgnoreCase(aOrb)) {
            List<BpmListAllResponse.ABean> aTime = in.getA();
            if (aTime != null && !aTime.isEmpty()) {
                for (BpmListAllResponse.ABean aBean : aTime) {
                    resultItems.add(new DummyContent.BpmItemVO(1, aBean.getStart_time(), aBean.getEnd_time()));
                    List<BpmListAllResponse.ABean.DataListBean> dataList = aBean.getData_list();
                    for (BpmListAllResponse.ABean.DataListBean data : dataList) {
                        // parseIntSafe turns the string values into ints only for the level
                        // lookup. The item keeps the original strings for display. One level
                        // supplies the normal flag, the result text and the indicator drawable.
                        BpmLevelHelper.BpmLevel level = BpmLevelHelper.getInstance().getBpmLevel(ParseUtils.parseIntSafe(data.getHigh_pressure()), ParseUtils.parseIntSafe(data.getLow_pressure()), ParseUtils.parseIntSafe(data.getPulse()));
                        resultItems.add(new DummyContent.BpmItemVO(data.getBpm_data_id(), "a",2, data.getMeasure_time(), data.getHigh_pressure(), data.getLow_pressure(), data.getPulse(), isPressNormal(level), getPressIndicator(level),getBgResId(level)));
                    }
                }
            }
        } else if ("b".equalsIgnoreCase(aOrb)) {
            // Mirrors the "a" branch, but uses the BBean and DataListBeanX types and tags each
            // reading with "b".
            List<BpmListAllResponse.BBean> bTime = in.getB();
            if (bTime != null && !bTime.isEmpty()) {
                for (BpmListAllResponse.BBean bBean : bTime) {
                    resultItems.add(new DummyContent.BpmItemVO(1, bBean.getStart_time(), bBean.getEnd_time()));
                    List<BpmListAllResponse.BBean.DataListBeanX> dataList = bBean.getData_list();
                    for (BpmListAllResponse.BBean.DataListBeanX beanX : dataList) {
                        BpmLevelHelper.BpmLevel level = BpmLevelHelper.getInstance().getBpmLevel(ParseUtils.parseIntSafe(beanX.getHigh_pressure()),ParseUtils.parseIntSafe(beanX.getLow_pressure()),ParseUtils.parseIntSafe(beanX.getPulse()));
                        resultItems.add(new DummyContent.BpmItemVO(beanX.getBpm_data_id(),"b", 2, beanX.getMeasure_time()
                                , beanX.getHigh_pressure(), beanX.getLow_pressure(), beanX.getPulse(), isPressNormal(level), getPressIndicator(level),getBgResId(level)));
                    }
                }
            }
        }
        return resultItems;
    }

    private boolean isPressNormal(BpmLevelHelper.BpmLevel level) {
        // A reading counts as normal exactly when its level is not abnormal.
        return !level.isAbnormal();
    }

    private int getBgResId(BpmLevelHelper.BpmLevel level) {
        return level.getIndicatorDrawableRes();
    }

    private String getPressIndicator(BpmLevelHelper.BpmLevel level) {
        // The result text is resolved through the application's resources, not the activity's.
        return SydalioHelper.getString(activity.getApplication().getResources(),level.getResultStringRes());
    }
}
