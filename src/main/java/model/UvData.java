package model;

/**
 * The latest UV reading for the home UV box. An update time of 0 means there is no reading.
 */
public class UvData {
    private String uvValue;
    private String suggestion;
    private long updateTime;

    public boolean isEmpty() {
        return updateTime == 0;
    }

    public String getUvValue() {
        return uvValue;
    }

    public void setUvValue(String uvValue) {
        this.uvValue = uvValue;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
