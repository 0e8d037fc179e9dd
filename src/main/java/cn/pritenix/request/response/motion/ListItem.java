/*
 * A Parcelable row of seven strings for one motion list entry, so it can travel in a Bundle or
 * Intent between Android components. writeToParcel and the Parcel constructor form a pair that
 * must write and read the same fields in the same order. CREATOR is what Android calls to rebuild
 * the object.
 */
package cn.pritenix.request.response.motion;

import android.os.Parcel;
import android.os.Parcelable;

public class ListItem implements Parcelable {
    private String uuid;
    private String week_day;
    private String mode;
    private String image;
    private String distance;
    private String calorie;
    private String time_interval;

    /**
     * Arguments follow field order: uuid, week_day, mode, image, distance, calorie, time_interval.
     * All are strings, so a swapped pair still compiles.
     */
    public ListItem(String uuid, String week_day, String mode, String image, String distance, String calorie, String time_interval) {
        this.uuid = uuid;
        this.week_day = week_day;
        this.mode = mode;
        this.image = image;
        this.distance = distance;
        this.calorie = calorie;
        this.time_interval = time_interval;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    public String getMode() {
        return mode;
    }

    public String getTime_interval() {
        return time_interval;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields survive the round trip as null.
        dest.writeString(this.uuid);
        dest.writeString(this.week_day);
        dest.writeString(this.mode);
        dest.writeString(this.image);
        dest.writeString(this.distance);
        dest.writeString(this.calorie);
        dest.writeString(this.time_interval);
    }

    protected ListItem(Parcel in) {
        // Reads must mirror the write order exactly. Because every field is a string, a mismatch
        // would not fail; it would shift values into the wrong fields.
        this.uuid = in.readString();
        this.week_day = in.readString();
        this.mode = in.readString();
        this.image = in.readString();
        this.distance = in.readString();
        this.calorie = in.readString();
        this.time_interval = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR. newArray only allocates the array, leaving
     * every slot null.
     */
    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel source) {
            return new ListItem(source);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };
}
