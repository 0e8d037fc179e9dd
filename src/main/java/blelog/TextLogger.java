package blelog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util3.DateUtils2;
import app.util3.HexEncoder;
import logstore.LogStorage;

/** Collects timestamped hex lines and writes them out in batches. */
public class TextLogger {

    private LogStorage sink;

    private List<String> lines = new ArrayList<String>();

    private LogStorage getSink() {
        LogStorage s = this.sink;
        if (s == null) {
            s = new LogStorage();
            this.sink = s;
        }
        return s;
    }

    /** Append a timestamped line and write out a batch once 50 lines are queued. */
    public void log(String tag, byte[] data) {
        StringBuffer sb = new StringBuffer();
        sb.append(DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"));
        // No separator is added, so the tag must carry its own spacing between the timestamp and
        // the hex text.
        sb.append(tag);
        sb.append(HexEncoder.toHexString(data));
        addLine(sb.toString());
        // Lines queued through addLine alone never trigger a write. They wait for the next log
        // call, which writes once 50 or more lines are queued.
        if (this.lines.size() >= 50) {
            // Write a copy of the queued lines, then clear the queue.
            List<String> list = new ArrayList<String>();
            list.addAll(this.lines);
            this.getSink().write(list, "BLE");
            this.lines.clear();
        }
    }

    /** Queue a line for the next batch. */
    public void addLine(String line) {
        this.lines.add(line);
    }
}
