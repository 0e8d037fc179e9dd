package cn.pritenix.uices.main.home.bpm.list.entity;

import java.io.Serializable;

/**
 * Rows of the blood-pressure list.
 */
public class DummyContent {

    /**
     * One list row. Type 1 is a time-block header using startTime and endTime. Type 2 is a reading
     * using the remaining fields.
     */
    public static class BpmItemVO implements Serializable {
        public String id;
        public String aOrb;
        public int type;
        public String startTime;
        public String endTime;
        public String measureTime;
        public String highPV;
        public String lowPV;
        public String heartRate;
        public boolean isPressNormal;
        public String pressIndicator;
        public BpmItemVO(String id,String aOrb, int type, String measureTime, String highPV, String lowPV, String heartRate, boolean isPressNormal, String pressIndicator,int bpmStatusBgResId) {
            this.id = id;
            this.aOrb = aOrb;
            this.type = type;
            this.measureTime = measureTime;
            this.highPV = highPV;
            this.lowPV = lowPV;
            this.heartRate = heartRate;
            this.isPressNormal = isPressNormal;
            this.pressIndicator = pressIndicator;
            this.bpmStatusBgResId = bpmStatusBgResId;
        }

        public int bpmStatusBgResId;

        @Override
        public String toString() {
            // The output leaves out aOrb, startTime, endTime and bpmStatusBgResId.
            return "BpmItemVO{" +
                    "id='" + id + '\'' +
                    ", type=" + type +
                    ", measureTime='" + measureTime + '\'' +
                    ", highPV='" + highPV + '\'' +
                    ", lowPV='" + lowPV + '\'' +
                    ", heartRate='" + heartRate + '\'' +
                    ", isPressNormal=" + isPressNormal +
                    ", pressIndicator='" + pressIndicator + '\'' +
                    '}';
        }

        /**
         * Header rows leave id, aOrb and all reading fields null, isPressNormal false and
         * bpmStatusBgResId 0.
         */
        public BpmItemVO(int type, String startTime, String endTime) {
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
        }

    }
}
