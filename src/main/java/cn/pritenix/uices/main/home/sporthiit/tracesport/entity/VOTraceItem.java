/*
 * Pairs a recorded path with its stored trace entity so both can travel together in a Parcel.
 * writeToParcel writes the path first and the entity second, and the protected Parcel constructor
 * reads them back in that same order, each with its own class loader; CREATOR uses that
 * constructor.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.pritenix.storage.greendao.SportTraceEntity;

import record.PathRecord;

public class VOTraceItem implements Parcelable {
    private PathRecord traceInfo;
    private SportTraceEntity traceEntity;

    public VOTraceItem(PathRecord traceInfo, SportTraceEntity traceEntity) {
        this.traceInfo = traceInfo;
        this.traceEntity = traceEntity;
    }

    public PathRecord getTraceInfo() {
        return traceInfo;
    }

    public SportTraceEntity getTraceEntity() {
        return traceEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are cast to Parcelable here, so each type must implement it or writing
        // throws ClassCastException.
        dest.writeParcelable((Parcelable) this.traceInfo, flags);
        dest.writeParcelable((Parcelable) this.traceEntity, flags);
    }

    protected VOTraceItem(Parcel in) {
        this.traceInfo = (PathRecord) in.readParcelable(PathRecord.class.getClassLoader());
        this.traceEntity = (SportTraceEntity) in.readParcelable(SportTraceEntity.class.getClassLoader());
    }

    public static final Creator<VOTraceItem> CREATOR = new Creator<VOTraceItem>() {
        @Override
        public VOTraceItem createFromParcel(Parcel source) {
            return new VOTraceItem(source);
        }

        @Override
        public VOTraceItem[] newArray(int size) {
            return new VOTraceItem[size];
        }
    };
}
