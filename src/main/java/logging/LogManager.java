/*
 * A process-wide logger that stamps each message with the current time and passes lines to one
 * LogStorage keyed by file name.
 */
package logging;

import logstore.LogStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util3.DateUtils2;

/**
 * 日志管理
 */

public class LogManager {

    /**
     * volatile lets the unsynchronized first null check in getInstance safely see a fully built
     * instance.
     */
    private static volatile LogManager instance = null;

    LogStorage logStore = new LogStorage();

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a one-element list: the timestamp with milliseconds, five spaces, then msg.
     */
    public void log(String fileName, String msg) {
        ArrayList<String> list = new ArrayList<>();
        list.add(new StringBuffer().append(DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"))
                .append("     ")
                .append(msg).toString());
        logStore.write(list, fileName);
    }

    /**
     * Writes the lines as given, without adding timestamps.
     */
    public void logList(String fileName, List<String> msgList) {
        logStore.write(msgList, fileName);
    }
}
