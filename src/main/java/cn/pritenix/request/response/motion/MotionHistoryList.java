/*
 * Parcelable grouping of one day_time with the ListItem rows for that day. Parceling writes
 * day_time first and then the list, and the Parcel constructor reads them back in the same order.
 */
package cn.pritenix.request.response.motion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MotionHistoryList implements Parcelable {
    private String day_time;
    private List<ListItem> data_list;

    public MotionHistoryList(String day_time, List<ListItem> data_list) {
        this.day_time = day_time;
        this.data_list = data_list;
    }

    public List<ListItem> getData_list() {
        return data_list;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setData_list(List<ListItem> data_list) {
        this.data_list = data_list;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.day_time);
        // writeTypedList stores the size and then each item through ListItem.writeToParcel. A null
        // list is stored as size -1.
        dest.writeTypedList(this.data_list);
    }

    protected MotionHistoryList(Parcel in) {
        this.day_time = in.readString();
        // createTypedArrayList returns null for size -1. Otherwise it returns a new ArrayList
        // built with ListItem.CREATOR, whatever List type was written.
        this.data_list = in.createTypedArrayList(ListItem.CREATOR);
    }

    public static final Parcelable.Creator<MotionHistoryList> CREATOR = new Parcelable.Creator<MotionHistoryList>() {
        @Override
        public MotionHistoryList createFromParcel(Parcel source) {
            return new MotionHistoryList(source);
        }

        @Override
        public MotionHistoryList[] newArray(int size) {
            return new MotionHistoryList[size];
        }
    };
}
