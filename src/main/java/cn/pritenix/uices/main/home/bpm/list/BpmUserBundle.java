/*
 * Carries a device id, two users' ids and names, and curUserId as one serializable object inside
 * the intent bundle. BpmListActivity uses the A fields for tab 0 and the B fields for tab 1.
 */
package cn.pritenix.uices.main.home.bpm.list;

import java.io.Serializable;

public class BpmUserBundle implements Serializable {

    public String deviceId;
    public String userAId;
    public String userAName;
    public String userBId;
    public String userBName;
    /**
     * Parsed as a number and clamped to 0..1 to choose the tab shown first.
     */
    public String curUserId;

    public BpmUserBundle(String deviceId, String userAId, String userAName,
                         String userBId, String userBName, String curUserId) {
        this.deviceId = deviceId;
        this.userAId = userAId;
        this.userAName = userAName;
        this.userBId = userBId;
        this.userBName = userBName;
        this.curUserId = curUserId;
    }

    @Override
    public String toString() {
        return "BpmUserBundle{" +
                "deviceId='" + deviceId + '\'' +
                ", userAId='" + userAId + '\'' +
                ", userAName='" + userAName + '\'' +
                ", userBId='" + userBId + '\'' +
                ", userBName='" + userBName + '\'' +
                ", curUserId='" + curUserId + '\'' +
                '}';
    }
}
