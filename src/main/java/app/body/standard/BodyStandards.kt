/*
 * Extension functions on BodyFatRanges that turn the person data in fatModel, plus weightKg and
 * idealWeight, into reference values for body-composition readings. Most return either a two-value
 * [low, high] range or an ascending list of band cut points. Table-driven ones first branch on
 * sex, then take the first age, height or weight bracket whose bound the value meets. The
 * remaining helpers reshape such lists: they convert between kg and percent of body weight, pad
 * boundaries, and sort values.
 */
package app.body.standard

import com.norveto.ppscale.a.a_2
import com.norveto.ppscale.vo.PPUserGender
import kotlin.math.abs

/**
 * Returns a single value, weightKg times a per-kg factor chosen by sex and age band (under 29, 29
 * to 48, 49 and over); e.g. a 30-year-old male at 70 kg gets 22.3 × 70 = 1561.
 */
fun BodyFatRanges.bmrStandardRange(): List<Float> {
  val age = fatModel.ppAge
  return listOf(
    if (fatModel.ppSex == PPUserGender.PPUserGenderMale) when {
      age < 29 -> 24f * weightKg
      age >= 49 -> 21.5f * weightKg
      else -> 22.3f * weightKg
    } else when {
      age < 29 -> 23.6f * weightKg
      age >= 49 -> 20.7f * weightKg
      else -> 21.7f * weightKg
    }
  )
}

/**
 * Returns four ascending cut points for the age row; because each branch tests an upper bound in
 * order, the first bound the age meets wins, e.g. a 25-year-old female gets [21, 28, 35, 40].
 */
fun BodyFatRanges.bodyFatRateStandardArray(): List<Float> {
  var standardArray: List<Float> = listOf()
  val sex = fatModel.ppSex
  val age = fatModel.ppAge
  val male = sex == PPUserGender.PPUserGenderMale
  standardArray = if (male) {
    when {
      age <= 7 -> listOf(7f, 16f, 25f, 30f)
      age <= 11 -> listOf(7f, 16f, 26f, 30f)
      age <= 13 -> listOf(7f, 16f, 25f, 30f)
      age <= 14 -> listOf(7f, 15f, 25f, 29f)
      age <= 15 -> listOf(8f, 15f, 24f, 29f)
      age <= 16 -> listOf(8f, 16f, 24f, 28f)
      age <= 17 -> listOf(9f, 16f, 23f, 28f)
      age <= 39 -> listOf(11f, 17f, 22f, 27f)
      age <= 59 -> listOf(12f, 18f, 23f, 28f)
      else -> listOf(14f, 20f, 25f, 30f)
    }
  } else {
    when {
      age <= 6 -> listOf(8f, 16f, 25f, 29f)
      age <= 7 -> listOf(9f, 17f, 25f, 30f)
      age <= 8 -> listOf(10f, 18f, 26f, 31f)
      age <= 9 -> listOf(10f, 19f, 28f, 32f)
      age <= 10 -> listOf(11f, 20f, 29f, 33f)
      age <= 11 -> listOf(13f, 22f, 31f, 35f)
      age <= 12 -> listOf(14f, 23f, 32f, 36f)
      age <= 13 -> listOf(15f, 25f, 34f, 38f)
      age <= 14 -> listOf(17f, 26f, 35f, 39f)
      age <= 15 -> listOf(18f, 27f, 36f, 40f)
      age <= 16f -> listOf(19f, 28f, 37f, 41f)
      age <= 17 -> listOf(20f, 28f, 37f, 41f)
      age <= 39 -> listOf(21f, 28f, 35f, 40f)
      age <= 59 -> listOf(22f, 29f, 36f, 41f)
      else -> listOf(23f, 30f, 37f, 42f)
    }
  }
  return standardArray
}

fun BodyFatRanges.boneWeightKgRange(): List<Float> {
  val male = fatModel.ppSex == PPUserGender.PPUserGenderMale
  val weight = weightKg
  // Picks a target by weight band and returns it ±0.1, e.g. a 50 kg female gets 2.2 → about [2.1,
  // 2.3]. The negated test also matches NaN, so a NaN weight lands in the middle band.
  val target = if (male) {
    when {
      weight < 60f -> 2.5f
      !(weight > 75f) -> 2.9f
      else -> 3.2f
    }
  } else {
    when {
      weight < 45f -> 1.8f
      !(weight > 60f) -> 2.2f
      else -> 2.5f
    }
  }
  return listOf(target - 0.1f, target + 0.1f)
}

