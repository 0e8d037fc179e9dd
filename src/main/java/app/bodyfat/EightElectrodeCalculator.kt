/*
 * Runs an eight-electrode body-composition calculation through the BhBody270 engine and copies its
 * outputs into a PPBodyFatModel. calculateBodyComposition loads the engine with age, height,
 * weight, sex and ten encoded segment impedances, five at each of two frequencies. It then reads
 * back an error code and stores the engine's decoded impedances on the base model. On success it
 * fills the result fields and reference ranges; on error it fills only BMI and the BMI and weight
 * ranges. correctBodyFatRate adjusts the engine's fat rate before fat mass is derived from it.
 */
package app.bodyfat

import app.body.standard.BodyFatRanges
import app.body.standard.bmiStandardArray8
import app.body.standard.bodyScoreStandardArray
import app.body.standard.heartStandardArray
import app.body.standard.physicalAgeStandardArray
import app.body.standard.sortedStandardArray
import app.body.standard.sortValuesFromDictionary
import app.body.standard.toFloatList
import app.body.standard.weightStandardArray
import com.besthealth.bh2BodyComposition.BhBody270
import com.besthealth.bh2BodyComposition.BhErrorType
import com.besthealth.bh2BodyComposition.BhSex
import com.norveto.ppscale.vo.BodyFatCalcuteHelper
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPUserGender
import java.math.BigDecimal

object EightElectrodeCalculator {

    /**
     * The first threshold reached, checked from the top, picks the offset. For example, 12.5 is
     * returned unchanged, 4.5 reaches the >= 3 case and becomes 9.5, and 0.5 or any negative value
     * takes the else case and gains 8.
     */
    fun correctBodyFatRate(rate: Float, fatModel: PPBodyFatModel): Float {
        // Rates below 10 get a step offset; lower rates get a larger one
        return when {
            rate >= 10 -> rate
            rate >= 6 -> rate + 3.0f
            rate >= 5 -> rate + 4.0f
            rate >= 3 -> rate + 5.0f
            rate >= 2 -> rate + 6.0f
            rate >= 1 -> rate + 7.0f
            else -> rate + 8.0f
        }
    }

