/*
 * Serializable holder of four public strings, tag, level, action and content, all assigned
 * together by its single constructor.
 */
package cn.pritenix.common.log;

import java.io.Serializable;

public class LogBundle implements Serializable {
    public String tag;
    public String level;
    public String action;
    public String content;

    public LogBundle(String tag, String level, String action, String content) {
        this.tag = tag;
        this.level = level;
        this.action = action;
        this.content = content;
    }
}
