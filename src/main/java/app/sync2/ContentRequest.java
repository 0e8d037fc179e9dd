/*
 * Holds the DataStyle that chooses which tasks DataSyncManager.requestContent creates; it has no
 * setter.
 */
package app.sync2;

import com.smart.dataComponent.DataStyle;

public class ContentRequest {
    private DataStyle style;

    public ContentRequest(DataStyle style) {
        this.style = style;
    }

    public DataStyle getStyle() {
        return style;
    }
}
