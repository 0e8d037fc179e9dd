// Stand-in for the besthealth two-leg body-composition algorithm (vendor SDK, not served): called members only.
package com.besthealth.bhBodyComposition;

/**
 * The two-leg body-composition algorithm. The algorithm itself is the vendor's and is not
 * rebuilt: this stand-in cannot decode an impedance, so every run reports an impedance error and
 * leaves the results at zero.
 */
public class BhTwoLegs140 {
    public int bhAge;
    public double bhBMI;
    public int bhBMR;
    public int bhBMRListUnderOrStandard;
    public double bhBodyFatRate;
    public float bhBodyFatRateListOverFatOrObese;
    public float bhBodyFatRateListStandardMinusOrStandardPlus;
    public float bhBodyFatRateListStandardPlusOrOverFat;
    public float bhBodyFatRateListUnderFatOrStandardMinus;
    public float bhBodyFatSubCutRateListStandardOrOver;
    public float bhBodyFatSubCutRateListUnderOrStandard;
    public int bhBodyScore;
    public double bhBoneKg;
    public float bhBoneKgListStandardOrExcellent;
    public float bhBoneKgListUnderOrStandard;
    public int bhHeightCm;
    public double bhIdealWeightKg;
    public double bhMuscleKg;
    public float bhMuscleKgListStandardOrExcellent;
    public float bhMuscleKgListUnderOrStandard;
    public double bhMuscleRate;
    public int bhPeopleType;
    public double bhProteinRate;
    public float bhProteinRateListStandardOrExcellent;
    public float bhProteinRateListUnderOrStandard;
    public int bhSex;
    public double bhSkeletalMuscleKg;
    public float bhSkeletalMuscleKgListStandardOrExcellent;
    public float bhSkeletalMuscleKgListUnderOrStandard;
    public double bhVFAL;
    public double bhWaterRate;
    public float bhWaterRateListStandardOrExcellent;
    public float bhWaterRateListUnderOrStandard;
    public float bhWeightKg;
    public long bhZTwoLegsDeCode;
    public long bhZTwoLegsEnCode;

    public String getSdkVersion() {
        return "stand-in";
    }

    /** The result code, an index into BhErrorType. */
    public int getBodyComposition() {
        return BhErrorType.ERROR_IMPEDANCE.ordinal();
    }
}
