/*
 * Holds a sleep history response organised as a list of weeks, each with start and end time
 * strings and its own list of per-day sleep records. getAllData flattens those weeks into one list
 * of day records, keeping week order and then day order within each week, and caches that list on
 * the object. Each day record can be copied into a SleepHistoryEntity tagged with an account id
 * and a device id, so the flattened list is the input for building storage rows.
 */
package cn.pritenix.request.response.sleep;

import cn.pritenix.storage.greendao.SleepHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class SleepAllResponse {
    /**
     * Week groups as received; isEmpty and getAllData both read this list.
     */
    private List<WeekDataBean> data_list;
    /**
     * Flattened cache built lazily by getAllData. It stays null until a call finds at least one
     * week, and once set it is returned as is, so a later setData_list does not rebuild it.
     */
    private List<WeekDataBean.DataListBean> allDataList;

    /**
     * Returns null when there are no weeks, whether the list is null or empty, and nothing is
     * cached then, so the next call checks again. Example: weeks holding 7 and 3 days give one
     * list of 10 records, with the 7 first.
     */
    public List<WeekDataBean.DataListBean> getAllData() {
        if (null == allDataList) {
            List<WeekDataBean> weekDataBeanList = getData_list();
            if (weekDataBeanList == null) {
                return null;
            }
            if (weekDataBeanList.size() == 0) {
                return null;
            }
            allDataList = new ArrayList<>();
            for (WeekDataBean weekDataBean : weekDataBeanList) {
                // A week with a null day list is skipped rather than failing, so a week may add
                // zero records.
                if (weekDataBean.getData_list() != null) {
                    allDataList.addAll(weekDataBean.getData_list());
                }
            }
        }
        return allDataList;
    }

    public List<WeekDataBean> getData_list() {
        return data_list;
    }

    /**
     * True for both a null and an empty week list, the same cases in which getAllData returns
     * null.
     */
    public boolean isEmpty() {
        return data_list == null || data_list.size() == 0;
    }

    public void setData_list(List<WeekDataBean> data_list) {
        this.data_list = data_list;
    }

    public static class WeekDataBean {
        private String end_time;
        private String start_time;
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public static class DataListBean {
            private String day_time;
            private String light_sleep_duration;
            private String deep_sleep_duration;
            private String sleep_duration;
            private String wake_duration;

            public String getDay_time() {
                return day_time;
            }

            public String getDeep_sleep_duration() {
                return deep_sleep_duration;
            }

            public String getLight_sleep_duration() {
                return light_sleep_duration;
            }

            public String getSleep_duration() {
                return sleep_duration;
            }

            public String getWake_duration() {
                return wake_duration;
            }

            public void setDay_time(String day_time) {
                this.day_time = day_time;
            }

            public void setDeep_sleep_duration(String deep_sleep_duration) {
                this.deep_sleep_duration = deep_sleep_duration;
            }

            public void setLight_sleep_duration(String light_sleep_duration) {
                this.light_sleep_duration = light_sleep_duration;
            }

            public void setSleep_duration(String sleep_duration) {
                this.sleep_duration = sleep_duration;
            }

            public void setWake_duration(String wake_duration) {
                this.wake_duration = wake_duration;
            }

            /**
             * Builds the entity only from the dataListBean argument and the two ids, and returns
             * null when that argument is null. The day and duration fields are copied as strings
             * without parsing.
             */
            public SleepHistoryEntity toSleepHistoryEntity(String account_id, String device_id, DataListBean dataListBean) {
                if (dataListBean == null) {
                    return null;
                }
                SleepHistoryEntity sleepEntity = new SleepHistoryEntity();
                sleepEntity.setAccount_id(account_id);
                sleepEntity.setDevice_id(device_id);
                sleepEntity.setDay_time(dataListBean.getDay_time());
                sleepEntity.setLight_sleep_duration(dataListBean.getLight_sleep_duration());
                sleepEntity.setDeep_sleep_duration(dataListBean.getDeep_sleep_duration());
                sleepEntity.setSleep_duration(dataListBean.getSleep_duration());
                sleepEntity.setWake_duration(dataListBean.getWake_duration());
                return sleepEntity;
            }
        }
    }
}
