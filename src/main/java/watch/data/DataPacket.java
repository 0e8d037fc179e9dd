/*
 * Wraps one raw packet and its segment index and decodes it into WatchBean records in three byte
 * layouts. The layouts are two-byte step or sleep values from byte 3, big-endian values from byte
 * 4 of 20-byte packets, and four-byte minute stamps from byte 2. DataGroup picks the layout and
 * supplies the group totals. findFrameEnd marks where segment 0's data stops, and the record count
 * it implies matches the slot count DataGroup.getWatchBeans computes.
 */
package watch.data;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import java.util.ArrayList;
import java.util.List;

import app.util3.ByteArrays;

public class DataPacket {
    private byte[] rawBytes;
    private int segmentIndex;
    private int sequence;

    public List<WatchBean> parseStepRecords(int groupTotalPackets) {
        List<WatchBean> records = new ArrayList<>();
        // Segment 0 stops before its 0xFF pair, while other segments always read through byte 18.
        // Pairs start at byte 3, so a full packet yields 8 records and a segment 0 with frame end
        // 9 yields 3 (bytes 3 to 8).
        int endIndex = (segmentIndex == 0)
                ? (findFrameEnd(this.rawBytes) - 1)
                : (6 + 11);
        for (int i = 3; i <= endIndex; i += 2)
            records.add(parseStepValue(rawBytes[i], rawBytes[i + 1]));
        return records;
    }
    private WatchBean parseStepValue(byte b1, byte b2) {
        WatchBean bean = new WatchBean();
        // Bit 7 of the second byte selects SLEEP when set and STEP otherwise, and it is masked off
        // before that byte becomes the high part; a second byte of 0x81 gives SLEEP and adds 256.
        int mode = (b2&0xFF) >> 7;
        if (mode == 1)
            bean.setmDataStyle(DataStyle.SLEEP);
        else
            bean.setmDataStyle(DataStyle.STEP);

        int value = ((ByteArrays.toIntLittleEndian(b1) +
                ((ByteArrays.toIntLittleEndian(b2) & 0x7F) << 8)));
        bean.setmValue(value);
        return bean;
    }
    public int getSegmentIndex() { return segmentIndex; }

    public List<WatchBean> parseValues(int groupTotalBytes, int groupTotalPackets) {
        List<WatchBean> timeRecordList = new ArrayList<>();
        if (rawBytes == null) return timeRecordList;
        // Any packet that is not exactly 20 bytes yields no records.
        if (20 != rawBytes.length) return timeRecordList;
        int endIndex = 20;
        // Only the last segment is cut short. With a group total of 70, 70 % 16 = 6 gives endIndex
        // 10 and three values, while a remainder of 0 keeps all 8.
        if (groupTotalPackets - 1 == segmentIndex) {
            int valuesInLastPacket = groupTotalBytes % 16;
            if (valuesInLastPacket != 0)
                endIndex = 4 + valuesInLastPacket;
        }
        for (int i = 4; i < endIndex; i += 2) {
            // 0xFFFF 表示无数据
            int value = (255 == ByteArrays.toIntBigEndian(rawBytes[i])
                    &&
                    255 == ByteArrays.toIntBigEndian(rawBytes[i + 1]))
                    ? 0 : ByteArrays.toIntBigEndian(rawBytes[i],rawBytes[i+1]);
            timeRecordList.add(new WatchBean(value));
        }
        return timeRecordList;
    }

    public List<WatchBean> parseDrinkRecords() {
        List<WatchBean> list = new ArrayList<>();
        // The minute counts are little-endian and start at byte 2. The bound i < length - 3 keeps
        // i + 3 in range, so a 20-byte packet gives 4 records and leaves bytes 18 and 19 unread.
        // Only the start time is set.
        for (int i = 2; i < rawBytes.length - 3; i+=4) {
            // 时间戳以分钟为单位，转换为毫秒
            long timestampMillis = ByteArrays.toIntLittleEndian(rawBytes[i],
                    rawBytes[i+1],
                    rawBytes[i + 2],
                    rawBytes[i + 3]) * 60 * 1000L;
            WatchBean drinkRecord = new WatchBean();
            drinkRecord.setmDataStyle(DataStyle.DRINK);
            drinkRecord.setStartTime(timestampMillis);
            list.add(drinkRecord);
        }
        return list;
    }

    // 获取当前包封装的数据 byte[] 类型
    public byte[] getRawBytes() {
        return rawBytes;
    }

    // 找到连续两个 0xFF 之前的结束位置，未找到时为 18
    public int findFrameEnd(byte[] data) {
        // With 0xFF 0xFF at bytes 10 and 11 the count reaches 2 at i = 11 and the result is 9, the
        // last index before the pair. Any other byte resets the count.
        int endPosition = 18;
        int ffCount = 0;
        for (int i = 0; i < data.length; i++) {
            ffCount = (data[i] & 0xff) == 255 ? ffCount + 1 : 0;
            if (2 == ffCount) {
                endPosition = i - 2;
                break;
            }
        }
        return endPosition;
    }

    public DataPacket setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
        return this;
    }

    public DataPacket setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
        return this;
    }
    public DataPacket setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

}
