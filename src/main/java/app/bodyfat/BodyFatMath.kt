package app.bodyfat

import com.norveto.ppscale.vo.PPUserGender
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil

/**
 * Values the body-fat calculators derive themselves from the algorithm's results and the user's
 * profile.
 */
object BodyFatMath {

    /** Weight over height squared, to one decimal: 70 kg at 175 cm gives 22.9. */
    fun calculateBmi(heightCm: Int, weightKg: Float): Float {
        val heightM = heightCm / 100f
        return normalizeBmi((weightKg / (heightM * heightM)).toDouble())
    }

    /** A BMI to one decimal, half up. */
    fun normalizeBmi(bmi: Double): Float {
        if (bmi.isNaN() || bmi.isInfinite()) return 0f
        return BigDecimal(bmi.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
    }

    /** Weight to gain (positive) or lose (negative) to reach the standard weight. */
    fun controlWeight(weightKg: Float, standardWeightKg: Float): Float {
        return standardWeightKg - weightKg
    }

    /**
     * Fat mass to gain (positive) or lose (negative) to reach the fat rate expected at a BMI of 22
     * for this sex and age. Both rates come from Deurenberg's estimate (1.2 × BMI + 0.23 × age −
     * 10.8 for men − 5.4).
     */
    fun fatControl(fatKg: Float, sex: PPUserGender, bmi: Float, age: Int): Float {
        val current = estimatedFatRate(bmi, sex, age)
        if (current <= 0f) return 0f
        return fatKg * (estimatedFatRate(22f, sex, age) / current - 1f)
    }

    private fun estimatedFatRate(bmi: Float, sex: PPUserGender, age: Int): Float {
        val male = if (sex == PPUserGender.PPUserGenderMale) 1f else 0f
        return 1.2f * bmi + 0.23f * age - 10.8f * male - 5.4f
    }

    /**
     * Muscle to gain to reach the lower end of the standard muscle mass for sex and height (the
     * same bands as BodyStandards' muscleWeightKgRange); 0 when it is reached.
     */
    fun muscleControl(sex: PPUserGender, heightCm: Int, muscleKg: Float, standardWeightKg: Float): Float {
        val male = sex == PPUserGender.PPUserGenderMale
        val lower = if (male) {
            when {
                heightCm < 160 -> 42.5f - 4.0f
                heightCm <= 170 -> 48.2f - 4.2f
                else -> 54.4f - 5.0f
            }
        } else {
            when {
                heightCm < 150 -> 31.9f - 2.8f
                heightCm <= 160 -> 35.2f - 2.3f
                else -> 39.5f - 3.0f
            }
        }
        return if (muscleKg >= lower) 0f else lower - muscleKg
    }

    /**
     * The age, plus one year for each started BMI point outside the standard 18.5–25 band: BMI
     * 27.2 at 40 gives 43.
     */
    fun calculateBodyAge(bmi: Float, age: Int): Int {
        val outside = when {
            bmi < 18.5f -> 18.5f - bmi
            bmi > 25f -> bmi - 25f
            else -> 0f
        }
        return age + ceil(outside.toDouble()).toInt()
    }
}
