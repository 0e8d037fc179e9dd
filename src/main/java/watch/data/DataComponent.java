/*
 * Collects the DataGroup objects of one sync and flattens their raw packets and WatchBean records
 * into single lists, group by group in insertion order. The groups sit in a CopyOnWriteArrayList,
 * so a group added while a build loop runs does not break the iteration; each loop works on the
 * snapshot taken when it started. Completion is judged by comparing the number of stored groups
 * with the count set through setExpectedCount. The fluent setters return this so they can be
 * chained.
 */
package watch.data;

import android.util.Log;

import androidx.annotation.NonNull;

import com.smart.dataComponent.WatchBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataComponent {
    private   List<DataGroup> components = new CopyOnWriteArrayList<>();
    /**
     * This defaults to 0, so an empty instance counts as complete until a count is set.
     */
    private int expectedCount = 0;
    private int totalCount;
    /**
     * This stays -1 until it is set. getWatchBeans passes it to each group, where only 0 selects
     * STEP and any other value, -1 included, selects SLEEP.
     */
    private int dataType = -1;

    public void addComponent(DataGroup dataComponent) {
        components.add(dataComponent);
        Log.w("DataComponent", " addContentMessage::   " + components.size());
    }

    /**
     * Uses each group's step parser, which times its records backwards from syncStartTime rather
     * than from the group's own timestamp.
     */
    public List<WatchBean> buildWatchBeans(@NonNull Date syncStartTime) {
        List<WatchBean> beans = new ArrayList<>();
        Log.w("IDataCompatC001", "createC001WatchBean::" + syncStartTime.toString());
        for (DataGroup component : components) {
            beans.addAll(component.getWatchBeans(syncStartTime));
        }
        return beans;
    }

    public List<byte[]> getRawPackets() {
        List<byte[]> list = new ArrayList<>();
        for (DataGroup component : components) {
            list.addAll(component.getRawPackets());
        }
        return list;
    }

    public List<WatchBean> getWatchBeans() {
        List<WatchBean> list = new ArrayList<>();
        for (DataGroup component : components) {
            list.addAll(component.getTypedWatchBeans(dataType));
        }
        return list;
    }

    // --- Getter / Setter ---
    public List<DataGroup> getComponents() { return components; }
    public int getExpectedCount() { return expectedCount; }
    /**
     * Returns the live list, the same object getComponents returns, so changes made by callers
     * affect this instance.
     */
    public List<DataGroup> getComponentList() { return components; }
    public int getComponentCount() { return components.size(); }
    public int getDataType() { return dataType; }
    public int getTotalCount() { return totalCount; }

    /**
     * Groups count as the same when their int timestamps match; packet contents are not compared.
     */
    public boolean hasSameComponent(DataGroup dataComponent) {
        for (DataGroup component : components) {
            if (component.getTimestamp() == dataComponent.getTimestamp()) {
                return true;
            }
        }
        return false;
    }

    public boolean isComplete() {
        return getComponentCount() == expectedCount;
    }

    public void clearComponents() {
        components.clear();
    }

    public DataComponent setExpectedCount(int expectedCount) { this.expectedCount = expectedCount; 
        return this;
        }
    public DataComponent setDataType(int dataType) { this.dataType = dataType;
        return this;
        }
    public DataComponent setTotalCount(int totalCount) { this.totalCount = totalCount;
        return this;
        }
}
