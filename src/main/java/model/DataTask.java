package model;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import java.util.ArrayList;
import java.util.List;

import app.util3.ByteArrays;
import watch.data.DataPacket;

/**
 * One style of data (step, sleep or log) fetched in a sync round: the announced info, the packets
 * received so far (by index), and the indexes still lost after the first batch.
 */
public class DataTask {
    private final DataStyle style;
    private DataInfo info;
    private final List<DataPacket> packets = new ArrayList<>();
    private final List<Integer> lostPackages = new ArrayList<>();
    private boolean lostChecked = false;
    private boolean ended = false;

    public DataTask(DataStyle style) {
        this.style = style;
    }

    public DataStyle getStyle() {
        return style;
    }

    public DataInfo getInfo() {
        return info;
    }

    public void setInfo(DataInfo info) {
        this.info = info;
    }

    /** Every announced packet has arrived. False until the info is known. */
    public synchronized boolean isDone() {
        return info != null && packets.size() >= info.getTotalPackets();
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public boolean isLostChecked() {
        return lostChecked;
    }

    public synchronized int getReceivedCount() {
        return packets.size();
    }

    /** An announced index that has not arrived yet. */
    public synchronized boolean canAccept(DataPacket packet) {
        return info != null && packet.getSegmentIndex() >= 0 && packet.getSegmentIndex() < info.getTotalPackets()
                && !hasIndex(packet.getSegmentIndex());
    }

    public synchronized void addPacket(DataPacket packet) {
        packets.add(packet);
    }

    public synchronized void computeLostPackages() {
        lostPackages.clear();
        int total = info == null ? 0 : info.getTotalPackets();
        for (int i = 0; i < total; i++) {
            if (!hasIndex(i)) lostPackages.add(i);
        }
        lostChecked = true;
    }

    public synchronized List<Integer> getLostPackages() {
        return new ArrayList<>(lostPackages);
    }

    /**
     * The records in index order: two little-endian bytes each after the two-byte packet index,
     * five minutes apart from the start time, as many as the info announced.
     */
    public synchronized List<WatchBean> getBeans() {
        List<WatchBean> beans = new ArrayList<>();
        if (info == null) return beans;
        List<DataPacket> sorted = new ArrayList<>(packets);
        sorted.sort((a, b) -> Integer.compare(a.getSegmentIndex(), b.getSegmentIndex()));
        for (DataPacket packet : sorted) {
            byte[] data = packet.getRawBytes();
            int first = packet.getSegmentIndex() * ContentInfo.RECORDS_PER_PACKET;
            for (int i = 0; 2 + 2 * i + 1 < data.length && i < ContentInfo.RECORDS_PER_PACKET; i++) {
                int record = first + i;
                if (record >= info.getCount()) break;
                WatchBean bean = new WatchBean(ByteArrays.toIntLittleEndian(data[2 + 2 * i], data[3 + 2 * i]));
                bean.setmDataStyle(style);
                bean.setStartTime((info.getStartTime() + record * 300L) * 1000L);
                bean.setEndTime(bean.getStartTime() + 300000L);
                beans.add(bean);
            }
        }
        return beans;
    }

    private boolean hasIndex(int index) {
        for (DataPacket packet : packets) {
            if (packet.getSegmentIndex() == index) return true;
        }
        return false;
    }
}
