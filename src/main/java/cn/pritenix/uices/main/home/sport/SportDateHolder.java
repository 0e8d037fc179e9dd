/*
 * Process-wide singleton holding one Date: SportHistoryActivity stores the tapped date here just
 * before starting SportDetailActivity, and clear resets it to null.
 */
package cn.pritenix.uices.main.home.sport;

import java.util.Date;

class SportDateHolder {
    private Date date;

    private static SportDateHolder instance;

    private SportDateHolder() {
    }

    public static synchronized SportDateHolder getInstance() {
        if (instance == null) {
            instance = new SportDateHolder();
        }
        return instance;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void clear() {
        date = null;
    }
}
