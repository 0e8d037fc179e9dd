/*
 * Routes one measurement to a body-composition calculator chosen by the device model's
 * deviceCalcuteType, changing fatModel in place and returning nothing. The equality checks run top
 * to bottom. Alternate4_0 and Alternate4_1 each have their own calculator. The Alternate8_x types
 * all call EightElectrodeCalculator and differ only in the integer they pass. Alternate8 picks
 * between two calculators based on the right-arm impedances. Any other type falls through to
 * calculateTwoLegs.
 */
package app.bodyfat

import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine

object BodyFatDispatcher {

    fun dispatchCalculation(baseModel: PPBodyBaseModel, fatModel: PPBodyFatModel) {
        val deviceModel = baseModel.deviceModel

        // The ?. operator makes every comparison false when deviceModel is null, so a measurement
        // with no device model ends in the final else branch.
        if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeDirect
        ) {
            BodyFatCalculator.calculateLf(fatModel)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_0
        ) {
            Alternate40Calculator.calculate(baseModel, fatModel)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate4_1
        ) {
            Alternate41Calculator.calculate(baseModel, fatModel)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0
        ) {
            // The integer becomes bhProduct on the BhBody270 engine, so each Alternate8_x type is
            // computed with its own product value.
            EightElectrodeCalculator.calculateBodyComposition(fatModel, 4)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1
        ) {
            EightElectrodeCalculator.calculateBodyComposition(fatModel, 3)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_2
        ) {
            EightElectrodeCalculator.calculateBodyComposition(fatModel, 0)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3
        ) {
            EightElectrodeCalculator.calculateBodyComposition(fatModel, 5)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_4
        ) {
            EightElectrodeCalculator.calculateBodyComposition(fatModel, 6)
        } else if (deviceModel?.deviceCalcuteType ==
            PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8
        ) {
            // Only a positive 20 kHz right-arm code with no positive 100 kHz code takes this
            // branch. For example, 20 kHz = 5000 and 100 kHz = 0 copies 5000 into
            // baseModel.impedance, overwriting the caller's value, before Impedance8Calculator
            // runs. Any other combination goes to the electrode engine with product 1.
            if (baseModel.z20KhzRightArmEnCode > 0 && baseModel.z100KhzRightArmEnCode <= 0) {
                baseModel.impedance = baseModel.z20KhzRightArmEnCode
                Impedance8Calculator.calculate(baseModel, fatModel)
            } else {
                EightElectrodeCalculator.calculateBodyComposition(fatModel, 1)
            }
        } else {
            BodyFatCalculator.calculateTwoLegs(baseModel, fatModel)
        }
    }
}
