/*
 * Builds boundary lists for body-composition readings: each default or filter method takes values,
 * either from a range function such as bmrStandardRange or from the caller, and brackets them with
 * a fixed lower and upper bound through clampToRange. Six of the metrics then convert between
 * percent and kilograms depending on isKg. The default and filter methods for the same metric
 * share the same two bounds. initFatModel sets the shared object state (fatModel, idealWeight,
 * weightKg) and has to run before fatModel is read.
 */
package app.body.standard

import com.norveto.ppscale.vo.PPBodyFatModel
import kotlin.math.pow

object BodyFatRanges {
    /**
     * Must be assigned through initFatModel before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fatModel: PPBodyFatModel

    /** Standard weight for a BMI of 22 at the model's height. */
    var idealWeight = 0f
        private set
    var weightKg = 0f
        private set

    fun initFatModel(fatModel: PPBodyFatModel) {
        this.fatModel = fatModel
        // Height is in centimetres: 170 cm gives 1.7² = 2.89, and 22 × 2.89 ≈ 63.58 kg, computed
        // in Double and then narrowed to Float.
        idealWeight = 22 * (fatModel.ppHeightCm / 100.0).pow(2.0).toFloat()
        // The setter is private, so weightKg only changes when initFatModel is called again.
        weightKg = fatModel.ppWeightKg
    }

    fun filterWeight(old: List<Float>): List<Float> {
        // The bounds are 500 and 5000, so [600, 900] becomes [500, 600, 900, 5000].
        return clampToRange(old, mutableListOf(0.5f * 1000.0f, 5.0f * 1000))
    }

    fun defaultWeights(): List<Float> {
        return clampToRange(
            bmrStandardRange(),
            mutableListOf(0.5f * 1000.0f, 5.0f * 1000)
        )
    }

    fun defaultFat(isKg: Boolean): List<Float> {
        val kgList = clampToRange(
            bodyFatRateStandardArray(),
            mutableListOf(5.0f, 75.0f)
        )
        // The bounds are added before conversion, so percentToKg also receives them: [10, 20] is
        // already [5, 10, 20, 75] at this point.
        return if (isKg) percentToKg(kgList) else kgList
    }

    fun filterFat(old: List<Float>, isKg: Boolean): List<Float> {
        val kgList = clampToRange(old, mutableListOf(5.0f, 75.0f))
        return if (isKg) percentToKg(kgList) else kgList
    }

    fun defaultMuscle(isKg: Boolean): List<Float> {
        val kgList = clampToRange(
            skeletalMuscleKgRange(),
            mutableListOf(8.0f, 100.0f)
        )
        // Here the kg list passes through unchanged when isKg is true, and goes through
        // kgToPercent otherwise, the reverse of the fat methods.
        return if (isKg) kgList else kgToPercent(kgList)
    }

    fun filterMuscle(old: List<Float>, isKg: Boolean): List<Float> {
        val kgList = clampToRange(old, mutableListOf(8.0f, 100.0f))
        return if (isKg) kgList else kgToPercent(kgList)
    }

    fun defaultWater(isKg: Boolean): List<Float> {
        val kgList = clampToRange(
            subcutaneousFatRange(),
            mutableListOf(0.1f, 60.0f)
        )
        return if (isKg) percentToKg(kgList) else kgList
    }

    fun filterWater(old: List<Float>, isKg: Boolean): List<Float> {
        val kgList = clampToRange(old, mutableListOf(0.1f, 60.0f))
        return if (isKg) percentToKg(kgList) else kgList
    }

    fun filterBoneMass(old: List<Float>): List<Float> {
        return clampToRange(old, mutableListOf(0.5f, 8.0f))
    }

    fun defaultBoneMass(): List<Float> {
        return clampToRange(
            boneWeightKgRange(),
            mutableListOf(0.5f, 8.0f)
        )
    }

    fun filterBmr(old: List<Float>, isKg: Boolean): List<Float> {
        val kgList = clampToRange(old, mutableListOf(10.0f, 120.0f))
        // As with muscle, only the case where isKg is false is converted.
        return if (isKg) kgList else kgToPercent(kgList)
    }

    fun defaultBmr(isKg: Boolean): List<Float> {
        val kgList = clampToRange(
            muscleWeightKgRange(),
            mutableListOf(10.0f, 120.0f)
        )
        return if (isKg) kgList else kgToPercent(kgList)
    }

    fun defaultProtein(isKg: Boolean): List<Float> {
        val kgList = clampToRange(
            proteinPercentageRange(),
            mutableListOf(2.0f, 30.0f)
        )
        return if (isKg) percentToKg(kgList) else kgList
    }

    fun filterProtein(old: List<Float>, isKg: Boolean): List<Float> {
        val kgList = clampToRange(old, mutableListOf(2.0f, 30.0f))
        return if (isKg) percentToKg(kgList) else kgList
    }

    fun levelThresholds(): List<Float> {
        // These are fixed values that do not depend on fatModel, and each call returns a new
        // read-only list.
        return listOf(1f, 10f, 15f, 50f)
    }

    fun defaultSkeletal(isKg: Boolean): List<Float> {
        val kgList = clampToRange(
            waterRateRange(),
            mutableListOf(35.0f, 75.0f)
        )
        return if (isKg) percentToKg(kgList) else kgList
    }

    fun filterSkeletal(old: List<Float>, isKg: Boolean): List<Float> {
        val kgList = clampToRange(old, mutableListOf(35.0f, 75.0f))
        return if (isKg) percentToKg(kgList) else kgList
    }

    /** Puts the lower boundary in front of and the upper boundary behind the given values. */
    fun clampToRange(old: List<Float>, boundary: List<Float>): List<Float> {
        // A boundary is used only when it has exactly two entries; any other size ignores it and
        // passes old to incrementBoundary.
        return if (boundary.size == 2) {
            // Copies old so the caller's list stays unmodified; the old values are not sorted or
            // compared with the bounds, and the result holds old.size + 2 entries.
            val mutable = ArrayList(old)
            mutable.add(0, boundary[0])
            mutable.add(mutable.size, boundary[1])
            mutable
        } else {
            incrementBoundary(old)
        }
    }
}