fun BodyFatRanges.muscleWeightKgRange(): List<Float> {
  val male = fatModel.ppSex == PPUserGender.PPUserGenderMale
  val height = fatModel.ppHeightCm
  // The target and offset come from the height band, and the result is target ± offset; e.g. a 175
  // cm male gets 54.4 ± 5 → [49.4, 59.4].
  val target: Float
  val offset: Float
  if (male) {
    when {
      height < 160 -> {
        target = 42.5f
        offset = 4.0f
      }

      height <= 170 -> {
        target = 48.2f
        offset = 4.2f
      }

      else -> {
        target = 54.4f
        offset = 5.0f
      }
    }
  } else {
    when {
      height < 150 -> {
        target = 31.9f
        offset = 2.8f
      }

      height <= 160 -> {
        target = 35.2f
        offset = 2.3f
      }

      else -> {
        target = 39.5f
        offset = 3.0f
      }
    }
  }
  return listOf(target - offset, target + offset)
}

fun BodyFatRanges.waterRateRange(): List<Float> {
  val male = fatModel.ppSex == PPUserGender.PPUserGenderMale
  return if (male) {
    listOf(55f, 65f)
  } else {
    listOf(45f, 60f)
  }
}

fun BodyFatRanges.weightKgRange(): List<Float> {
  // A ±10% window around idealWeight, e.g. 60 → [54, 66].
  return listOf(idealWeight * 0.9f, idealWeight * 1.1f)
}

fun BodyFatRanges.proteinPercentageRange(): List<Float> {
  return listOf(16f, 18f)
}

fun BodyFatRanges.bmiStandardArray(): List<Float> {
  return listOf(10f, 18.5f, 25f, 30f, 50f)
}

fun BodyFatRanges.bmiStandardArray8(): List<Float> {
  return listOf(10f, 18.5f, 23f, 50f)
}

fun BodyFatRanges.bodyFatStandardArray(): List<Float> {
  val sex = fatModel.ppSex
  val age = fatModel.ppAge
  val male = sex == PPUserGender.PPUserGenderMale
  // Same rows as bodyFatRateStandardArray, padded with 0 and 100 so the outermost bands are
  // closed.
  return if (male) {
    when {
      age <= 7 -> listOf(0f, 7f, 16f, 25f, 30f, 100f)
      age <= 11 -> listOf(0f, 7f, 16f, 26f, 30f, 100f)
      age <= 13 -> listOf(0f, 7f, 16f, 25f, 30f, 100f)
      age <= 14 -> listOf(0f, 7f, 15f, 25f, 29f, 100f)
      age <= 15 -> listOf(0f, 8f, 15f, 24f, 29f, 100f)
      age <= 16 -> listOf(0f, 8f, 16f, 24f, 28f, 100f)
      age <= 17 -> listOf(0f, 9f, 16f, 23f, 28f, 100f)
      age <= 39 -> listOf(0f, 11f, 17f, 22f, 27f, 100f)
      age <= 59 -> listOf(0f, 12f, 18f, 23f, 28f, 100f)
      else -> listOf(0f, 14f, 20f, 25f, 30f, 100f)
    }
  } else {
    when {
      age <= 6 -> listOf(0f, 8f, 16f, 25f, 29f, 100f)
      age <= 7 -> listOf(0f, 9f, 17f, 25f, 30f, 100f)
      age <= 8 -> listOf(0f, 10f, 18f, 26f, 31f, 100f)
      age <= 9 -> listOf(0f, 10f, 19f, 28f, 32f, 100f)
      age <= 10 -> listOf(0f, 11f, 20f, 29f, 33f, 100f)
      age <= 11 -> listOf(0f, 13f, 22f, 31f, 35f, 100f)
      age <= 12 -> listOf(0f, 14f, 23f, 32f, 36f, 100f)
      age <= 13 -> listOf(0f, 15f, 25f, 34f, 38f, 100f)
      age <= 14 -> listOf(0f, 17f, 26f, 35f, 39f, 100f)
      age <= 15 -> listOf(0f, 18f, 27f, 36f, 40f, 100f)
      age <= 16 -> listOf(0f, 19f, 28f, 37f, 41f, 100f)
      age <= 17 -> listOf(0f, 20f, 28f, 37f, 41f, 100f)
      age <= 39 -> listOf(0f, 21f, 28f, 35f, 40f, 100f)
      age <= 59 -> listOf(0f, 22f, 29f, 36f, 41f, 100f)
      else -> listOf(0f, 23f, 30f, 37f, 42f, 100f)
    }
  }
}

fun BodyFatRanges.bodyScoreStandardArray(): List<Float> {
  return listOf(60f, 70f, 80f, 90f, 100f)
}

