/*
 * A plain holder filled through setters. Only the path line and its start and end points have
 * getters, so id, distance, duration and start time can be set but not read back through this
 * class. Totals are kept as the strings given.
 */
package record;

import java.util.ArrayList;
import java.util.List;

import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation;

/**
 * One decoded trace segment: its points, end points and totals as stored.
 */
public class PathRecord {
    private int id;
    private String distance;
    private String duration;
    private String startTime;
    /**
     * Starts empty, so getPathline returns a list before any set; setPathline swaps in the
     * caller's list itself, not a copy.
     */
    private List<AMapLocation> pathline = new ArrayList<>();
    /**
     * Start and end stay null until set, and nothing ties them to the first and last entries of
     * pathline.
     */
    private AMapLocation startPoint;
    private AMapLocation endPoint;

    public void setId(int id) {
        this.id = id;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<AMapLocation> getPathline() {
        return pathline;
    }

    public void setPathline(List<AMapLocation> pathline) {
        this.pathline = pathline;
    }

    public AMapLocation getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(AMapLocation startPoint) {
        this.startPoint = startPoint;
    }

    public AMapLocation getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(AMapLocation endPoint) {
        this.endPoint = endPoint;
    }
}
