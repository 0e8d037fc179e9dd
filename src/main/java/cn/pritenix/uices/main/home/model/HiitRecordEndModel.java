/*
 * Carries the summary of one finished HIIT session: cover image, name, level, start time, total,
 * train and rest durations, a group number, and whether it comes from history. The no-argument
 * constructor marks a record as not from history, while the full constructor sets every field.
 * getImage does not return the stored string directly; it passes it through
 * SportUtils.getCoverUrl. toString prints the raw image field and leaves out history.
 */
package cn.pritenix.uices.main.home.model;

import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportUtils;

public class HiitRecordEndModel {
    /**
     * Defaults to false in the no-argument constructor, and the full constructor sets it
     * explicitly.
     */
    private boolean history;
    private String image;
    private String name;
    private int level;
    private String start_time;
    private int total_duration;
    private int train_duration;
    private int rest_duration;
    private int group;

    public HiitRecordEndModel() {
        this.history = false;
    }

    public HiitRecordEndModel(
        String image,
        String name,
        int level,
        String startTime,
        int total_duration,
        int train_duration,
        int rest_duration,
        int group,
        boolean history) {
        this.image = image;
        this.name = name;
        this.level = level;
        this.start_time = startTime;
        this.total_duration = total_duration;
        this.train_duration = train_duration;
        this.rest_duration = rest_duration;
        this.group = group;
        this.history = history;
    }

    public int getGroup() {
        return group;
    }

    public String getImage() {
        // The stored value is converted by SportUtils.getCoverUrl, so what setImage stores and
        // what getImage returns can differ.
        return SportUtils.getCoverUrl(image);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getRest_duration() {
        return rest_duration;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getTotal_duration() {
        return total_duration;
    }

    public int getTrain_duration() {
        return train_duration;
    }

    public boolean isHistory() {
        return history;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRest_duration(int rest_duration) {
        this.rest_duration = rest_duration;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTotal_duration(int total_duration) {
        this.total_duration = total_duration;
    }

    public void setTrain_duration(int train_duration) {
        this.train_duration = train_duration;
    }

    @Override
    public String toString() {
        // Prints the raw image field rather than the cover URL, and history is left out.
        return "HiitRecordEndModel{image='"
            + this.image
            + '\''
            + ", name='"
            + this.name
            + '\''
            + ", level="
            + this.level
            + ", start_time='"
            + this.start_time
            + '\''
            + ", total_duration="
            + this.total_duration
            + ", train_duration="
            + this.train_duration
            + ", rest_duration="
            + this.rest_duration
            + ", group="
            + this.group
            + '}';
    }
}
