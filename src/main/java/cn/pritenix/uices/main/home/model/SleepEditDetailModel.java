/*
 * Splits a day's sleep records into editable sleep segments and tracks the time window in which
 * the selected segment may be placed. Records from a SleepDayResponse are grouped into
 * SleepEditItem blocks wherever a record starts exactly when the previous one ended; a ready-made
 * item list can be passed in instead. startBound and endBound start as DateHelper's window for the
 * edit day. setEditIndex then narrows them to the gap between the selected segment's neighbours,
 * so an edit cannot run into those neighbours.
 */
package cn.pritenix.uices.main.home.model;

import android.content.Context;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.request.response.sleep.SleepDayResponse;

import com.sydalio.android.SydalioHelper;

import app.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 睡眠记录编辑：睡眠片段及可编辑时间范围数据模型
 */
public class SleepEditDetailModel {

    private String editDate;
    /**
     * These are the earliest and latest times the selected segment may take; setEditIndex or the
     * two setters replace them.
     */
    private Date startBound;
    private Date endBound;
    private SleepDayResponse sleepDayResponse;

    private List<SleepEditItem> sleepEditItems;


    private final Context mContext;
    private final String mMMddFormat;

    /**
     * The position of the selected segment in sleepEditItems stays 0 until setEditIndex is called.
     */
    private int editIndex;//当前修改的index

    public SleepEditDetailModel(String editDate, List<SleepEditItem> sleepEditItems) {
        this.mContext = NoerdenApp.getContext();
        this.mMMddFormat = SydalioHelper.getString(this.mContext, R.string.MM_dd_sleep_edit_tip);
        this.editDate = editDate;
        this.startBound = DateHelper.parseEveningOfPreviousDay(editDate);
        this.endBound = DateHelper.parseEveningNotFuture(editDate);

        // The list reference is kept as given, and the bounds keep the whole-day window until
        // setEditIndex narrows them.
        this.sleepEditItems = sleepEditItems;
    }

    public SleepEditDetailModel(String editDate, SleepDayResponse sleepDayResponse) {
        this.mContext = NoerdenApp.getContext();
        this.mMMddFormat = SydalioHelper.getString(this.mContext, R.string.MM_dd_sleep_edit_tip);
        this.editDate = editDate;
        this.startBound = DateHelper.parseEveningOfPreviousDay(editDate);
        this.endBound = DateHelper.parseEveningNotFuture(editDate);

        this.sleepDayResponse = sleepDayResponse;
        // If the response is null or not legal, sleepEditItems stays null, so getSleepCount
        // reports 0.
        parseSleepResponse();
    }


    /**
     * 将数据集合分成多个片段，以时间是否连续为判断
     *
     * @param modelList
     */
    private void blockData(List<SleepDayResponse.DataListBean> modelList) {

        // Records are compared only with their direct predecessor, so they must arrive in time
        // order. Example: A (t0–t1), B (t1–t2) and C (t3–t4) give two items, [A, B] and [C]. B's
        // start matches A's end, so B joins A; C's start differs from B's end, so [A, B] is
        // flushed at i = 2 and [C] is flushed as the last record. Existing items are cleared
        // first, so a second call replaces the items rather than appending to them.
        if (this.sleepEditItems == null) {
            this.sleepEditItems = new ArrayList<>();
        }
        this.sleepEditItems.clear();

        List<SleepDayResponse.DataListBean> blockList = new ArrayList<>();
        SleepEditItem editItem = new SleepEditItem();
        int dataRingNum = modelList.size();
        SleepDayResponse.DataListBean dataModel = null;

        if (dataRingNum == 0) {
            return;
        }
        // A single record becomes one item that holds the given list object itself rather than a
        // copy.
        if (dataRingNum == 1) {
            editItem.setDataListBeanList(modelList);
            this.sleepEditItems.add(editItem);
            return;
        }
        SleepDayResponse.DataListBean lastModel = null;
        for (int i = 0; i < dataRingNum; i++) {

            dataModel = modelList.get(i);
            if (i == 0) {
                blockList.add(dataModel);
            } else {
                String dataTime = dataModel.getStart_time();
                String lastTime = lastModel.getEnd_time();

                // Times are compared as strings, so records join only when the two texts match
                // exactly.
                if (dataTime.equals(lastTime)) {
                    blockList.add(dataModel);
                } else {
                    // blockList is reused and cleared for the next block, so each finished block
                    // is copied into its own list before it is stored.
                    List<SleepDayResponse.DataListBean> blockItemList = new ArrayList<>();
                    blockItemList.addAll(blockList);
                    editItem.setDataListBeanList(blockItemList);
                    this.sleepEditItems.add(editItem);
                    editItem = new SleepEditItem();//第二个区块数据新建
                    blockList.clear();
                    blockList.add(dataModel);
                }

                // The final block is flushed here because the loop has no pass after the last
                // record.
                if (i == dataRingNum - 1) {
                    List<SleepDayResponse.DataListBean> blockItemList = new ArrayList<>();
                    blockItemList.addAll(blockList);
                    editItem.setDataListBeanList(blockItemList);
                    this.sleepEditItems.add(editItem);
                }
            }
            lastModel = dataModel;
        }
    }


