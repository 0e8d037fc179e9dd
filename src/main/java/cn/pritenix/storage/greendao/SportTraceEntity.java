/*
 * Carries one sport trace record as thirteen mutable fields: an optional Long id and twelve
 * Strings. It can be passed between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor must handle the fields in the same order, because a parcel is read
 * back by position. CREATOR is how the platform reaches that constructor. The strings are stored
 * exactly as given, with no parsing or validation.
 */
package cn.pritenix.storage.greendao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of SPORT_TRACE_ENTITY. A null id marks an entity not yet inserted.
 */
public class SportTraceEntity implements Parcelable {

    /**
     * Boxed so null can mean no key. It is written to the parcel with writeValue so that a null id
     * survives the round trip.
     */
    private Long id;
    private String accountId;
    private String traceSportId;
    /**
     * This field and all those below are Strings, including ones named like numbers or times, so
     * any parsing is left to callers.
     */
    private String section;
    private String distance;
    private String duration;
    private String speed;
    private String pathLine;
    private String startPoint;
    private String endPoint;
    private String startTime;
    private String endTime;
    private String sportType;

    public SportTraceEntity() {
    }

    /**
     * Arguments follow field declaration order. A null id gives an entity not yet stored.
     */
    public SportTraceEntity(Long id, String accountId, String traceSportId, String section, String distance, String duration, String speed, String pathLine, String startPoint, String endPoint, String startTime, String endTime, String sportType) {
        this.id = id;
        this.accountId = accountId;
        this.traceSportId = traceSportId;
        this.section = section;
        this.distance = distance;
        this.duration = duration;
        this.speed = speed;
        this.pathLine = pathLine;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sportType = sportType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTraceSportId() {
        return traceSportId;
    }

    public void setTraceSportId(String traceSportId) {
        this.traceSportId = traceSportId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPathLine() {
        return pathLine;
    }

    public void setPathLine(String pathLine) {
        this.pathLine = pathLine;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Every field after id is a
     * String, so swapping two reads here without swapping the writes would silently put values
     * into the wrong fields.
     */
    protected SportTraceEntity(Parcel in) {
        // readValue reads back the type tag written by writeValue, so a null id comes back as
        // null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        accountId = in.readString();
        traceSportId = in.readString();
        section = in.readString();
        distance = in.readString();
        duration = in.readString();
        speed = in.readString();
        pathLine = in.readString();
        startPoint = in.readString();
        endPoint = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        sportType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // writeString accepts null and readString returns it as null, so null strings round-trip.
        dest.writeString(accountId);
        dest.writeString(traceSportId);
        dest.writeString(section);
        dest.writeString(distance);
        dest.writeString(duration);
        dest.writeString(speed);
        dest.writeString(pathLine);
        dest.writeString(startPoint);
        dest.writeString(endPoint);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(sportType);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * The platform looks up this public static field by name to rebuild instances, so it must stay
     * named CREATOR.
     */
    public static final Creator<SportTraceEntity> CREATOR = new Creator<SportTraceEntity>() {
        @Override
        public SportTraceEntity createFromParcel(Parcel in) {
            return new SportTraceEntity(in);
        }

        @Override
        public SportTraceEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new SportTraceEntity[size];
        }
    };
}
