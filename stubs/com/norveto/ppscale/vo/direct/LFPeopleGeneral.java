// Stand-in for the lefu direct-current body-fat algorithm (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo.direct;

import com.lefu.body_sl.ErrorType;

/**
 * The direct-current body-fat algorithm. The algorithm itself is the vendor's and is not rebuilt:
 * this stand-in cannot decode an impedance, so every run reports an impedance error and leaves the
 * results at zero.
 */
public class LFPeopleGeneral {
    public double htBMI;
    public double htBMR;
    public int htBodyAge;
    public double htBodyfatPercentage;
    public double htBoneKg;
    public double htIdealWeightKg;
    public double htMuscleKg;
    public double htProteinPercentage;
    public double htVFAL;
    public double htWaterPercentage;
    public float ppBonePercentage;
    public double ppLoseFatWeightKg;
    public double ppVFPercentage;

    public LFPeopleGeneral(float weightKg, int heightCm, int age, int gender, int athlete, long impedance) {
    }

    public ErrorType getBodyfatParameters() {
        return ErrorType.IMPEDANCE;
    }
}
