/*
 * A Parcelable holder for a single MotionHistoryList, so the whole day's list can be passed as one
 * parcel through writeParcelable and readParcelable.
 */
package cn.pritenix.request.response.motion;

import android.os.Parcel;
import android.os.Parcelable;

public class MotionHistoryEntity implements Parcelable {
    private MotionHistoryList data_list;

    public MotionHistoryEntity(MotionHistoryList data_list) {
        this.data_list = data_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MotionHistoryList getData_list() {
        return data_list;
    }

    public void setData_list(MotionHistoryList data_list) {
        this.data_list = data_list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the content, which is why the read side
        // needs a class loader.
        dest.writeParcelable(this.data_list, flags);
    }

    protected MotionHistoryEntity(Parcel in) {
        // A null data_list is written as null and read back as null.
        this.data_list = in.readParcelable(MotionHistoryList.class.getClassLoader());
    }

    public static final Creator<MotionHistoryEntity> CREATOR = new Creator<MotionHistoryEntity>() {
        @Override
        public MotionHistoryEntity createFromParcel(Parcel source) {
            return new MotionHistoryEntity(source);
        }

        @Override
        public MotionHistoryEntity[] newArray(int size) {
            return new MotionHistoryEntity[size];
        }
    };
}