// Reads the shared BodyFatRanges model rather than the receiver's.
fun BodyFatRanges.muscleStandardArray(): List<Float> {
  // Sex and height come from this object rather than from the receiver, so both can differ when
  // the receiver is another instance.
  val shared = BodyFatRanges
  val male = shared.fatModel.ppSex == PPUserGender.PPUserGenderMale
  val height = shared.fatModel.ppHeightCm
  val target: Float
  val offset: Float
  if (male) {
    when {
      height < 160 -> {
        target = 42.5f
        offset = 4.0f
      }

      height <= 170 -> {
        target = 48.2f
        offset = 4.2f
      }

      else -> {
        target = 54.4f
        offset = 5.0f
      }
    }
  } else {
    when {
      height < 150 -> {
        target = 31.9f
        offset = 2.8f
      }

      height <= 160 -> {
        target = 35.2f
        offset = 2.3f
      }

      else -> {
        target = 39.5f
        offset = 3.0f
      }
    }
  }
  // Cut points sit at ±offset and ±3·offset around the target; e.g. a 165 cm male (48.2, 4.2) gets
  // [35.6, 44.0, 52.4, 60.8].
  val tripleOffset = 3 * offset
  return listOf(target - tripleOffset, target - offset, offset + target, target + tripleOffset)
}

fun BodyFatRanges.sortedStandardArray(old: List<Float>): List<Float> {
  return clampToRange(old, listOf())
}

fun BodyFatRanges.visFatStandardArray(): List<Float> {
  return listOf(1f, 10f, 15f, 50f)
}

fun BodyFatRanges.weightStandardArray(): List<Float> {
  return clampToRange(weightKgRange(), listOf())
}

fun BodyFatRanges.heartStandardArray(): List<Float> {
  return listOf(0f, 55f, 120f, 150f, 200f)
}

fun BodyFatRanges.physicalAgeStandardArray(): List<Float> {
  val age = BodyFatRanges.fatModel.ppAge
  // Bands are [0, age+1, 2·(age+1)], e.g. age 30 → [0, 31, 62]; the age is also read from the
  // named object rather than the receiver.
  return listOf(0f, (age + 1).toFloat(), (age + 1) * 2f)
}

fun BodyFatRanges.kgToPercent(source: List<Float>): List<Float> {
  // Weight is truncated, not rounded, to one decimal by toInt, so 70.37 becomes 70.3. A weight
  // under 0.1 truncates to 0, and the Float division then yields Infinity or NaN.
  val weightKg = (BodyFatRanges.fatModel.ppWeightKg * 10f).toInt() / 10f
  return source.map {
    // Expresses each kg value as a percent of that weight, e.g. 14 kg of 70 kg → 20.
    it / weightKg * 100f
  }.toList()
}

fun BodyFatRanges.percentToKg(source: List<Float>): List<Float> {
  // Uses the same one-decimal truncation as kgToPercent, so the two conversions mirror each other,
  // e.g. 20% of 70.3 kg → 14.06 kg.
  val weightKg = (fatModel.ppWeightKg * 10f).toInt() / 10f
  return source.map {
    it * weightKg / 100f
  }.toList()
}

fun BodyFatRanges.skeletalMuscleKgRange(): List<Float> {
  return listOf(20f, 35f)
}

fun BodyFatRanges.sortValuesFromDictionary(
  minValue: Float,
  maxValue: Float,
  type: a_2 = a_2.BodyDetailUnitTypeWeight
): List<Float> {
  // toFloatList sorts the two bounds first, so swapped min and max still give ascending input.
  return sortedStandardArray(
    toFloatList(minValue, maxValue)
  )
}

fun BodyFatRanges.subcutaneousFatRange(): List<Float> {
  val male = fatModel.ppSex == PPUserGender.PPUserGenderMale
  return if (male) {
    listOf(8.6f, 16.7f)
  } else {
    listOf(18.5f, 26.7f)
  }
}

// Adds a lower bound (never below zero) and an upper bound beyond the given boundaries.
fun BodyFatRanges.incrementBoundary(list: List<Float>?): List<Float> {
  // A null list becomes an empty copy, but the next line returns an empty list for both null and
  // empty input anyway.
  val newList = list?.toMutableList()?: mutableListOf()
  if (list == null || list.isEmpty()) return listOf()
  var minNum = 0f
  var maxNum: Float
  // With one boundary, 0 is prepended and its double is appended, e.g. [5] → [0, 5, 10].
  if (list.size == 1) {
    newList.add(0,0f)
    maxNum = newList.last()*2
  }else{
    val first = list.first()
    val last = list.last()
    // Half the span between the first and last boundaries is added on both sides, e.g. [10, 20] →
    // offset 5 → [5, 10, 20, 25].
    val offset = abs(first - last) / 2f
    minNum = first - offset
    maxNum = last + offset
    // Only the new lower bound is clamped, so [2, 10] gives offset 4, min −2 → [0, 2, 10, 14].
    newList.add(0,if (minNum < 0) 0f else minNum)
  }
  newList.add(maxNum)
  return newList.toList()
}

// Drops null values and returns the rest in ascending order.
fun BodyFatRanges.toFloatList(vararg args: Float?): List<Float> {
  val list = mutableListOf<Float>()
  args.forEach { if (it != null) list.add(it) }
  // Sorting happens after nulls are dropped, so the result is ascending no matter what order the
  // arguments came in.
  list.sort()
  return list
}
