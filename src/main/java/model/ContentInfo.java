/*
 * Works out what a step or sleep reply announces from its time range. The builder gathers start,
 * end, last time and type, and build hands it to the private constructor. The constructor turns
 * the seconds between start and end into a five-minute record count for DataInfo. getTotalPackets
 * then rounds that count up to whole packets.
 */
package model;

/**
 * A content reply for step or sleep data: one record every five minutes from startTime to
 * endTime, nine two-byte records to a data packet.
 */
public class ContentInfo extends DataInfo {
    public static final int RECORDS_PER_PACKET = 9;

    private long lastTime;
    private int type;

    private ContentInfo(Builder builder) {
        // 300 seconds is one record, so 3600 s gives 12 records. An end before the start is
        // clamped to 0 records instead of a negative count.
        super((int) (Math.max(0, builder.endTime - builder.startTime) / 300));
        startTime = builder.startTime;
        endTime = builder.endTime;
        lastTime = builder.lastTime;
        type = builder.type;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getTotalPackets() {
        // Ceiling division: 12 records give (12 + 8) / 9 = 2 packets and 0 records give 0 packets.
        // With 0 packets, DataTask.isDone is true as soon as the info is set.
        return (count + RECORDS_PER_PACKET - 1) / RECORDS_PER_PACKET;
    }

    public static final class Builder {
        private long startTime;
        private long endTime;
        private long lastTime;
        private int type;

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setLastTime(long lastTime) {
            this.lastTime = lastTime;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public ContentInfo build() {
            return new ContentInfo(this);
        }
    }
}
