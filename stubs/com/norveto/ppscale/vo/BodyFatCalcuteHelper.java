// Stand-in for the PPScale SDK body-fat helper (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

import com.lefu.body_sl.ErrorType;

/**
 * Maps the algorithms' result codes onto BodyFatErrorType and grades body-composition values.
 */
public class BodyFatCalcuteHelper {

    public static BodyFatErrorType calculateHTErrorType4AC(com.besthealth.bhBodyComposition.BhErrorType error) {
        switch (error) {
            case NONE:
                return BodyFatErrorType.PP_ERROR_TYPE_NONE;
            case ERROR_AGE:
                return BodyFatErrorType.PP_ERROR_TYPE_AGE;
            case ERROR_HEIGHT:
                return BodyFatErrorType.PP_ERROR_TYPE_HEIGHT;
            case ERROR_WEIGHT:
                return BodyFatErrorType.PP_ERROR_TYPE_WEIGHT;
            case ERROR_SEX:
                return BodyFatErrorType.PP_ERROR_TYPE_SEX;
            default:
                return BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS;
        }
    }

    public static BodyFatErrorType calculateHTErrorType(com.besthealth.bh2BodyComposition.BhErrorType error) {
        switch (error) {
            case NONE:
                return BodyFatErrorType.PP_ERROR_TYPE_NONE;
            case ERROR_AGE:
                return BodyFatErrorType.PP_ERROR_TYPE_AGE;
            case ERROR_HEIGHT:
                return BodyFatErrorType.PP_ERROR_TYPE_HEIGHT;
            case ERROR_WEIGHT:
                return BodyFatErrorType.PP_ERROR_TYPE_WEIGHT;
            case ERROR_SEX:
                return BodyFatErrorType.PP_ERROR_TYPE_SEX;
            default:
                return BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE;
        }
    }

    public static BodyFatErrorType calculateZLefuErrorType(ErrorType error) {
        switch (error) {
            case NONE:
                return BodyFatErrorType.PP_ERROR_TYPE_NONE;
            case AGE:
                return BodyFatErrorType.PP_ERROR_TYPE_AGE;
            case HEIGHT:
                return BodyFatErrorType.PP_ERROR_TYPE_HEIGHT;
            case WEIGHT:
                return BodyFatErrorType.PP_ERROR_TYPE_WEIGHT;
            case SEX:
                return BodyFatErrorType.PP_ERROR_TYPE_SEX;
            default:
                return BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE;
        }
    }

    /** Keeps a body-fat rate within 5–75 %. */
    public static float filterBodyfatPercentage(float rate, PPUserGender gender, PPScaleDefine.PPDeviceCalcuteType type) {
        return Math.max(5f, Math.min(75f, rate));
    }

    /**
     * One of nine body types: fat level (low, standard, high by sex) times BMI level (below 18.5,
     * below 25, from 25), so 0 is low fat and low BMI and 8 high fat and high BMI.
     */
    public static int bodyDetailTypeWithFatRate(PPBodyFatModel model) {
        float low = model.ppSex == PPUserGender.PPUserGenderMale ? 10f : 20f;
        float high = model.ppSex == PPUserGender.PPUserGenderMale ? 20f : 30f;
        int fatLevel = model.ppFat < low ? 0 : (model.ppFat <= high ? 1 : 2);
        int bmiLevel = model.ppBMI < 18.5f ? 0 : (model.ppBMI < 25f ? 1 : 2);
        return fatLevel * 3 + bmiLevel;
    }

    /** Body type code of the eight-electrode algorithm, kept within 0–8. */
    public static int countBodyType(int bodyType) {
        return Math.max(0, Math.min(8, bodyType));
    }

    /** 0 thin (BMI below 18.5), 1 standard (below 25), 2 overweight (below 30), 3 obese. */
    public static int bodyFatGrade(float bmi) {
        return bmi < 18.5f ? 0 : bmi < 25f ? 1 : bmi < 30f ? 2 : 3;
    }

    /** 0 for a body score below 60, then one grade for every 10 points, up to 4 from 90. */
    public static int healthScore(int bodyScore) {
        return bodyScore < 60 ? 0 : Math.min(4, (bodyScore - 50) / 10);
    }
}
