/*
 * Holds the packets of one data group and turns them into timed WatchBean records, delegating byte
 * decoding to DataPacket. Incoming packets are appended and checked by segment index against the
 * current list size and against packetCount, which drives the full, missing and replace logic. Two
 * timing schemes exist. getWatchBeans lays step records in 5-minute slots counted backwards from a
 * sync start. getTypedWatchBeans lays values forwards from the group's timestamp in seconds,
 * corrected by a zone offset read through PrefsStore.
 */
package watch.data;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import app.sync2.PacketOrderComparator;
import device.core.PrefsStore;

public class DataGroup {
    // 存放 DataPacket 的列表，表示组内所有数据包
    private List<DataPacket> packets = new ArrayList<>();
    /**
     * packetCount is the expected number of packets. isFull, getCapacity and getMissingIndexes
     * compare against it, and it is 0 until setPacketCount runs.
     */
    private int packetCount,segmentCount, extraValue;
    private boolean synced = false;
    /**
     * This is the group time in seconds. getTypedWatchBeans multiplies it by 1000, and
     * DataComponent matches groups on it.
     */
    private int timestamp;
    private boolean reversed = false;
    // 获取时区偏移量（秒），C006_VERSION 小于 28 时才计算
    private long getZoneOffsetSeconds() {
        // The offset applies only when the stored C006_VERSION is below 28, and 0 is the default
        // passed to getInt; at 28 or above the method returns 0.
        int apiLevel = PrefsStore.getInstance().getInt("C006_VERSION", 0);
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        // The raw zone offset plus the current DST offset, in milliseconds, is divided down to
        // seconds; a zone 8 hours ahead without DST gives 28800.
        long zoneOffsetMillis = (apiLevel < 28)
                ? (calendar.get(Calendar.DST_OFFSET) + timeZone.getRawOffset())
                : 0;
        return zoneOffsetMillis / 1000;
    }
    /**
     * This acts as the group's total value count. getCapacity returns it once the group is full,
     * and getTypedWatchBeans passes it to parseValues to size the last packet.
     */
    private int bandIndex;

    public DataGroup setBandIndex(int bandIndex) {
        this.bandIndex = bandIndex;
        return this;
    }

    public DataGroup setExtraValue(int extraValue) {
        this.extraValue = extraValue;
        return this;
    }

