package cn.pritenix.protocol.watch.task;

/**
 * Watch task that reads the 5-minute history records.
 */
public class GetData5MinTask {

    /**
     * One 5-minute record: when it ends ("yyyy-MM-dd HH:mm:ss"), whether it is "sleep" or steps,
     * and its value.
     */
    public static class Data5MinModel {
        private String endTime;
        private String status;
        private int dataValue;

        public String getEndTime() {
            return endTime;
        }

        public String getStatus() {
            return status;
        }

        public int getDataValue() {
            return dataValue;
        }
    }
}
