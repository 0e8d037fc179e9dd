/*
 * Wraps a DataComponent holding a list of DataGroup records and answers queries over it, while
 * tracking a selected group and the date used for building watch beans. selectNext and findActive
 * scan the list in order, the first for groups still filling and the second for full groups not
 * yet synced, and setStatusById marks a group by matching its timestamp. Each query reads the
 * store's current list, so results follow changes made through getRecordStore.
 */
package app.sync2;

import android.util.Log;

import com.smart.dataComponent.WatchBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import watch.data.DataComponent;
import watch.data.DataGroup;

public class WatchDataComponent {

    private DataComponent recordStore;
    private DataGroup selected;
    private Date lastUpdate;

    public WatchDataComponent() {
        recordStore = new DataComponent();
        selected = new DataGroup();
        lastUpdate = new Date();
    }

    public List<WatchBean> getWatches() {
        // lastUpdate is the construction time until setLastUpdate replaces it.
        return recordStore.buildWatchBeans(lastUpdate);
    }

    public List<byte[]> getRawData() {
        List<byte[]> raw = new ArrayList<byte[]>();
        // Yields an empty list when no store exists.
        if (recordStore != null) {
            raw = recordStore.getRawPackets();
        }
        return raw;
    }

    public List<WatchBean> getAllWatches() {
        return recordStore.getWatchBeans();
    }

    public int getTotalValue() {
        // Sums each group's capacity; an empty list gives 0.
        List<DataGroup> lst = recordStore.getComponentList();
        int allValue = 0;
        for (DataGroup rec : lst) {
            allValue += rec.getCapacity();
        }
        return allValue;
    }

    public DataGroup getSelected() {
        return this.selected;
    }

    public DataGroup findActive() {
        List<DataGroup> lst = recordStore.getComponentList();
        for (DataGroup rec : lst) {
            // First full group not yet synced wins; null if none.
            if (rec.isFull() && !rec.isSynced()) {
                return rec;
            }
        }
        return null;
    }

    public DataGroup selectNext() {
        List<DataGroup> lst = recordStore.getComponentList();
        for (DataGroup rec : lst) {
            if (!rec.isFull()) {
                selected = rec;
                return selected;
            }
        }
        // When every group is full, or the list is empty, the selection is cleared.
        selected = null;
        return null;
    }

    public int getTotalAmount() {
        List<DataGroup> lst = recordStore.getComponentList();
        int totalValue = 0;
        for (DataGroup rec : lst) {
            totalValue += rec.getBandIndexValue();
        }
        return totalValue;
    }

    public DataComponent getRecordStore() {
        return this.recordStore;
    }


    /**
     * True for an empty list, since no group fails the full check.
     */
    public boolean isAllDone() {
        List<DataGroup> lst = recordStore.getComponentList();
        for (DataGroup rec : lst) {
            if (!rec.isFull()) {
                return false;
            }
        }
        return true;
    }

    public void setSelected(DataGroup selected) {
        this.selected = selected;
    }

    public boolean setStatusById(int id, boolean val) {
        List<DataGroup> lst = recordStore.getComponentList();
        for (DataGroup rec : lst) {
            Log.w("DataComponent", rec.getTimestamp() + ":" + id);
            // Only unsynced groups can match and only the first match changes; for id 7, a synced
            // group with timestamp 7 is skipped for the next unsynced one.
            if (!rec.isSynced() && rec.getTimestamp() == id) {
                rec.setSynced(val);
                return true;
            }
        }
        return false;
    }

    public void setLastUpdate(Date date) {
        this.lastUpdate = date;
    }

    @Override
    public String toString() {
        StringBuffer ss = new StringBuffer();
        // Group count, then one line per group joining expected packet count, band index value,
        // "or" and packet list size unseparated: 5, 3, 4 give 53or4.
        ss.append(recordStore.getComponentList().size());
        List<DataGroup> lst = recordStore.getComponentList();
        for (DataGroup rec : lst) {
            ss.append("\n");
            ss.append(rec.getExpectedPacketCount());
            ss.append(rec.getBandIndexValue());
            ss.append("or");
            ss.append(rec.getPacketListSize());
        }
        return ss.toString();
    }
}
