/*
 * Holds a multi-week step history response: a list of weeks, each with start and end time strings
 * and a list of per-day entries. It also keeps a flattened list of every day, built on demand.
 * Callers read days per week through getData_list or all at once through getAllData. A day entry
 * can be copied into a StepHistoryEntity for storage, tagged with an account id and a device id.
 * All values are kept as the strings that were set.
 */
package cn.pritenix.request.response.sport;

import cn.pritenix.storage.greendao.StepHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class SportAllResponse {
    /**
     * Cache for the flattened day list; it has no setter, and the shown code assigns it only in
     * getAllData.
     */
    private List<WeekDataBean.DataListBean> allDataList;
    private List<WeekDataBean> data_list;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality looks only at the sizes of the flattened lists from getAllData, so two
        // responses with 10 days each are equal even when every day differs. If either side has no
        // weeks, getAllData returns null and the result is false, which makes such an instance
        // unequal even to itself.
        boolean equals = false;
        if (obj instanceof SportAllResponse) {
            SportAllResponse m = (SportAllResponse) obj;
            // Calling getAllData here may build and cache the flattened list on both objects.
            List<WeekDataBean.DataListBean> otherData = m.getAllData();
            List<WeekDataBean.DataListBean> ownData = getAllData();
            if (otherData != null && ownData != null && ownData.size() == otherData.size()) {
                equals = true;
            }
        }
        return equals;
    }

    public List<WeekDataBean.DataListBean> getAllData() {
        // Flattening runs only once; after a list is cached, later calls return it without reading
        // data_list again.
        if (allDataList == null) {
            List<WeekDataBean> weekDataList = getData_list();
            // A null or empty week list gives null and caches nothing, so a call made after
            // setData_list tries again.
            if (weekDataList == null) {
                return null;
            }
            if (weekDataList.size() == 0) {
                return null;
            }
            // Days are appended week by week in list order; weeks with 7 and 3 days give a
            // 10-entry list with the first week's days first.
            allDataList = new ArrayList<>();
            for (WeekDataBean item : weekDataList) {
                // A week whose day list is null is skipped, because addAll rejects null.
                if (item.getData_list() != null) {
                    allDataList.addAll(item.getData_list());
                }
            }
        }

        return allDataList;
    }

    public List<WeekDataBean> getData_list() {
        return data_list;
    }

    /**
     * Checks the raw week list, not the days: weeks whose day lists are all null count as
     * non-empty, while getAllData then returns an empty, non-null list.
     */
    public boolean isEmpty() {
        return data_list == null || data_list.size() == 0;
    }

    public void setData_list(List<WeekDataBean> data_list) {
        this.data_list = data_list;
    }

    public static class WeekDataBean {
        private List<DataListBean> data_list;
        private String end_time;
        private String start_time;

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
            private String calorie;
            private String day_time;
            private String distance;
            private String step_number;
            private String step_run;
            private String step_walk;

            /**
             * A null bean gives null; otherwise a new entity gets the given account and device ids
             * and the day's time, distance, calorie and step counts copied unchanged.
             */
            public static StepHistoryEntity toStepHistoryEntity(String accountId, String deviceId, DataListBean bean) {
                if (bean == null) {
                    return null;
                }
                StepHistoryEntity entity = new StepHistoryEntity();
                entity.setAccount_id(accountId);
                entity.setDevice_id(deviceId);
                entity.setDay_time(bean.getDay_time());
                entity.setDistance(bean.getDistance());
                entity.setCalorie(bean.getCalorie());
                entity.setStep_number(bean.getStep_number());
                entity.setStep_walk(bean.getStep_walk());
                entity.setStep_run(bean.getStep_run());
                return entity;
            }

            public String getCalorie() {
                return calorie;
            }

            public String getDay_time() {
                return day_time;
            }

            public String getDistance() {
                return distance;
            }

            public String getStep_number() {
                return step_number;
            }

            public String getStep_run() {
                return step_run;
            }

            public String getStep_walk() {
                return step_walk;
            }

            public void setCalorie(String calorie) {
                this.calorie = calorie;
            }

            public void setDay_time(String day_time) {
                this.day_time = day_time;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setStep_number(String step_number) {
                this.step_number = step_number;
            }

            public void setStep_run(String step_run) {
                this.step_run = step_run;
            }

            public void setStep_walk(String step_walk) {
                this.step_walk = step_walk;
            }
        }
    }
}
