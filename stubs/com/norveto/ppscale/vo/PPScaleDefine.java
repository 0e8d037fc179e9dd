// Stand-in for the PPScale SDK definitions (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

public class PPScaleDefine {

    public enum PPDeviceCalcuteType {
        PPDeviceCalcuteTypeAlternate,
        PPDeviceCalcuteTypeDirect,
        PPDeviceCalcuteTypeAlternate4_0,
        PPDeviceCalcuteTypeAlternate4_1,
        PPDeviceCalcuteTypeAlternate8,
        PPDeviceCalcuteTypeAlternate8_0,
        PPDeviceCalcuteTypeAlternate8_1,
        PPDeviceCalcuteTypeAlternate8_2,
        PPDeviceCalcuteTypeAlternate8_3,
        PPDeviceCalcuteTypeAlternate8_4
    }

    /** Display accuracy of a scale; the type is the accuracy's code. */
    public enum PPDeviceAccuracyType {
        PPDeviceAccuracyTypePoint01(1),
        PPDeviceAccuracyTypePoint005(2);

        private final int type;

        PPDeviceAccuracyType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
