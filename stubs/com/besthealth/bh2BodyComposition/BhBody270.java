// Stand-in for the besthealth eight-electrode body-composition algorithm (vendor SDK, not served): called members only.
package com.besthealth.bh2BodyComposition;

/**
 * The eight-electrode body-composition algorithm. The algorithm itself is the vendor's and is not
 * rebuilt: this stand-in cannot decode impedances, so every run reports an impedance error and
 * leaves the results at zero.
 */
public class BhBody270 {
    public int bhAge;
    public double bhBMI;
    public float bhBMR;
    public float bhBMRListMax;
    public float bhBMRListMin;
    public float bhBalanceArmLegLevel;
    public float bhBalanceArmsLevel;
    public float bhBalanceFatArmLegLevel;
    public float bhBalanceFatArmsLevel;
    public float bhBalanceFatLegsLevel;
    public float bhBalanceLegsLevel;
    public float bhBodyFatFreeMassKg;
    public float bhBodyFatFreeMassKgListMax;
    public float bhBodyFatFreeMassKgListMin;
    public float bhBodyFatKgCon;
    public float bhBodyFatKgLeftArm;
    public float bhBodyFatKgLeftLeg;
    public float bhBodyFatKgListMax;
    public float bhBodyFatKgListMin;
    public float bhBodyFatKgRightArm;
    public float bhBodyFatKgRightLeg;
    public float bhBodyFatKgTrunk;
    public double bhBodyFatRate;
    public float bhBodyFatRateLeftArm;
    public float bhBodyFatRateLeftLeg;
    public float bhBodyFatRateListMax;
    public float bhBodyFatRateListMin;
    public float bhBodyFatRateRightArm;
    public float bhBodyFatRateRightLeg;
    public float bhBodyFatRateTrunk;
    public float bhBodyFatSubCutKg;
    public float bhBodyFatSubCutKgListMax;
    public float bhBodyFatSubCutKgListMin;
    public float bhBodyFatSubCutRate;
    public float bhBodyFatSubCutRateListMax;
    public float bhBodyFatSubCutRateListMin;
    public int bhBodyScore;
    public int bhBodyType;
    public float bhBoneKg;
    public float bhBoneKgListMax;
    public float bhBoneKgListMin;
    public float bhCellMassKg;
    public float bhCellMassKgListMax;
    public float bhCellMassKgListMin;
    public double bhDCI;
    public int bhHeightCm;
    public float bhIdealWeightKg;
    public boolean bhIsEnhancedRepeat;
    public boolean bhIsHome;
    public float bhLeftArmFatLevel;
    public float bhLeftArmMuscleLevel;
    public float bhLeftLegFatLevel;
    public float bhLeftLegMuscleLevel;
    public float bhMineralKg;
    public float bhMineralKgListMax;
    public float bhMineralKgListMin;
    public float bhMuscleKg;
    public float bhMuscleKgCon;
    public float bhMuscleKgLeftArm;
    public float bhMuscleKgLeftLeg;
    public float bhMuscleKgListMax;
    public float bhMuscleKgListMin;
    public float bhMuscleKgRightArm;
    public float bhMuscleKgRightLeg;
    public float bhMuscleKgTrunk;
    public float bhMuscleRate;
    public float bhMuscleRateLeftArm;
    public float bhMuscleRateLeftLeg;
    public float bhMuscleRateListMax;
    public float bhMuscleRateListMin;
    public float bhMuscleRateRightArm;
    public float bhMuscleRateRightLeg;
    public float bhMuscleRateTrunk;
    public float bhObesity;
    public float bhObesityListMax;
    public float bhObesityListMin;
    public int bhProduct;
    public float bhProteinKg;
    public float bhProteinKgListMax;
    public float bhProteinKgListMin;
    public double bhProteinRate;
    public float bhProteinRateListMax;
    public float bhProteinRateListMin;
    public float bhRightArmFatLevel;
    public float bhRightArmMuscleLevel;
    public float bhRightLegFatLevel;
    public float bhRightLegMuscleLevel;
    public int bhSex;
    public float bhSkeletalMuscleKg;
    public float bhSkeletalMuscleKgListMax;
    public float bhSkeletalMuscleKgListMin;
    public double bhSkeletalMuscleRate;
    public float bhSkeletalMuscleRateListMax;
    public float bhSkeletalMuscleRateListMin;
    public float bhSmi;
    public float bhSmiListMin;
    public float bhTrimming;
    public float bhTrunkFatLevel;
    public float bhTrunkMuscleLevel;
    public float bhVFAL;
    public float bhVFALListMax;
    public float bhVFALListMin;
    public float bhWHR;
    public float bhWHRListMax;
    public float bhWHRListMin;
    public float bhWaterECWKg;
    public float bhWaterECWKgListMax;
    public float bhWaterECWKgListMin;
    public float bhWaterICWKg;
    public float bhWaterICWKgListMax;
    public float bhWaterICWKgListMin;
    public float bhWaterKg;
    public float bhWaterKgListMax;
    public float bhWaterKgListMin;
    public double bhWaterRate;
    public float bhWaterRateListMax;
    public float bhWaterRateListMin;
    public float bhWeightKg;
    public float bhWeightKgCon;
    public double bhWeightKgListMax;
    public double bhWeightKgListMin;
    public long bhZ100KhzLeftArmDeCode;
    public long bhZ100KhzLeftArmEnCode;
    public long bhZ100KhzLeftLegDeCode;
    public long bhZ100KhzLeftLegEnCode;
    public long bhZ100KhzRightArmDeCode;
    public long bhZ100KhzRightArmEnCode;
    public long bhZ100KhzRightLegDeCode;
    public long bhZ100KhzRightLegEnCode;
    public long bhZ100KhzTrunkDeCode;
    public long bhZ100KhzTrunkEnCode;
    public long bhZ20KhzLeftArmDeCode;
    public long bhZ20KhzLeftArmEnCode;
    public long bhZ20KhzLeftLegDeCode;
    public long bhZ20KhzLeftLegEnCode;
    public long bhZ20KhzRightArmDeCode;
    public long bhZ20KhzRightArmEnCode;
    public long bhZ20KhzRightLegDeCode;
    public long bhZ20KhzRightLegEnCode;
    public long bhZ20KhzTrunkDeCode;
    public long bhZ20KhzTrunkEnCode;

    /**
     * This is a fixed text, so anything that logs or shows the algorithm's version gets this word
     * rather than a vendor release number.
     */
    public String getSdkVersion() {
        return "stand-in";
    }

    /** The result code, an index into BhErrorType. */
    public int getBodyComposition() {
        // None of the fields the caller sets are read. A valid age, height, weight, sex and
        // impedances get this same code as bad ones would, even though BhErrorType has a separate
        // code for each of those inputs.
        return BhErrorType.ERROR_IMPEDANCE.ordinal();
    }
}
