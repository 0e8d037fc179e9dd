package cn.pritenix.common.log;

import java.io.Serializable;

/**
 * One line of the app log file: when (formatted time and millis) plus the LogBundle fields.
 */
public class LogItem implements Serializable {
    public String time;
    public long tick;
    public String tag;
    public String level;
    public String action;
    public String content;

    public LogItem(String time, long tick, String tag, String level, String action, String content) {
        this.time = time;
        this.tick = tick;
        this.tag = tag;
        this.level = level;
        this.action = action;
        this.content = content;
    }
}
