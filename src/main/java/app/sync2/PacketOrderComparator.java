/*
 * Orders DataPackets by ascending segment index, and equal indexes compare as 0.
 */
package app.sync2;

import java.util.Comparator;

import watch.data.DataPacket;

public class PacketOrderComparator implements Comparator<DataPacket> {
    @Override
    public int compare(DataPacket packet1, DataPacket packet2) {
        if (packet1.getSegmentIndex() < packet2.getSegmentIndex()) {
            return -1;
        } else if (packet1.getSegmentIndex() == packet2.getSegmentIndex()) {
            return 0;
        } else {
            return 1;
        }
    }
}
