/*
 * A mutable holder for one training record: an account id, a start time, a training type, a
 * content id and a nullable Long id. Its numeric fields are boxed Longs, so each can be null, and
 * unboxing a null one into a long throws NullPointerException.
 */
package cn.pritenix.storage.greendao;

public class SportMapHiitRecordEntity {

    private Long id;
    private String accountId;
    /**
     * Boxed, so null means no start time is set. Comparing it or subtracting it as a long unboxes
     * it and throws on null.
     */
    private Long trainStartTimeMs;
    private String trainType;
    /**
     * Nullable like the start time, so it needs the same null check before it is unboxed.
     */
    private Long contentId;

    public SportMapHiitRecordEntity() {
    }

    public String getAccountId() {
        return accountId;
    }

    public Long getContentId() {
        return contentId;
    }

    public Long getId() {
        return id;
    }

    public Long getTrainStartTimeMs() {
        return trainStartTimeMs;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTrainStartTimeMs(Long trainStartTimeMs) {
        this.trainStartTimeMs = trainStartTimeMs;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public SportMapHiitRecordEntity(Long id) {
        this.id = id;
    }

    /**
     * Sets every field from its argument. Any argument may be null, since all of them are
     * reference types.
     */
    public SportMapHiitRecordEntity(Long id, String accountId, Long trainStartTimeMs, String trainType, Long contentId) {
        this.id = id;
        this.accountId = accountId;
        this.trainStartTimeMs = trainStartTimeMs;
        this.trainType = trainType;
        this.contentId = contentId;
    }
}