    public Date getEditDate() {
        return DateHelper.parseDate(editDate);
    }

    public String getEditDateStr() {
        return editDate;
    }

    public int getEditIndex() {
        return editIndex;
    }

    public Date getEndBound() {
        return endBound;
    }

    public String getEndBoundStr() {
        return DateHelper.formatDateByPattern(endBound, mMMddFormat);
    }

    /**
     * With a single item, editIndex is ignored and item 0 is returned. At least one item is
     * required, since an empty or null list has no item 0.
     */
    public SleepEditItem getSelectedSleepEditItem() {
        if(getSleepCount() > 1) {
            return getSleepEditItems().get(editIndex);
        }else {
            return getSleepEditItems().get(0);
        }
    }

    public int getSleepCount() {
        // Returns 0 when no item list was ever built.
        return sleepEditItems == null ? 0 : sleepEditItems.size();
    }

    public SleepDayResponse getSleepDayResponse() {
        return sleepDayResponse;
    }

    public List<SleepEditItem> getSleepEditItems() {
        return sleepEditItems;
    }

    public Date getStartBound() {
        return startBound;
    }

    public String getStartBoundStr() {
        // Formats the bound with the MM_dd_sleep_edit_tip pattern.
        return DateHelper.formatDateByPattern(startBound, mMMddFormat);
    }


    /**
     * 解析睡眠数据的日内片段
     */
    public void parseSleepResponse() {


        if (sleepDayResponse == null) {
            return;
        }
        // Records are grouped only when the response reports itself legal; otherwise the current
        // items are left as they are.
        boolean isDataLegal = sleepDayResponse.isLegal();


        if (isDataLegal) {
            blockData(sleepDayResponse.getData_list());
        }

    }

    public void setEditIndex(int editIndex) {
        // Example with three items and index 1: startBound becomes item 0's end and endBound
        // becomes item 2's start. Index 0 runs from the default start to item 1's start, and the
        // last index runs from the previous item's end to the default end. A single item gets both
        // defaults because both the first and last checks apply. An index beyond the last item is
        // stored but leaves the bounds unchanged.
        this.editIndex = editIndex;

        if (editIndex == 0) {
            this.startBound = DateHelper.parseEveningOfPreviousDay(editDate);
            if (getSleepCount() == 1) {
                this.endBound = DateHelper.parseEveningNotFuture(editDate);
            }else {
                this.endBound = DateHelper.parseDateTime(sleepEditItems.get(editIndex + 1).getStartTime());
            }
        }

        if (editIndex == getSleepCount() - 1) {
            this.endBound = DateHelper.parseEveningNotFuture(editDate);
            if (getSleepCount() == 1) {
                this.startBound = DateHelper.parseEveningOfPreviousDay(editDate);
            } else {
                this.startBound = DateHelper.parseDateTime(sleepEditItems.get(editIndex - 1).getEndTime());
            }

        }

        if (editIndex > 0 && editIndex < getSleepCount() - 1) {
            this.startBound = DateHelper.parseDateTime(sleepEditItems.get(editIndex - 1).getEndTime());
            this.endBound = DateHelper.parseDateTime(sleepEditItems.get(editIndex + 1).getStartTime());
        }
    }

    public void setEndBound(Date endBound) {
        this.endBound = endBound;
    }

    public void setStartBound(Date startBound) {
        this.startBound = startBound;
    }



    /**
     * One sleep segment: a run of back-to-back records whose start is the first record's start
     * time and whose end is the last record's end time.
     */
    public static class SleepEditItem {

        private String startTime;
        private String endTime;
        private List<SleepDayResponse.DataListBean> dataListBeanList;

        public List<SleepDayResponse.DataListBean> getDataListBeanList() {
            return dataListBeanList;
        }

        public String getEndTime() {
            // Returns null when the item holds no records, just as getStartTime does.
            if (dataListBeanList == null || dataListBeanList.size() == 0) {
                return null;
            }
            return dataListBeanList.get(dataListBeanList.size() - 1).getEnd_time();
        }

        public String getStartEndTime() {
            // Joins the short forms of both times with " ~ ".
            return DateHelper.formatShortDateTime(getStartTime()) + " ~ " + DateHelper.formatShortDateTime(getEndTime());
        }

        public String getStartTime() {
            if (dataListBeanList == null || dataListBeanList.size() == 0) {
                return null;
            }
            return dataListBeanList.get(0).getStart_time();
        }

        public boolean isLegal() {
            // An item counts as legal when it holds at least one record.
            if (dataListBeanList != null && dataListBeanList.size() > 0) {
                return true;
            }
            return false;
        }

        public void setDataListBeanList(List<SleepDayResponse.DataListBean> dataListBeanList) {
            this.dataListBeanList = dataListBeanList;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }


}
