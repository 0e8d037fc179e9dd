/*
 * Pairs a stored scale measurement with an original record and derives display values from it: a
 * body-type index, the measurement time, and the distance to the user's goal for each metric.
 * getDeltaFor converts weight into the configured unit. Depending on the metric flag, it then
 * turns percentage metrics into masses, or bone mass into a percentage, before subtracting. A
 * lazily created map holds arbitrary per-type values for later lookup.
 */
package scale.data;

import android.text.TextUtils;

import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import app.format.UnitConverter;
import app.prefs2.UserInfoPrefs;
import app.util.DateHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScaleEntityWrapper {
  private ScaleEntityLocal originEntity;
  private ScaleEntityLocal entity;
  private UnitsType units;
  private DeviceTypeName deviceType;
  private boolean metric;
  private HashMap<ScaleMeasureType, Float> valuesByType;

  /**
   * Leaves units, device type and the metric flag unset, so getDeltaFor needs the five-argument
   * constructor. The other accessors work with either constructor.
   */
  public ScaleEntityWrapper(ScaleEntityLocal originEntity, ScaleEntityLocal entity) {
    this.originEntity = originEntity;
    this.entity = entity;
  }

  public int getBodyTypeIndex() {
    // Returns -1 when there is no body type, either because there is no entity or because the
    // field is empty. Any other text is parsed by ParseUtils.parseIntSafe.
    if ((this.entity == null) || (TextUtils.isEmpty(this.entity.getBody_type()))) return -1;
    return ParseUtils.parseIntSafe(this.entity.getBody_type());
  }

  public ScaleEntityLocal getEntity() {
    return this.entity;
  }

  /**
   * Returns goal minus current for one metric, with both in the same unit, so a positive result
   * means the goal lies above the reading. Requires a non-null entity and units.
   */
  public float getDeltaFor(ScaleMeasureType type) {
    float ratio = this.units.getRate();
    float entityWeight = ParseUtils.parseFloatSafe(this.entity.getWeight());
    // The weight is scaled by the unit rate. For pounds, UnitConverter may replace it with a
    // device-specific value computed from both the raw and the scaled weight.
    float entityWeightWithDeviceType = (entityWeight * ratio);
    if (UnitsType.UNIT_WEIGHT_LBS == this.units) {
      entityWeightWithDeviceType = UnitConverter.convertForDevice(this.deviceType, entityWeight, entityWeightWithDeviceType);
    }
    // Weight reads the dedicated weight goal, and every other metric looks up its goal by the
    // metric's name.
    float goal = ParseUtils.parseFloatSafe(ScaleMeasureType.Weight == type ? UserInfoPrefs.getWeightGoal() : UserInfoPrefs.getBiometricGoal(type.getName()));
    float current;
    switch (type) {
      case Weight:
        current = entityWeightWithDeviceType;
        // The stored weight goal is scaled by the same rate and passed through
        // roundFloatOneDecimal.
        goal = NumberFormatter.roundFloatOneDecimal(goal * ratio);
        break;
      case BMI:
        current = ParseUtils.parseFloatSafe(this.entity.getBmi());
        break;
      case BodyFat:
        current = ParseUtils.parseFloatSafe(this.entity.getFat());
        // With metric false, a percentage becomes a mass in the display unit. For example, fat 20
        // with weight 150 gives 20 * 0.01 * 150 = 30, and the goal is converted the same way.
        if (!this.metric) {
          current = current * 0.01F * entityWeightWithDeviceType;
          goal = goal * 0.01F * entityWeightWithDeviceType;
        }
        break;
      case LBM:
        // The LBM reading comes from ScaleCalcHelper, using the unscaled weight and the fat value.
        current = ScaleCalcHelper.leanPercent(entityWeight, ParseUtils.parseFloatSafe(this.entity.getFat()));
        if (!this.metric) {
          current = current * 0.01F * entityWeightWithDeviceType;
          goal = goal * 0.01F * entityWeightWithDeviceType;
        }
        break;
      case Hydration:
        current = ParseUtils.parseFloatSafe(this.entity.getWater());
        if (!this.metric) {
          current = current * 0.01F * entityWeightWithDeviceType;
          goal = goal * 0.01F * entityWeightWithDeviceType;
        }
        break;
      case VisceralFat:
        current = ParseUtils.parseFloatSafe(this.entity.getVisceral_fat());
        break;
      case BMR:
        current = ParseUtils.parseFloatSafe(this.entity.getBmr());
        break;
      case BoneMass:
        current = ParseUtils.parseFloatSafe(this.entity.getBone()) * ratio;
        goal *= ratio;
        // With metric true, bone mass becomes a percentage of weight. For example, bone 3 at rate
        // 1 with weight 60 gives 3 / 60 * 100 = 5. A zero on either side yields 0 instead of a
        // division by zero.
        if (this.metric) {
          if ((current != 0.0F) && (entityWeightWithDeviceType != 0.0F))
            current = current / entityWeightWithDeviceType * 100.0F;
          else {
            current = 0.0F;
          }
          if ((goal != 0.0F) && (entityWeightWithDeviceType != 0.0F))
            goal = goal / entityWeightWithDeviceType * 100.0F;
          else goal = 0.0F;
        }
        break;
      case MetabolicAge:
        current = ParseUtils.parseFloatSafe(this.entity.getBody_age());
        break;
      case HeartRate:
        current = ParseUtils.parseFloatSafe(this.entity.getHeart_rate());
        break;
      default:
        // Unlisted metrics compare the goal against 0, so the delta equals the goal.
        current = 0.0F;
    }
    return (goal - current);
  }

  public float getStoredValue(ScaleMeasureType type) {
    // A missing map and a missing type both read as 0, which cannot be told apart from a stored 0.
    if (this.valuesByType == null) return 0.0F;
    Float localFloat = this.valuesByType.get(type);
    if (localFloat == null) return 0.0F;
    return localFloat.floatValue();
  }

  public long getMeasureTimeMillis() {
    if (this.entity == null) return 0L;
    String measureTime = this.entity.getMeasure_time();
    if (TextUtils.isEmpty(measureTime)) return 0L;
    Date parseDateTime = DateHelper.parseDateTime(measureTime);
    // A time string that does not parse also yields 0.
    if (parseDateTime == null) return 0L;
    return parseDateTime.getTime();
  }

  public long getMeasureTimeSeconds() {
    // Integer division truncates; for example, 1999 ms becomes 1 s.
    return getMeasureTimeMillis() / 1000L;
  }

  public String getMeasureTimeText() {
    if (this.entity != null) return this.entity.getMeasure_time();
    return "";
  }

  public ScaleEntityLocal getOriginEntity() {
    return this.originEntity;
  }

  public void putValue(ScaleMeasureType type, float value) {
    // The LinkedHashMap keeps the order in which each type was first put.
    if (this.valuesByType == null) this.valuesByType = new LinkedHashMap<>();
    this.valuesByType.put(type, Float.valueOf(value));
  }

  public ScaleEntityWrapper(
      ScaleEntityLocal originEntity,
      ScaleEntityLocal entity,
      UnitsType units,
      DeviceTypeName deviceType,
      boolean metric) {
    this.originEntity = originEntity;
    this.entity = entity;
    this.units = units;
    this.deviceType = deviceType;
    this.metric = metric;
  }
}
