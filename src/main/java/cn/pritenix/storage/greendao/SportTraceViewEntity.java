/*
 * Holds one trace summary as twelve mutable fields: an optional Long id and eleven Strings stored
 * exactly as given. It has no logic. Callers fill it through the all-fields constructor or through
 * setters after the no-argument constructor.
 */
package cn.pritenix.storage.greendao;

/**
 * One row of SPORT_TRACE_VIEW_ENTITY. A null id marks an entity not yet inserted.
 */
public class SportTraceViewEntity {

    /**
     * Boxed so null can mean the row has no key yet.
     */
    private Long id;
    private String accountId;
    private String traceSportId;
    private String motionId;
    /**
     * Kept as a String like every field but id, even though the name suggests a number. Callers
     * must parse it and handle null or malformed text.
     */
    private String totalDistanceKm;
    /**
     * The same holds for the time fields: nothing here converts them to long.
     */
    private String totalTimeMs;
    private String startTimeMs;
    private String endTimeMs;
    private String traceStatus;
    /**
     * mapImagePath, mapImageUrl and mapLocalBase64 are independent fields; nothing here keeps them
     * consistent with each other.
     */
    private String mapImagePath;
    private String mapImageUrl;
    private String mapLocalBase64;

    /**
     * Leaves every field null.
     */
    public SportTraceViewEntity() {
    }

    /**
     * Arguments follow field declaration order. A null id gives an entity not yet stored.
     */
    public SportTraceViewEntity(Long id, String accountId, String traceSportId, String motionId, String totalDistanceKm, String totalTimeMs, String startTimeMs, String endTimeMs, String traceStatus, String mapImagePath, String mapImageUrl, String mapLocalBase64) {
        this.id = id;
        this.accountId = accountId;
        this.traceSportId = traceSportId;
        this.motionId = motionId;
        this.totalDistanceKm = totalDistanceKm;
        this.totalTimeMs = totalTimeMs;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.traceStatus = traceStatus;
        this.mapImagePath = mapImagePath;
        this.mapImageUrl = mapImageUrl;
        this.mapLocalBase64 = mapLocalBase64;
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

    public String getMotionId() {
        return motionId;
    }

    public void setMotionId(String motionId) {
        this.motionId = motionId;
    }

    public String getTotalDistanceKm() {
        return totalDistanceKm;
    }

    public void setTotalDistanceKm(String totalDistanceKm) {
        this.totalDistanceKm = totalDistanceKm;
    }

    public String getTotalTimeMs() {
        return totalTimeMs;
    }

    public void setTotalTimeMs(String totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    public String getStartTimeMs() {
        return startTimeMs;
    }

    public void setStartTimeMs(String startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public String getEndTimeMs() {
        return endTimeMs;
    }

    public void setEndTimeMs(String endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public String getTraceStatus() {
        return traceStatus;
    }

    public void setTraceStatus(String traceStatus) {
        this.traceStatus = traceStatus;
    }

    public String getMapImagePath() {
        return mapImagePath;
    }

    public void setMapImagePath(String mapImagePath) {
        this.mapImagePath = mapImagePath;
    }

    public String getMapImageUrl() {
        return mapImageUrl;
    }

    public void setMapImageUrl(String mapImageUrl) {
        this.mapImageUrl = mapImageUrl;
    }

    public String getMapLocalBase64() {
        return mapLocalBase64;
    }

    public void setMapLocalBase64(String mapLocalBase64) {
        this.mapLocalBase64 = mapLocalBase64;
    }

}
