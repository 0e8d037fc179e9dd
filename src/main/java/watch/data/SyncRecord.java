/*
 * Plain holder for one sync's type code, row count and start and end times, with no logic. The
 * setters keep the given Date objects themselves, so later changes to them show through the
 * getters.
 */
package watch.data;

import java.util.Date;

public class SyncRecord {
    private int typeCode, rowCount;
    private Date syncEnd, syncStart;

    public int getTypeCode() {
        return typeCode;
    }

    public Date getSyncStart() {
        return syncStart;
    }

    public int getRowCount() {
        return rowCount;
    }

    public Date getSyncEnd() {
        return syncEnd;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setSyncStart(Date syncStart) {
        this.syncStart = syncStart;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setSyncEnd(Date syncEnd) {
        this.syncEnd = syncEnd;
    }
}
