/*
 * Turns a scale measurement into a filled PPBodyFatModel along three paths: calculateTwoLegs runs
 * the BhTwoLegs140 calculator on encoded two-leg impedance, calculateLf runs LFPeopleGeneral on
 * weight, height, age, sex, athlete flag and impedance, and calculateFromFat relies on a body-fat
 * percentage already set on the model. Each path first decides errorType and then branches on it.
 * On success it copies or derives composition values and fills the reference range lists. On
 * failure it sets only the BMI, computed from height and weight, and the BMI and weight standard
 * lists. BodyFatMath supplies the derived control and age values, BodyFatRanges builds the range
 * lists, and BodyFatCalcuteHelper maps errors, filters fat percentage and grades results; every
 * method changes the passed model in place and returns nothing.
 */
package app.bodyfat

import app.body.standard.BodyFatRanges
import app.body.standard.bmiStandardArray
import app.body.standard.bodyScoreStandardArray
import app.body.standard.heartStandardArray
import app.body.standard.physicalAgeStandardArray
import app.body.standard.toFloatList
import app.body.standard.visFatStandardArray
import app.body.standard.weightStandardArray
import com.besthealth.bhBodyComposition.BhErrorType
import com.besthealth.bhBodyComposition.BhPeopleType
import com.besthealth.bhBodyComposition.BhSex
import com.besthealth.bhBodyComposition.BhTwoLegs140
import com.lefu.body_sl.ErrorType
import com.norveto.ppscale.vo.BodyFatCalcuteHelper
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPUserGender
import com.norveto.ppscale.vo.direct.LFPeopleGeneral
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds no fields, so calls for different models share no data.
 */
