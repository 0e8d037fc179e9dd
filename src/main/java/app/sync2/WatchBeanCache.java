/*
 * Keeps an in-memory list of WatchBean and can restore it from a JSON array stored in preferences
 * under the device MAC plus "TEMP". resolveStartDate compares a requested start with the first
 * cached bean's start, counted in whole minutes. On a match it swaps the cache into memory, sets
 * the changed flag and returns the last cached bean's end, so reading resumes after the cached
 * range. Otherwise it returns the input date unchanged and clears the flag.
 */
package app.sync2;

import android.text.TextUtils;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import device.core.PrefsStore;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchBeanCache {
    private static final String TAG = "IDataCompatLife2";
    private List<WatchBean> beans = new ArrayList<>();
    /**
     * Set only by resolveStartDate: true when the cache was adopted, false on every other call.
     */
    private boolean changed = false;

    public void addBean(WatchBean bean) {
        beans.add(bean);
    }

    /**
     * 如果当前日期签到的的缓存 则直接使用当前缓存生成WatchBean
     */
    public Date resolveStartDate(Date startDate) {

        if (FeatureFlags.enabled) {
            DebugLog.logMessage(TAG, "checkStartDate::");
        }
        List<WatchBean> cacheBeans = loadBeans();
        DebugLog.logMessage(TAG, "checkStartDate::" + cacheBeans.size());

        if (FeatureFlags.enabled) {
            DebugLog.logMessage(TAG, "createWatchBean::" + cacheBeans.size());
        }

        changed = false;
        if (cacheBeans.size() == 0) {
            return startDate;
        }


        if (FeatureFlags.enabled) {
            DebugLog.logMessage(TAG, "checkStartDate::" + startDate.getTime() + "  or " + cacheBeans.get(0).getStartTime());
        }


        // Both values are divided as milliseconds into whole minutes, so 10:00:05 and 10:00:59 on
        // the same day match.
        if (startDate.getTime() / 1000 / 60 == cacheBeans.get(0).getStartTime() / 1000 / 60) {
            beans.clear();
            beans.addAll(cacheBeans);
            if (FeatureFlags.enabled) {
                DebugLog.logMessage(TAG, "hasChange");
            }
            changed = true;
            // The list is assumed to be in order, so the last bean's end is taken as the end of
            // the cached range.
            return new Date(cacheBeans.get(cacheBeans.size() - 1).getEndTime());
        }

        return startDate;
    }

    public List<WatchBean> loadBeans() {
        String key2 = PrefsStore.getInstance().getDeviceMac() + "TEMP";
        String data = PrefsStore.getInstance().getStringOr(key2, "[]");

        // A stored empty string is parsed as an empty array.
        if (TextUtils.isEmpty(data))
            data = "[]";

        List<WatchBean> beans = new ArrayList<>();

        // On a JSON error, the beans parsed before the bad entry are still returned.
        try {
            final JSONArray wbs = new JSONArray(data);
            for (int i = 0; i < wbs.length(); i++) {
                final JSONObject wb = wbs.getJSONObject(i);
                final WatchBean mwb = new WatchBean();
                mwb.setStartTime(wb.getLong("START_TIME"));
                mwb.setEndTime(wb.getLong("END_TIME"));
                mwb.setmValue(wb.getInt("VALUE"));
                // Any TYPE other than STEP's string is read as SLEEP.
                mwb.setmDataStyle(wb.getString("TYPE").equals(DataStyle.STEP.toString()) ? DataStyle.STEP : DataStyle.SLEEP);
                mwb.setGValue(wb.getInt("G"));
                beans.add(mwb);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            if (FeatureFlags.enabled) {
                DebugLog.logMessage(TAG, "createWatchBean::" + e.toString());
            }
        }

        if (FeatureFlags.enabled) {
            DebugLog.logMessage(TAG, "createWatchBean::" + beans.size());
        }

        return beans;
    }

    public int getCount() {
        return beans.size();
    }

    public boolean isChanged() {
        return changed;
    }

    public void clearBeans() {
        beans.clear();
    }
}