    public DataGroup setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        return this;
    }

    public DataGroup setTimestamp(int timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    // 对数据包列表进行排序，确保顺序一致
    public synchronized void sortPackets() {
        // The order comes from PacketOrderComparator. getWatchBeans reads the first list entry and
        // walks the list from the end, so its result depends on this order.
        Collections.sort(packets, new PacketOrderComparator());
    }

    public void addPacket(DataPacket packet) {
        packets.add(packet);
    }

    // 获取组内所有数据包的字节列表
    public List<byte[]> getRawPackets() {
        List<byte[]> list = new ArrayList<>();
        for (DataPacket component : packets) {
            list.add(component.getRawBytes());
        }
        return list;
    }

    // 根据数据包内容及时间戳等字段，生成通用的 WatchBean 列表
    public List<WatchBean> getWatchBeans(Date syncStartTime) {
        List<WatchBean> records = new ArrayList<>();
        long currentStartTime = 0;
        if (this.packets.size() > 0) {
            // The frame end of the first listed packet sets how many records that packet adds to
            // the slot count, and every other packet counts as 8.
            int frameEndIndex = this.packets.get(0).findFrameEnd(this.packets.get(0).getRawBytes());
            // 每条记录间隔 5 分钟
            long totalSlots = ((this.packets.size() - 1) * 8) + 1 + ((frameEndIndex - 4) / 2);
            // The start is syncStartTime minus the slot count times 5 minutes, cut to whole
            // seconds. With 3 packets and a first frame end of 9, 2*8 + 1 + (9-4)/2 gives 19
            // slots, so records start 95 minutes earlier. With no packets the start stays 0 and no
            // records are made.
            currentStartTime = ((syncStartTime.getTime() - (totalSlots * 300000L)) / 1000) * 1000;
        }
        // Packets are parsed from the last list entry to the first, and times then rise with
        // record position, so the last packet's records get the earliest times.
        for (int i = this.packets.size() - 1; i >= 0; i--) {
            records.addAll(this.packets.get(i).parseStepRecords(this.packetCount));
        }
        for (int i = 0; i < records.size(); i++) {
            WatchBean bean = records.get(i);
            // Record i starts i*5 minutes after the computed start and lasts 5 minutes.
            bean.setStartTime((i * 300000L) + currentStartTime);
            bean.setEndTime(bean.getStartTime() + 300000L);
        }
        return records;
    }

    // 根据类型（计步/睡眠），生成相应的 WatchBean 类型列表
    public List<WatchBean> getTypedWatchBeans(int dataType) {
        List<WatchBean> timeRecords = new ArrayList<>();
        for (DataPacket component : packets) {
            timeRecords.addAll(component.parseValues(bandIndex, packetCount));
        }
        long zoneOffset = getZoneOffsetSeconds();
        for (int i = 0; i < timeRecords.size(); i++) {
            WatchBean bean = timeRecords.get(i);
            // Record i ends at timestamp minus the zone offset plus i*300 seconds and starts 5
            // minutes earlier. With timestamp 1000 and offset 0, record 0 covers 700000 to 1000000
            // ms and record 1 ends at 1300000 ms.
            long currentMillis = ((this.timestamp - zoneOffset) + (i * 300)) * 1000L;
            bean.setStartTime(currentMillis - 300000L);
            bean.setEndTime(currentMillis);
            bean.setmDataStyle((dataType == 0) ? DataStyle.STEP : DataStyle.SLEEP);
        }
        return timeRecords;
    }

    public List<WatchBean> getDrinkWatchBeans() {
        List<WatchBean> list = new ArrayList<>();
        for (DataPacket component : packets) {
            list.addAll(component.parseDrinkRecords());
        }
        return list;
    }

    // 获取当前组的容量（数据量），动态计算
    public int getCapacity() {
        // A full group reports bandIndex, while an incomplete one estimates 16 per received
        // packet, so 3 of 5 packets report 48.
        return packets.size() == packetCount ?
                bandIndex : packets.size() * 16;
    }

    // 获取数据包列表长度
    public int getPacketListSize() {
        return packets == null ? 0 : packets.size();
    }

    // 获取当前实际包数
    public int getPacketCount() {
        return packets.size();
    }

    // 获取组内期望的数据量
    public int getBandIndex() {
        return bandIndex;
    }



    // 获取缺失的数据包序号集合
    public synchronized List<Integer> getMissingIndexes() {
        // Returns, in ascending order, every index from 0 to packetCount-1 that no held packet has
        // as its segment index; with packetCount 4 and segments 0 and 2 the result is [1, 3]. The
        // local list shadows the packets field, hence this.packets in the inner loop.
        List<Integer> packets = new ArrayList<>();
        for (int i = 0; i < packetCount; i++) {
            boolean contain = false;
            for (DataPacket component : this.packets) {
                if (component.getSegmentIndex() == i) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                packets.add(i);
            }
        }
        return packets;
    }

    // 获取组内期望的数据包数
    public int getExpectedPacketCount() {
        return packetCount;
    }

    // 获取组内期望的数据量
    public int getBandIndexValue() {
        return bandIndex;
    }

    // 获取组的时间戳
    public int getTimestamp() {
        return timestamp;
    }

    // 判断是否已经收到所有包
    public boolean isFull() {
        return packets.size() == packetCount
               ;
    }

    // 判断组数据是否已同步
    public boolean isSynced() {
        return synced;
    }

    // 判断数据包的序号是否超出已包含的数据包数
    public boolean isBeyondEnd(DataPacket dataPacket) {
        // These position checks compare a segment index with the number of packets held. Equal
        // means it comes next in order, smaller means it lands on a filled slot, and larger means
        // packets in between are missing.
        return dataPacket.getSegmentIndex() > packets.size();
    }

    // 判断数据包的序号是否小于已包含的数据包数
    public boolean isBeforeEnd(DataPacket dataPacket) {
        return dataPacket.getSegmentIndex() < packets.size();
    }

    // 判断数据包的序号是否恰好为下一个（递增）
    public boolean isNextIndex(DataPacket dataPacket) {
        return dataPacket.getSegmentIndex() == packets.size();
    }


    // 判断数据包的序号在当前组内是否唯一
    public boolean isUniqueIndex(DataPacket dataPacket) {
        for (DataPacket component : packets) {
            if (component.getSegmentIndex() == dataPacket.getSegmentIndex()) {
                return false;
            }
        }
        return true;
    }

    // 替换某一数据包内容（根据序号）
    public void replacePacket(DataPacket dataPacket) {
        // This assumes list position equals segment index. An index at or past the list size is
        // ignored, and remove followed by insert keeps the size unchanged.
        if (dataPacket.getSegmentIndex() < this.packets.size()) {
            this.packets.remove(dataPacket.getSegmentIndex());
            this.packets.add(dataPacket.getSegmentIndex(), dataPacket);
        }
    }

    // 设置同步状态
    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public DataGroup setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public DataGroup setPacketCount(int packetCount) {
        this.packetCount = packetCount;
        return this;
    }
}