object BodyFatCalculator {
    /**
     * Takes age, height, weight and sex from bodyFatModel, and athlete mode and encoded impedance
     * from bodyBaseModel; results go to bodyFatModel, and the decoded impedance is written back to
     * bodyBaseModel.
     */
    fun calculateTwoLegs(bodyBaseModel: PPBodyBaseModel, bodyFatModel: PPBodyFatModel) {
        val impl = BhTwoLegs140()
        // The version is recorded before the calculation, so a failed measurement carries it too.
        bodyFatModel.ppSDKVersion = "HT_4_Leg_${impl.sdkVersion}"
        impl.bhAge = bodyFatModel.ppAge
        // Height is truncated, not rounded: 175.9 cm is passed as 175.
        impl.bhHeightCm = bodyFatModel.ppHeightCm.toInt()
        impl.bhWeightKg = bodyFatModel.ppWeightKg
        // Any gender other than male is passed as the FEMALE ordinal; the calculator takes sex and
        // people type as enum ordinals.
        impl.bhSex = if (bodyFatModel.ppSex == PPUserGender.PPUserGenderMale) BhSex.MALE.ordinal else BhSex.FEMALE.ordinal
        // Athlete only when userModel exists and isAthleteMode is true; a null userModel gives
        // NORMAL.
        impl.bhPeopleType =
            if (bodyBaseModel.userModel?.isAthleteMode == true) BhPeopleType.ATHLETE.ordinal else BhPeopleType.NORMAL.ordinal
        impl.bhZTwoLegsEnCode = bodyBaseModel.impedance
        // The result code indexes BhErrorType by ordinal, and the bh result properties below are
        // read only after this call.
        val resultCode = impl.bodyComposition
        val errorType = BhErrorType.values()[resultCode]
        // Console output only; nothing reads it back.
        println("impedance：" + bodyBaseModel.impedance)
        println("错误信息：$errorType")
        System.out.println(impl.sdkVersion)
        // Maps the calculator's error to BodyFatErrorType, and only PP_ERROR_TYPE_NONE leads to
        // the composition values below.
        bodyFatModel.errorType = BodyFatCalcuteHelper.calculateHTErrorType4AC(errorType)
        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            println("體重(Kg)=" + impl.bhWeightKg)
            println("身高(cm)=" + impl.bhHeightCm)
            println("年齡(歲)=" + impl.bhAge)
            println("性別=" + BhSex.values()[impl.bhSex])
            println("用戶類型=" + impl.bhPeopleType)
            println("加密阻抗-雙腳=" + impl.bhZTwoLegsEnCode)
            println("解密阻抗-雙腳(Ω)=" + impl.bhZTwoLegsDeCode)
            // This is the only write back to bodyBaseModel.
            bodyBaseModel.zTwoLegsDeCode = impl.bhZTwoLegsDeCode
            bodyFatModel.ppProteinPercentage = impl.bhProteinRate.toFloat()
            bodyFatModel.ppIdealWeightKg = impl.bhIdealWeightKg.toFloat()
            var bmi = impl.bhBMI.toFloat()
            // The negated test also catches NaN: a BMI of 8.3 or NaN becomes 10, while 10 and
            // above pass unchanged.
            if (!(bmi >= 10)) {
                bmi = 10f
            }
            bodyFatModel.ppBMI = bmi
            bodyFatModel.ppBMR = impl.bhBMR.toFloat()
            bodyFatModel.ppVisceralFat = impl.bhVFAL.toFloat()
            bodyFatModel.ppBoneKg = impl.bhBoneKg.toFloat()
            var bodyFat = impl.bhBodyFatRate.toFloat()
            // The raw fat rate goes through filterBodyfatPercentage with the device's calculation
            // type, falling back to PPDeviceCalcuteTypeAlternate when deviceModel or its type is
            // null; later steps use this filtered ppFat, not the raw rate.
            bodyFatModel.ppFat = BodyFatCalcuteHelper.filterBodyfatPercentage(
                bodyFat,
                bodyFatModel.ppSex,
                bodyBaseModel.deviceModel?.deviceCalcuteType
                    ?: PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate
            )
            bodyFatModel.ppWaterPercentage = impl.bhWaterRate.toFloat()
            bodyFatModel.ppMuscleKg = impl.bhMuscleKg.toFloat()
            bodyFatModel.ppBodyScore = impl.bhBodyScore
            bodyFatModel.ppMusclePercentage = impl.bhMuscleRate.toFloat()
            bodyFatModel.ppBodySkeletalKg = impl.bhSkeletalMuscleKg.toFloat()
            var bodySkeletal = bodyFatModel.ppBodySkeletalKg
            // Skeletal muscle as a share of weight: 28 kg at 70 kg gives 0.4, stored as 40.
            val skeletalRatio = bodySkeletal / bodyFatModel.ppWeightKg.toFloat()
            var value = skeletalRatio * 100.0f
            bodyFatModel.ppBodySkeletal = value
            var bodyFatKg = bodyFatModel.ppFat
            // Fat mass from the filtered percentage: 20 % at 70 kg gives 20 × 0.01 × 70 = 14 kg.
            bodyFatModel.ppBodyfatKg = bodyFatKg * 0.01f * bodyFatModel.ppWeightKg
            BodyFatRanges.toFloatList(impl.bhMuscleKgListUnderOrStandard, impl.bhMuscleKgListStandardOrExcellent)
            bodyFatModel.ppMuscleKgList =
                BodyFatRanges.filterBmr(BodyFatRanges.toFloatList(impl.bhMuscleKgListUnderOrStandard, impl.bhMuscleKgListStandardOrExcellent), true)
            // Body type is derived from the model itself, so it reflects only the fields set above
            // this line.
            bodyFatModel.ppBodyType = BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(bodyFatModel)
            bodyFatModel.ppBodyStandardWeightKg = impl.bhIdealWeightKg.toFloat()
            var ideal = impl.bhIdealWeightKg.toFloat()
            bodyFatModel.ppIdealWeightKg = ideal
            // Weight minus fat mass: 70 kg with 14 kg of fat gives 56 kg.
            bodyFatModel.ppLoseFatWeightKg = bodyFatModel.ppWeightKg - bodyFatModel.ppBodyfatKg
            value = bodyFatModel.ppWeightKg
            // Compares the current weight with the calculator's ideal weight.
            bodyFatModel.ppControlWeightKg = BodyFatMath.controlWeight(value, ideal)
            value = bodyFatModel.ppBodyfatKg
            var sex = bodyFatModel.ppSex
            var bmi2 = bodyFatModel.ppBMI
            var age = bodyFatModel.ppAge
            // Needs fat mass, sex, the clamped BMI and age, so it must follow the fat-mass and BMI
            // steps.
            bodyFatModel.ppFatControlKg = BodyFatMath.fatControl(value, sex, bmi2, age)
            sex = bodyFatModel.ppSex
            var heightCm = bodyFatModel.ppHeightCm
            var muscle = bodyFatModel.ppMuscleKg
            var standard = impl.bhIdealWeightKg.toFloat()
            // The calculator's ideal weight serves as the standard weight for muscle control.
            bodyFatModel.ppBodyMuscleControl = BodyFatMath.muscleControl(sex, heightCm, muscle, standard)
            bodyFat = bodyFatModel.ppFat
            // Subcutaneous fat is fixed at two thirds of body fat: 20 % gives about 13.33 %.
            bodyFatModel.ppBodyFatSubCutPercentage = bodyFat * 2f / 3f
            bmi = bodyFatModel.ppBMI
            // Fat grade comes from BMI, not from the fat percentage.
            bodyFatModel.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(bmi)
            // Derived from the body score copied from the calculator earlier.
            bodyFatModel.ppBodyHealth = BodyFatCalcuteHelper.healthScore(bodyFatModel.ppBodyScore)
            bmi = bodyFatModel.ppBMI
            // Body age is computed from the clamped BMI and the user's age rather than read from
            // the calculator.
            bodyFatModel.ppBodyAge = BodyFatMath.calculateBodyAge(bmi, bodyFatModel.ppAge)
            bodyFatModel.ppBMIList = BodyFatRanges.bmiStandardArray()
            // The same muscle-kg boundaries feed both muscle lists; the flag is true for the kg
            // list and false for the percentage list, a pattern repeated for water here and for
            // fat, skeletal muscle, protein and subcutaneous fat in fillTwoLegsLists.
            bodyFatModel.ppMusclePercentageList = BodyFatRanges.filterBmr(
                BodyFatRanges.toFloatList(impl.bhMuscleKgListUnderOrStandard, impl.bhMuscleKgListStandardOrExcellent), false
            )
            // The water lists are built from the water-rate boundaries through filterSkeletal.
            bodyFatModel.ppWaterPercentageList = BodyFatRanges.filterSkeletal(
                BodyFatRanges.toFloatList(impl.bhWaterRateListUnderOrStandard, impl.bhWaterRateListStandardOrExcellent), false
            )
            bodyFatModel.ppWaterKgList = BodyFatRanges.filterSkeletal(
                BodyFatRanges.toFloatList(impl.bhWaterRateListUnderOrStandard, impl.bhWaterRateListStandardOrExcellent), true
            )
            bodyFatModel.ppBoneKgList = BodyFatRanges.filterBoneMass(
                BodyFatRanges.toFloatList(impl.bhBoneKgListUnderOrStandard, impl.bhBoneKgListStandardOrExcellent)
            )
            BodyFatRanges.initFatModel(bodyFatModel)
            // The remaining range lists come from the calculator's own boundaries and are set
            // after initFatModel has run.
            fillTwoLegsLists(bodyFatModel, impl)
        } else {
            // BMI here is recomputed from height and weight, without the lower clamp of 10 used on
            // success.
            BodyFatRanges.initFatModel(bodyFatModel)
            bodyFatModel.ppBMI = BodyFatMath.calculateBmi(bodyFatModel.ppHeightCm, bodyFatModel.ppWeightKg)
            bodyFatModel.ppBMIList = BodyFatRanges.bmiStandardArray()
            bodyFatModel.ppWeightKgList = BodyFatRanges.weightStandardArray()
        }
    }

    /**
     * Reads everything, athlete mode and impedance included, from bodyFatModel and its
     * ppBodyBaseModel, unlike calculateTwoLegs, which takes the base model as a separate argument.
     */
    fun calculateLf(bodyFatModel: PPBodyFatModel) {
        // Set before the calculation, so failed measurements carry it too.
        bodyFatModel.ppSDKVersion = "LF_4_ZLefu_2023-05-15_V1.0.0"
        val weight = bodyFatModel.ppWeightKg
        val height = bodyFatModel.ppHeightCm
        val age = bodyFatModel.ppAge
        val gender = com.norveto.ppscale.util.j_2.a(bodyFatModel.ppSex)
        // The calculator takes athlete mode as 1 or 0; a missing base or user model counts as 0.
        val isAthlete = if (bodyFatModel.ppBodyBaseModel?.userModel?.isAthleteMode == true) 1 else 0
        // A missing base model gives impedance 0.
        val impedance = bodyFatModel.ppBodyBaseModel?.impedance ?: 0L
        val calc = LFPeopleGeneral(weight, height, age, gender, isAthlete, impedance)
        // Reading bodyfatParameters yields the error, which the next line maps to
        // BodyFatErrorType.
        val err: ErrorType = calc.bodyfatParameters
        bodyFatModel.errorType = BodyFatCalcuteHelper.calculateZLefuErrorType(err)
        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            BodyFatRanges.initFatModel(bodyFatModel)
            bodyFatModel.ppProteinPercentage = calc.htProteinPercentage.toFloat()
            bodyFatModel.ppIdealWeightKg = calc.htIdealWeightKg.toFloat()
            bodyFatModel.ppBMI = BodyFatMath.normalizeBmi(calc.htBMI)
            bodyFatModel.ppBMR = calc.htBMR.toFloat()
            bodyFatModel.ppVisceralFat = calc.htVFAL.toFloat()
            bodyFatModel.ppBoneKg = calc.htBoneKg.toFloat()
            bodyFatModel.ppFat = calc.htBodyfatPercentage.toFloat()
            bodyFatModel.ppWaterPercentage = calc.htWaterPercentage.toFloat()
            bodyFatModel.ppMuscleKg = calc.htMuscleKg.toFloat()
            // A zero or negative weight never reaches the divide; in that case the muscle
            // percentage keeps whatever value the model already had.
            if (bodyFatModel.ppWeightKg > 0) {
                val muscle = calc.htMuscleKg.toString()
                val weightStr = bodyFatModel.ppWeightKg.toString()
                // Building BigDecimal from strings uses the printed decimal rather than the binary
                // double: 52.5 kg over 70 kg gives 0.7500000000 at ten places, stored as 75.
                val bdMuscle = BigDecimal(muscle)
                val bdWeight = BigDecimal(weightStr)
                val pct = bdMuscle.divide(bdWeight, 10, RoundingMode.HALF_UP).toFloat()
                bodyFatModel.ppMusclePercentage = pct * 100
            }
            bodyFatModel.ppLoseFatWeightKg = calc.ppLoseFatWeightKg.toFloat()
            bodyFatModel.ppBodyFatSubCutPercentage = calc.ppVFPercentage.toFloat()
            bodyFatModel.ppBodySkeletal = calc.ppBonePercentage.toFloat()
            // Derived from the percentage: 40 % at 70 kg gives 28 kg.
            bodyFatModel.ppBodySkeletalKg = calc.ppBonePercentage / 100.0f * bodyFatModel.ppWeightKg
            bodyFatModel.ppBodyAge = calc.htBodyAge
            bodyFatModel.ppBodyStandardWeightKg = calc.htIdealWeightKg.toFloat()
            // Fat mass from the calculator's percentage, with no filterBodyfatPercentage step as
            // in calculateTwoLegs.
            bodyFatModel.ppBodyfatKg = bodyFatModel.ppFat * 0.01f * bodyFatModel.ppWeightKg
            bodyFatModel.ppFatControlKg = BodyFatMath.fatControl(bodyFatModel.ppBodyfatKg, bodyFatModel.ppSex, bodyFatModel.ppBMI, bodyFatModel.ppAge)
            bodyFatModel.ppBodyMuscleControl = BodyFatMath.muscleControl(bodyFatModel.ppSex, bodyFatModel.ppHeightCm, bodyFatModel.ppMuscleKg, calc.htIdealWeightKg.toFloat())
            bodyFatModel.ppControlWeightKg = BodyFatMath.controlWeight(bodyFatModel.ppWeightKg, calc.htIdealWeightKg.toFloat())
            // The body score is a fixed 90 on this path, so ppBodyHealth is always derived from
            // 90.
            bodyFatModel.ppBodyScore = 90
            bodyFatModel.ppBodyHealth = BodyFatCalcuteHelper.healthScore(bodyFatModel.ppBodyScore)
            bodyFatModel.ppFatGrade = BodyFatCalcuteHelper.bodyFatGrade(bodyFatModel.ppBMI)
            BodyFatRanges.initFatModel(bodyFatModel)
            // The range lists come from defaults, not from this calculator.
            fillFatLists(bodyFatModel)
            // Body type is computed last, after the values and lists are in place.
            bodyFatModel.ppBodyType = BodyFatCalcuteHelper.bodyDetailTypeWithFatRate(bodyFatModel)
        } else {
            BodyFatRanges.initFatModel(bodyFatModel)
            bodyFatModel.ppBMI = BodyFatMath.calculateBmi(bodyFatModel.ppHeightCm, bodyFatModel.ppWeightKg)
            bodyFatModel.ppBMIList = BodyFatRanges.bmiStandardArray()
            bodyFatModel.ppWeightKgList = BodyFatRanges.weightStandardArray()
        }
    }

    /**
     * Builds the range lists from BhTwoLegs140's boundary values; calculateTwoLegs calls it after
     * the calculation and after initFatModel.
     */
    fun fillTwoLegsLists(bodyFatModel: PPBodyFatModel, twoLegs140: BhTwoLegs140) {
        // Fat uses four boundaries, while the other lists here use one or two.
        val fatList = BodyFatRanges.toFloatList(
            twoLegs140.bhBodyFatRateListUnderFatOrStandardMinus,
            twoLegs140.bhBodyFatRateListStandardMinusOrStandardPlus,
            twoLegs140.bhBodyFatRateListStandardPlusOrOverFat,
            twoLegs140.bhBodyFatRateListOverFatOrObese
        )
        val musKg = BodyFatRanges.toFloatList(twoLegs140.bhSkeletalMuscleKgListUnderOrStandard, twoLegs140.bhSkeletalMuscleKgListStandardOrExcellent)
        val proteinList = BodyFatRanges.toFloatList(twoLegs140.bhProteinRateListUnderOrStandard, twoLegs140.bhProteinRateListStandardOrExcellent)
        val subFatPct = BodyFatRanges.toFloatList(twoLegs140.bhBodyFatSubCutRateListUnderOrStandard, twoLegs140.bhBodyFatSubCutRateListStandardOrOver)
        // BMR has a single boundary, converted to Float before the list is built.
        val bmrList = BodyFatRanges.toFloatList(twoLegs140.bhBMRListUnderOrStandard.toFloat())
        bodyFatModel.ppWeightKgList = BodyFatRanges.weightStandardArray()
        // The kg list takes true and the percentage list takes false, as for the muscle lists in
        // calculateTwoLegs.
        bodyFatModel.ppBodyfatKgList = BodyFatRanges.filterFat(fatList, true)
        bodyFatModel.ppFatList = BodyFatRanges.filterFat(fatList, false)
        bodyFatModel.ppBodySkeletalList = BodyFatRanges.filterMuscle(musKg, false)
        bodyFatModel.ppBodySkeletalKgList = BodyFatRanges.filterMuscle(musKg, true)
        bodyFatModel.ppProteinPercentageList = BodyFatRanges.filterProtein(proteinList, false)
        bodyFatModel.ppProteinKgList = BodyFatRanges.filterProtein(proteinList, true)
        // The subcutaneous fat lists go through filterWater.
        bodyFatModel.ppBodyFatSubCutPercentageList = BodyFatRanges.filterWater(subFatPct, false)
        bodyFatModel.ppBodyFatSubCutKgList = BodyFatRanges.filterWater(subFatPct, true)
        bodyFatModel.ppHeartRateList = BodyFatRanges.heartStandardArray()
        // The BMR list goes through filterWeight, which takes no flag.
        bodyFatModel.ppBMRList = BodyFatRanges.filterWeight(bmrList)
        bodyFatModel.ppVisceralFatList = BodyFatRanges.visFatStandardArray()
        // The health and fat-grade lists are set to empty lists.
        bodyFatModel.ppBodyHealthList = emptyList()
        bodyFatModel.ppBodyAgeList = BodyFatRanges.physicalAgeStandardArray()
        bodyFatModel.ppBodyScoreList = BodyFatRanges.bodyScoreStandardArray()
        bodyFatModel.ppFatGradeList = emptyList()
    }

    /**
     * For a model whose ppFat is already set: a positive ppFat counts as success, and zero or
     * negative is reported as a two-leg impedance error.
     */
    fun calculateFromFat(bodyFatModel: PPBodyFatModel) {
        System.out.println(bodyFatModel.ppSDKVersion)
        bodyFatModel.errorType = if (bodyFatModel.ppFat > 0) BodyFatErrorType.PP_ERROR_TYPE_NONE else BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS
        if (bodyFatModel.errorType == BodyFatErrorType.PP_ERROR_TYPE_NONE) {
            println("體重(Kg)=" + bodyFatModel.ppWeightKg)
            println("身高(cm)=" + bodyFatModel.ppHeightCm)
            println("年齡(歲)=" + bodyFatModel.ppAge)
            println("性別=" + bodyFatModel.ppSex)
            // Success only fills the range lists; no composition value is computed here.
            BodyFatRanges.initFatModel(bodyFatModel)
            fillFatLists(bodyFatModel)
        } else {
            BodyFatRanges.initFatModel(bodyFatModel)
            bodyFatModel.ppBMI = BodyFatMath.calculateBmi(bodyFatModel.ppHeightCm, bodyFatModel.ppWeightKg)
            bodyFatModel.ppBMIList = BodyFatRanges.bmiStandardArray()
            bodyFatModel.ppWeightKgList = BodyFatRanges.weightStandardArray()
        }
    }

    /**
     * Fills every range list from fixed defaults, with no measurement input; unlike
     * fillTwoLegsLists, it also sets the BMI, muscle, water and bone lists.
     */
    fun fillFatLists(bodyFatModel: PPBodyFatModel) {
        bodyFatModel.ppWeightKgList = BodyFatRanges.weightStandardArray()
        bodyFatModel.ppBMIList = BodyFatRanges.bmiStandardArray()
        bodyFatModel.ppBodyfatKgList = BodyFatRanges.defaultFat(true)
        bodyFatModel.ppFatList = BodyFatRanges.defaultFat(false)
        bodyFatModel.ppMusclePercentageList = BodyFatRanges.defaultBmr(false)
        bodyFatModel.ppMuscleKgList = BodyFatRanges.defaultBmr(true)
        bodyFatModel.ppBodySkeletalList = BodyFatRanges.defaultMuscle(false)
        bodyFatModel.ppBodySkeletalKgList = BodyFatRanges.defaultMuscle(true)
        bodyFatModel.ppWaterPercentageList = BodyFatRanges.defaultSkeletal(false)
        bodyFatModel.ppWaterKgList = BodyFatRanges.defaultSkeletal(true)
        bodyFatModel.ppProteinPercentageList = BodyFatRanges.defaultProtein(false)
        bodyFatModel.ppProteinKgList = BodyFatRanges.defaultProtein(true)
        bodyFatModel.ppBodyFatSubCutPercentageList = BodyFatRanges.defaultWater(false)
        bodyFatModel.ppBodyFatSubCutKgList = BodyFatRanges.defaultWater(true)
        bodyFatModel.ppHeartRateList = BodyFatRanges.heartStandardArray()
        bodyFatModel.ppBMRList = BodyFatRanges.defaultWeights()
        // Visceral fat takes levelThresholds here, whereas fillTwoLegsLists uses
        // visFatStandardArray.
        bodyFatModel.ppVisceralFatList = BodyFatRanges.levelThresholds()
        bodyFatModel.ppBoneKgList = BodyFatRanges.defaultBoneMass()
        bodyFatModel.ppBodyHealthList = emptyList()
        bodyFatModel.ppBodyAgeList = BodyFatRanges.physicalAgeStandardArray()
        bodyFatModel.ppBodyScoreList = BodyFatRanges.bodyScoreStandardArray()
        bodyFatModel.ppFatGradeList = emptyList()
    }
}
