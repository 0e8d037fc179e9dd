/*
 * Checks the standard ranges that BodyFatRanges.INSTANCE and the BodyStandardsKt helpers derive
 * from a body-fat model: ideal weight, added boundaries, conversion between percent and kg, and
 * BMR. setUp loads a 170 cm, 70 kg, 30-year-old male into the shared instance before each test,
 * because the BMR test replaces the model.
 */
package app.body.standard;

import static org.junit.Assert.assertEquals;

import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPUserGender;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class BodyFatRangesTest {
    private final BodyFatRanges ranges = BodyFatRanges.INSTANCE;

    @Before
    public void setUp() {
        PPBodyFatModel model = new PPBodyFatModel();
        model.ppHeightCm = 170;
        model.ppWeightKg = 70f;
        model.ppAge = 30;
        model.ppSex = PPUserGender.PPUserGenderMale;
        ranges.initFatModel(model);
    }

    @Test
    public void idealWeightIsBmi22AtTheModelsHeight() {
        // 22 × 1.70² = 22 × 2.89 = 63.58 kg, and ±10 % gives 57.22 and 69.94.
        assertEquals(63.58f, ranges.getIdealWeight(), 0.01f);
        assertEquals(Arrays.asList(57.22f, 69.94f), round(BodyStandardsKt.weightKgRange(ranges)));
    }

    @Test
    public void boundariesAreAddedAroundTheStandardValues() {
        assertEquals(Arrays.asList(5f, 10f, 20f, 75f), ranges.clampToRange(Arrays.asList(10f, 20f), Arrays.asList(5f, 75f)));
        // 10 and 20 span 10 and gain 5 and 25, half the span on each side. 2 and 30 span 28, so 2
        // − 14 is raised to 0 and 30 + 14 = 44. A single 5 gets 0 and 10.
        assertEquals(Arrays.asList(0f, 5f, 10f), BodyStandardsKt.incrementBoundary(ranges, Arrays.asList(5f)));
        assertEquals(Arrays.asList(5f, 10f, 20f, 25f), BodyStandardsKt.incrementBoundary(ranges, Arrays.asList(10f, 20f)));
        assertEquals(Arrays.asList(0f, 2f, 30f, 44f), BodyStandardsKt.incrementBoundary(ranges, Arrays.asList(2f, 30f)));
    }

    @Test
    public void percentListsConvertToKgOfTheModelsWeight() {
        // Male, 30: fat bands 11/17/22/27 %, framed by 5 and 75 %.
        assertEquals(Arrays.asList(5f, 11f, 17f, 22f, 27f, 75f), ranges.defaultFat(false));
        // Each percent is multiplied by 70 kg, so 11 % gives 7.7 and 75 % gives 52.5. The muscle
        // values below go the other way, kg ÷ 70, so 8 kg is 11.43 % and 100 kg is 142.86 %.
        assertEquals(Arrays.asList(3.5f, 7.7f, 11.9f, 15.4f, 18.9f, 52.5f), round(ranges.defaultFat(true)));
        // Skeletal muscle is in kg and converts the other way: 20 kg of 70 kg is 28.57 %.
        assertEquals(Arrays.asList(11.43f, 28.57f, 50f, 142.86f), round(ranges.defaultMuscle(false)));
    }

    @Test
    public void bmrFollowsSexAgeAndWeight() {
        // 1561 is 22.3 kcal per kg × 70 kg for this male. For the 50 kg female below, 1035 is 20.7
        // × 50.
        assertEquals(Arrays.asList(1561f), round(BodyStandardsKt.bmrStandardRange(ranges)));
        PPBodyFatModel female = new PPBodyFatModel();
        female.ppHeightCm = 160;
        female.ppWeightKg = 50f;
        female.ppAge = 50;
        female.ppSex = PPUserGender.PPUserGenderFemale;
        ranges.initFatModel(female);
        assertEquals(Arrays.asList(1035f), round(BodyStandardsKt.bmrStandardRange(ranges)));
        assertEquals(Arrays.asList(22f, 29f, 36f, 41f), BodyStandardsKt.bodyFatRateStandardArray(ranges));
    }

    /**
     * Rounds to two decimals so that float error in the computed values does not break list
     * equality.
     */
    private static List<Float> round(List<Float> values) {
        Float[] out = new Float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = Math.round(values.get(i) * 100f) / 100f;
        }
        return Arrays.asList(out);
    }
}