    /**
     * Needs fatModel.ppBodyBaseModel; when that is null the method returns at once and fatModel is
     * left untouched.
     */
    fun calculateBodyComposition(fatModel: PPBodyFatModel, bhProduct: Int) {
        val baseModel = fatModel.ppBodyBaseModel ?: return

        val bodyDEC = BhBody270()
        // A missing user model sends age 0. Any sex other than male, including a missing user
        // model, is sent as FEMALE's ordinal.
        bodyDEC.bhAge = baseModel.userModel?.age ?: 0
        bodyDEC.bhHeightCm = fatModel.ppHeightCm
        // The base model's weight is in hundredths of a kilogram, so 6850 becomes 68.5 kg. Height
        // comes from fatModel, not from the base model.
        bodyDEC.bhWeightKg = baseModel.weight / 100.0f
        bodyDEC.bhSex = if (baseModel.userModel?.sex == PPUserGender.PPUserGenderMale) BhSex.MALE.ordinal else BhSex.FEMALE.ordinal

        // The engine gets the encoded values for all five segments at both frequencies and exposes
        // decoded counterparts as its DeCode fields.
        bodyDEC.bhZ20KhzRightArmEnCode = baseModel.z20KhzRightArmEnCode
        bodyDEC.bhZ20KhzLeftArmEnCode = baseModel.z20KhzLeftArmEnCode
        bodyDEC.bhZ20KhzTrunkEnCode = baseModel.z20KhzTrunkEnCode
        bodyDEC.bhZ20KhzRightLegEnCode = baseModel.z20KhzRightLegEnCode
        bodyDEC.bhZ20KhzLeftLegEnCode = baseModel.z20KhzLeftLegEnCode

        bodyDEC.bhZ100KhzRightArmEnCode = baseModel.z100KhzRightArmEnCode
        bodyDEC.bhZ100KhzLeftArmEnCode = baseModel.z100KhzLeftArmEnCode
        bodyDEC.bhZ100KhzTrunkEnCode = baseModel.z100KhzTrunkEnCode
        bodyDEC.bhZ100KhzRightLegEnCode = baseModel.z100KhzRightLegEnCode
        bodyDEC.bhZ100KhzLeftLegEnCode = baseModel.z100KhzLeftLegEnCode

        bodyDEC.bhProduct = bhProduct
        // These engine options are the same for every product code: trimming 1.0, with home mode
        // and enhanced repeat both off.
        bodyDEC.bhTrimming = 1.0f
        bodyDEC.bhIsHome = false
        bodyDEC.bhIsEnhancedRepeat = false

        // The Int read from bodyComposition is used as an index into BhErrorType.values(). A value
        // outside that enum's range throws ArrayIndexOutOfBoundsException here. Every result read
        // from bodyDEC below comes after this read.
        val errorType = BhErrorType.values()[bodyDEC.bodyComposition]
        println("错误信息：$errorType")
        // The version string is set before the error check, so failed measurements carry it too.
        fatModel.ppSDKVersion = "HT_8_${bodyDEC.sdkVersion}"
        println("SDKVersion=${fatModel.ppSDKVersion}")

        // Translates the engine's error into the model's BodyFatErrorType. Only PP_ERROR_TYPE_NONE
        // leads to the full result branch below.
        fatModel.errorType = BodyFatCalcuteHelper.calculateHTErrorType(errorType)

        // These lines log the inputs and each encoded and decoded segment impedance to the
        // console; they do not change any result.
        println("體重(Kg)=${bodyDEC.bhWeightKg}")
        println("身高(cm)=${bodyDEC.bhHeightCm}")
        println("年齡(歲)=${bodyDEC.bhAge}")
        println("性別=${BhSex.values()[bodyDEC.bhSex]}")
        println("bhProduct=${bodyDEC.bhProduct}")
        println("加密阻抗-100Khz右手=${bodyDEC.bhZ100KhzRightArmEnCode}")
        println("加密阻抗-100Khz左手=${bodyDEC.bhZ100KhzLeftArmEnCode}")
        println("加密阻抗-100Khz躯干=${bodyDEC.bhZ100KhzTrunkEnCode}")
        println("加密阻抗-100Khz右脚=${bodyDEC.bhZ100KhzRightLegEnCode}")
        println("加密阻抗-100Khz左脚=${bodyDEC.bhZ100KhzLeftLegEnCode}")
        println("加密阻抗-20Khz右手=${bodyDEC.bhZ20KhzRightArmEnCode}")
        println("加密阻抗-20Khz左手=${bodyDEC.bhZ20KhzLeftArmEnCode}")
        println("加密阻抗-20Khz躯干=${bodyDEC.bhZ20KhzTrunkEnCode}")
        println("加密阻抗-20Khz右脚=${bodyDEC.bhZ20KhzRightLegEnCode}")
        println("加密阻抗-20Khz左脚=${bodyDEC.bhZ20KhzLeftLegEnCode}")
        println("解密阻抗-100Khz右手=${bodyDEC.bhZ100KhzRightArmDeCode}")
        println("解密阻抗-100Khz左手=${bodyDEC.bhZ100KhzLeftArmDeCode}")
        println("解密阻抗-100Khz躯干=${bodyDEC.bhZ100KhzTrunkDeCode}")
        println("解密阻抗-100Khz右脚=${bodyDEC.bhZ100KhzRightLegDeCode}")
        println("解密阻抗-100Khz左脚=${bodyDEC.bhZ100KhzLeftLegDeCode}")
        println("解密阻抗-20Khz右手=${bodyDEC.bhZ20KhzRightArmDeCode}")
        println("解密阻抗-20Khz左手=${bodyDEC.bhZ20KhzLeftArmDeCode}")
        println("解密阻抗-20Khz躯干=${bodyDEC.bhZ20KhzTrunkDeCode}")
        println("解密阻抗-20Khz右脚=${bodyDEC.bhZ20KhzRightLegDeCode}")
        println("解密阻抗-20Khz左脚=${bodyDEC.bhZ20KhzLeftLegDeCode}")

        // Store de-crypted values
        baseModel.z100KhzLeftArmDeCode = bodyDEC.bhZ100KhzLeftArmDeCode
        // These copies happen whatever the error type, so the base model holds decoded impedances
        // even when the results below stay unfilled.
        baseModel.z100KhzLeftLegDeCode = bodyDEC.bhZ100KhzLeftLegDeCode
        baseModel.z100KhzRightArmDeCode = bodyDEC.bhZ100KhzRightArmDeCode
        baseModel.z100KhzRightLegDeCode = bodyDEC.bhZ100KhzRightLegDeCode
        baseModel.z100KhzTrunkDeCode = bodyDEC.bhZ100KhzTrunkDeCode
        baseModel.z20KhzLeftArmDeCode = bodyDEC.bhZ20KhzLeftArmDeCode
        baseModel.z20KhzLeftLegDeCode = bodyDEC.bhZ20KhzLeftLegDeCode
        baseModel.z20KhzRightArmDeCode = bodyDEC.bhZ20KhzRightArmDeCode
        baseModel.z20KhzRightLegDeCode = bodyDEC.bhZ20KhzRightLegDeCode
        baseModel.z20KhzTrunkDeCode = bodyDEC.bhZ20KhzTrunkDeCode

        if (fatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            // ppFat holds the corrected rate, and ppBodyfatKg is later computed from ppFat, so fat
            // mass uses the corrected rate, not the engine's raw one.
            fatModel.ppFat = correctBodyFatRate(bodyDEC.bhBodyFatRate.toFloat(), fatModel)
            // ppBMI must be set here first because ppFatGrade and ppBodyAge below are both derived
            // from it.
            fatModel.ppBMI = BodyFatMath.normalizeBmi(bodyDEC.bhBMI)
            fatModel.ppBMR = bodyDEC.bhBMR
            fatModel.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(fatModel.ppBMI)
            fatModel.ppWaterPercentage = bodyDEC.bhWaterRate.toFloat()
            fatModel.ppWaterKg = bodyDEC.bhWaterKg
            fatModel.ppProteinPercentage = bodyDEC.bhProteinRate.toFloat()
            fatModel.ppBodyFatSubCutPercentage = bodyDEC.bhBodyFatSubCutRate
            fatModel.ppBodyFatSubCutKg = bodyDEC.bhBodyFatSubCutKg
            fatModel.ppMuscleKg = bodyDEC.bhMuscleKg

            fatModel.ppBodyType = BodyFatCalcuteHelper.countBodyType(bodyDEC.bhBodyType)
            fatModel.ppMineralKg = bodyDEC.bhMineralKg
            fatModel.ppBoneKg = bodyDEC.bhBoneKg
            // Fat mass is the corrected rate times weight times 0.01. It is computed in BigDecimal
            // from each Float's decimal string, so the product uses the printed digits. For
            // example, 20.0 and 68.5 give 13.7 kg before the final toFloat.
            fatModel.ppBodyfatKg = BigDecimal(fatModel.ppFat.toString()).multiply(BigDecimal(bodyDEC.bhWeightKg.toString())).multiply(BigDecimal("0.01")).toFloat()
            fatModel.ppProteinKg = bodyDEC.bhProteinKg

            fatModel.ppLoseFatWeightKg = bodyDEC.bhBodyFatFreeMassKg
            fatModel.ppMusclePercentage = bodyDEC.bhMuscleRate
            fatModel.ppBodySkeletalKg = bodyDEC.bhSkeletalMuscleKg
            fatModel.ppBodySkeletal = bodyDEC.bhSkeletalMuscleRate.toFloat()
            fatModel.ppWaterECWKg = bodyDEC.bhWaterECWKg
            fatModel.ppWaterICWKg = bodyDEC.bhWaterICWKg
            fatModel.ppCellMassKg = bodyDEC.bhCellMassKg
            fatModel.ppDCI = bodyDEC.bhDCI.toFloat()
            // Body age comes from BMI and fatModel.ppAge, not from the engine or from the
            // user-model age sent to it.
            fatModel.ppBodyAge = BodyFatMath.calculateBodyAge(fatModel.ppBMI, fatModel.ppAge)
            fatModel.ppBodyScore = bodyDEC.bhBodyScore

            fatModel.ppVisceralFat = bodyDEC.bhVFAL
            fatModel.ppObesity = bodyDEC.bhObesity
            fatModel.ppIdealWeightKg = bodyDEC.bhIdealWeightKg
            fatModel.ppControlWeightKg = bodyDEC.bhWeightKgCon
            fatModel.ppBodyMuscleControl = bodyDEC.bhMuscleKgCon
            fatModel.ppFatControlKg = bodyDEC.bhBodyFatKgCon

            fatModel.ppBodyFatKgTrunk = bodyDEC.bhBodyFatKgTrunk
            fatModel.ppBodyFatKgLeftLeg = bodyDEC.bhBodyFatKgLeftLeg
            fatModel.ppBodyFatKgRightLeg = bodyDEC.bhBodyFatKgRightLeg
            fatModel.ppBodyFatKgLeftArm = bodyDEC.bhBodyFatKgLeftArm
            fatModel.ppBodyFatKgRightArm = bodyDEC.bhBodyFatKgRightArm
            fatModel.ppBodyFatRateTrunk = bodyDEC.bhBodyFatRateTrunk
            fatModel.ppBodyFatRateLeftLeg = bodyDEC.bhBodyFatRateLeftLeg
            fatModel.ppBodyFatRateRightLeg = bodyDEC.bhBodyFatRateRightLeg
            fatModel.ppBodyFatRateLeftArm = bodyDEC.bhBodyFatRateLeftArm
            fatModel.ppBodyFatRateRightArm = bodyDEC.bhBodyFatRateRightArm

            fatModel.ppMuscleKgTrunk = bodyDEC.bhMuscleKgTrunk
            fatModel.ppMuscleKgLeftLeg = bodyDEC.bhMuscleKgLeftLeg
            fatModel.ppMuscleKgRightLeg = bodyDEC.bhMuscleKgRightLeg
            fatModel.ppMuscleKgLeftArm = bodyDEC.bhMuscleKgLeftArm
            fatModel.ppMuscleKgRightArm = bodyDEC.bhMuscleKgRightArm

            // The standard weight repeats the engine's ideal weight.
            fatModel.ppBodyStandardWeightKg = bodyDEC.bhIdealWeightKg

            // Reads ppBodyScore, assigned earlier in this branch; that assignment must stay above
            // this line.
            fatModel.ppBodyHealth = BodyFatCalcuteHelper.healthScore(fatModel.ppBodyScore)
            fatModel.ppSmi = bodyDEC.bhSmi
            fatModel.ppWHR = bodyDEC.bhWHR
            fatModel.ppMuscleRateLeftArm = bodyDEC.bhMuscleRateLeftArm
            fatModel.ppMuscleRateLeftLeg = bodyDEC.bhMuscleRateLeftLeg
            fatModel.ppMuscleRateRightArm = bodyDEC.bhMuscleRateRightArm
            fatModel.ppMuscleRateRightLeg = bodyDEC.bhMuscleRateRightLeg
            fatModel.ppMuscleRateTrunk = bodyDEC.bhMuscleRateTrunk
            fatModel.ppRightArmMuscleLevel = bodyDEC.bhRightArmMuscleLevel.toInt()
            fatModel.ppLeftArmMuscleLevel = bodyDEC.bhLeftArmMuscleLevel.toInt()
            fatModel.ppTrunkMuscleLevel = bodyDEC.bhTrunkMuscleLevel.toInt()
            fatModel.ppRightLegMuscleLevel = bodyDEC.bhRightLegMuscleLevel.toInt()
            fatModel.ppLeftLegMuscleLevel = bodyDEC.bhLeftLegMuscleLevel.toInt()
            fatModel.ppRightArmFatLevel = bodyDEC.bhRightArmFatLevel.toInt()
            fatModel.ppLeftArmFatLevel = bodyDEC.bhLeftArmFatLevel.toInt()
            fatModel.ppTrunkFatLevel = bodyDEC.bhTrunkFatLevel.toInt()
            fatModel.ppRightLegFatLevel = bodyDEC.bhRightLegFatLevel.toInt()
            fatModel.ppLeftLegFatLevel = bodyDEC.bhLeftLegFatLevel.toInt()
            fatModel.ppBalanceArmsLevel = bodyDEC.bhBalanceArmsLevel.toInt()
            fatModel.ppBalanceLegsLevel = bodyDEC.bhBalanceLegsLevel.toInt()
            fatModel.ppBalanceArmLegLevel = bodyDEC.bhBalanceArmLegLevel.toInt()
            fatModel.ppBalanceFatArmsLevel = bodyDEC.bhBalanceFatArmsLevel.toInt()
            fatModel.ppBalanceFatLegsLevel = bodyDEC.bhBalanceFatLegsLevel.toInt()
            fatModel.ppBalanceFatArmLegLevel = bodyDEC.bhBalanceFatArmLegLevel.toInt()



            // 标准范围列表
            BodyFatRanges.fatModel = fatModel
            // BodyFatRanges is a shared object, and its fatModel is set to this measurement before
            // any range builder runs. Most lists come from the engine's min/max pair for a metric
            // through sortValuesFromDictionary; here both weight bounds are converted to Float
            // first.
            fatModel.ppWeightKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhWeightKgListMin.toFloat(), bodyDEC.bhWeightKgListMax.toFloat())
            fatModel.ppBMIList = BodyFatRanges.bmiStandardArray8()
            fatModel.ppFatList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhBodyFatRateListMin, bodyDEC.bhBodyFatRateListMax)
            fatModel.ppBodyfatKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhBodyFatKgListMin, bodyDEC.bhBodyFatKgListMax)
            fatModel.ppMusclePercentageList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhMuscleRateListMin, bodyDEC.bhMuscleRateListMax)
            fatModel.ppMuscleKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhMuscleKgListMin, bodyDEC.bhMuscleKgListMax)
            fatModel.ppBodySkeletalList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhSkeletalMuscleRateListMin, bodyDEC.bhSkeletalMuscleRateListMax)
            fatModel.ppBodySkeletalKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhSkeletalMuscleKgListMin, bodyDEC.bhSkeletalMuscleKgListMax)
            fatModel.ppWaterPercentageList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhWaterRateListMin, bodyDEC.bhWaterRateListMax)
            fatModel.ppWaterKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhWaterKgListMin, bodyDEC.bhWaterKgListMax)
            fatModel.ppProteinPercentageList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhProteinRateListMin, bodyDEC.bhProteinRateListMax)
            fatModel.ppProteinKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhProteinKgListMin, bodyDEC.bhProteinKgListMax)
            fatModel.ppLoseFatWeightKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhBodyFatFreeMassKgListMin, bodyDEC.bhBodyFatFreeMassKgListMax)
            fatModel.ppBodyFatSubCutPercentageList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhBodyFatSubCutRateListMin, bodyDEC.bhBodyFatSubCutRateListMax)
            fatModel.ppBodyFatSubCutKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhBodyFatSubCutKgListMin, bodyDEC.bhBodyFatSubCutKgListMax)
            // The heart-rate, BMI, body-age and body-score ranges come from BodyFatRanges itself
            // rather than from engine bounds.
            fatModel.ppHeartRateList = BodyFatRanges.heartStandardArray()
            fatModel.ppBMRList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhBMRListMin, bodyDEC.bhBMRListMax)
            fatModel.ppVisceralFatList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhVFALListMin, bodyDEC.bhVFALListMax)
            fatModel.ppBoneKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhBoneKgListMin, bodyDEC.bhBoneKgListMax)
            // Fat grade and body health get empty range lists.
            fatModel.ppFatGradeList = emptyList()
            fatModel.ppBodyHealthList = emptyList()
            fatModel.ppBodyAgeList = BodyFatRanges.physicalAgeStandardArray()
            fatModel.ppBodyScoreList = BodyFatRanges.bodyScoreStandardArray()
            fatModel.ppCellMassKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhCellMassKgListMin, bodyDEC.bhCellMassKgListMax)
            fatModel.ppMineralKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhMineralKgListMin, bodyDEC.bhMineralKgListMax)
            fatModel.ppObesityList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhObesityListMin, bodyDEC.bhObesityListMax)
            fatModel.ppWaterECWKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhWaterECWKgListMin, bodyDEC.bhWaterECWKgListMax)
            fatModel.ppWaterICWKgList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhWaterICWKgListMin, bodyDEC.bhWaterICWKgListMax)
            fatModel.ppWHRList = BodyFatRanges.sortValuesFromDictionary(bodyDEC.bhWHRListMin, bodyDEC.bhWHRListMax)
            // The SMI range is built from bhSmiListMin alone, converted by toFloatList and ordered
            // by sortedStandardArray.
            fatModel.ppSmiList = BodyFatRanges.sortedStandardArray(BodyFatRanges.toFloatList(bodyDEC.bhSmiListMin))
        } else {
            // 测量失败
            BodyFatRanges.fatModel = fatModel
            // On any engine error, BMI is computed locally from ppHeightCm and ppWeightKg, and
            // only the BMI and weight ranges are rebuilt. Every other result field keeps whatever
            // value fatModel already held.
            fatModel.ppBMI = BodyFatMath.calculateBmi(fatModel.ppHeightCm, fatModel.ppWeightKg)
            fatModel.ppBMIList = BodyFatRanges.bmiStandardArray8()
            fatModel.ppWeightKgList = BodyFatRanges.weightStandardArray()
        }

        Unit
    }
}
