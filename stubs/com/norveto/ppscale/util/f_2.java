// Stand-in for the PPScale SDK weight formatter (vendor SDK, not served): called members only.
package com.norveto.ppscale.util;

import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class f_2 {
    private static final double KG_TO_LB = 2.20462262;

    /**
     * The weight (kg) in the unit, rounded to the accuracy's step: 0.05 for Point005, else 0.1.
     */
    public static String a(PPUnitType unit, double kg, int accuracyType) {
        double value = unit == PPUnitType.Unit_LB ? kg * KG_TO_LB : kg;
        if (accuracyType == PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005.getType()) {
            BigDecimal steps = BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(20)).setScale(0, RoundingMode.HALF_UP);
            return steps.divide(BigDecimal.valueOf(20), 2, RoundingMode.HALF_UP).toPlainString();
        }
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
