/*
 * Checks BodyFatCalculator and EightElectrodeCalculator on the 175 cm, 70 kg, 30-year-old male
 * that model builds. It covers the error type each run records, shows that BMI and the standard
 * lists are still filled when body fat cannot be computed, and checks how correctBodyFatRate
 * raises low rates.
 */
package app.bodyfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norveto.ppscale.vo.BodyFatErrorType;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPUserGender;
import com.norveto.ppscale.vo.PPUserModel;

import org.junit.Test;

import java.util.Arrays;

public class BodyFatCalculatorTest {

    private static PPBodyFatModel model(float fat) {
        PPBodyFatModel model = new PPBodyFatModel();
        model.ppHeightCm = 175;
        model.ppWeightKg = 70f;
        model.ppAge = 30;
        model.ppSex = PPUserGender.PPUserGenderMale;
        model.ppFat = fat;
        return model;
    }

    @Test
    public void undecodableImpedanceLeavesBmiFromHeightAndWeight() {
        PPBodyBaseModel base = new PPBodyBaseModel();
        base.impedance = 12345L;
        PPBodyFatModel model = model(0f);
        // The two-leg path cannot decode an impedance of 12345, so only the results that come from
        // height and weight remain.
        BodyFatCalculator.INSTANCE.calculateTwoLegs(base, model);

        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS, model.errorType);
        // 70 kg at 1.75 m.
        assertEquals(22.9f, model.ppBMI, 0f);
        assertEquals(Arrays.asList(10f, 18.5f, 25f, 30f, 50f), model.ppBMIList);
        // Standard weight 22 x 1.75^2 = 67.375 kg, +-10 %, widened by half the span.
        assertEquals(4, model.ppWeightKgList.size());
        // 67.375 ± 10 % is 60.64 to 74.11. Half the 13.475 span widens that to 53.9 and 80.85.
        assertEquals(53.9f, model.ppWeightKgList.get(0), 0.01f);
        assertEquals(80.85f, model.ppWeightKgList.get(3), 0.01f);
    }

    @Test
    public void aKnownFatRateFillsTheStandardLists() {
        PPBodyFatModel model = model(20f);
        BodyFatCalculator.INSTANCE.calculateFromFat(model);

        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_NONE, model.errorType);
        assertEquals(Arrays.asList(5f, 11f, 17f, 22f, 27f, 75f), model.ppFatList);
        assertEquals(Arrays.asList(1f, 10f, 15f, 50f), model.ppVisceralFatList);
        // BMR 22.3 x 70 kg between the 500 and 5000 kcal bounds.
        assertEquals(Arrays.asList(500f, 1561f, 5000f), model.ppBMRList);
        assertEquals(Arrays.asList(0f, 31f, 62f), model.ppBodyAgeList);
        assertTrue(model.ppBodyHealthList.isEmpty());

        PPBodyFatModel noFat = model(0f);
        BodyFatCalculator.INSTANCE.calculateFromFat(noFat);
        // A fat rate of 0 is reported as the two-leg impedance error, yet BMI is still 70 ÷ 1.75²
        // ≈ 22.9.
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS, noFat.errorType);
        assertEquals(22.9f, noFat.ppBMI, 0f);
    }

    @Test
    public void eightElectrodeRunNeedsABaseModel() {
        PPBodyFatModel untouched = model(0f);
        EightElectrodeCalculator.INSTANCE.calculateBodyComposition(untouched, 1);
        // With no ppBodyBaseModel the run leaves the model untouched, so BMI stays 0.
        assertEquals(0f, untouched.ppBMI, 0f);

        PPBodyFatModel model = model(0f);
        model.ppBodyBaseModel = new PPBodyBaseModel();
        model.ppBodyBaseModel.userModel = new PPUserModel();
        model.ppBodyBaseModel.weight = 7000;
        EightElectrodeCalculator.INSTANCE.calculateBodyComposition(model, 1);
        // With a base model that has no impedance set, the run reports the impedance error. It
        // still fills BMI and uses its own BMI bands, which end at 23 and 50.
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_IMPEDANCE, model.errorType);
        assertEquals(22.9f, model.ppBMI, 0f);
        assertEquals(Arrays.asList(10f, 18.5f, 23f, 50f), model.ppBMIList);
    }

    @Test
    public void lowFatRatesAreRaisedStepwise() {
        PPBodyFatModel model = model(0f);
        EightElectrodeCalculator calculator = EightElectrodeCalculator.INSTANCE;
        // 12 is kept. 5.5 gains 4, 3.2 gains 5, and 0.5 and -1 each gain 8, which gives 9.5, 8.2,
        // 8.5 and 7.
        assertEquals(12f, calculator.correctBodyFatRate(12f, model), 0f);
        assertEquals(9.5f, calculator.correctBodyFatRate(5.5f, model), 0.001f);
        assertEquals(8.2f, calculator.correctBodyFatRate(3.2f, model), 0.001f);
        assertEquals(8.5f, calculator.correctBodyFatRate(0.5f, model), 0.001f);
        assertEquals(7f, calculator.correctBodyFatRate(-1f, model), 0.001f);
    }
}
