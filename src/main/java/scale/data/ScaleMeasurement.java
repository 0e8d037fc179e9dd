/*
 * Bundles one chart series for a scale metric: a label, a sequence number, start and end times, up
 * to three lists of chart entries, tags, a title, min and max bounds and the source wrapper. Every
 * member is a plain accessor except setEntries, which also derives a trend from the first list.
 * Call setMeasureType before setEntries, because the trend computation reads the measure type.
 */
package scale.data;

import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import app.util.NumberFormatter;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class ScaleMeasurement {
  private String label;
  private long sequenceNo;
  private long startTime;
  private long endTime;
  private List entries;
  private List secondaryEntries;
  private List tertiaryEntries;
  private String[] tags;
  private String title;
  private ScaleMeasureType measureType;
  /**
   * Holds the change between the earliest and latest positive entries. Only setEntries sets it, so
   * it stays 0 until a non-empty list arrives.
   */
  private float trend = 0.0F;
  private float minValue = 0.0F;
  private float maxValue = 0.0F;
  private ScaleEntityWrapper wrapper;

  public float getMaxValue() {
    return this.maxValue;
  }

  public float getMinValue() {
    return this.minValue;
  }

  public String getLabel() {
    return this.label;
  }

  public long getEndTime() {
    return this.endTime;
  }

  public String[] getTags() {
    return this.tags;
  }

  public long getStartTime() {
    return this.startTime;
  }

  public List getEntries() {
    return this.entries;
  }

  public List getSecondaryEntries() {
    return this.secondaryEntries;
  }

  public List getTertiaryEntries() {
    return this.tertiaryEntries;
  }

  public ScaleEntityWrapper getWrapper() {
    return this.wrapper;
  }

  public ScaleMeasureType getMeasureType() {
    return this.measureType;
  }

  public long getSequenceNo() {
    return this.sequenceNo;
  }

  public String getTitle() {
    return this.title;
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
  }

  public void setMinValue(float minValue) {
    this.minValue = minValue;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setTags(String[] tags) {
    this.tags = tags;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setEntries(List<Entry> entries) {
    this.entries = entries;
    // A null or empty list is stored but leaves the previous trend untouched.
    if ((entries == null) || (entries.isEmpty())) return;
    Entry firstNotZeroEntry = null;
    Entry lastNonZeroEntry = null;
    // Without a positive value the scans stop at the list's ends.
    for (int i = 0; i < entries.size(); i++) {
      // After this loop, lastNonZeroEntry holds the earliest entry with a positive Y. The next
      // loop leaves firstNotZeroEntry at the latest such entry.
      lastNonZeroEntry = entries.get(i);
      if (lastNonZeroEntry.getY() > 0.0F) {
        break;
      }
    }
    for (int i = entries.size() - 1; i >= 0; i--) {
      firstNotZeroEntry = entries.get(i);
      if (firstNotZeroEntry.getY() > 0.0F) {
        break;
      }
    }
    if ((firstNotZeroEntry == null) || (lastNonZeroEntry == null)) {
      return;
    }
    // Weight and bone mass pass both ends through roundFloatOneDecimal before subtracting, so the
    // trend is the difference of the rounded values.
    if ((ScaleMeasureType.Weight == this.measureType) || (ScaleMeasureType.BoneMass == this.measureType)) {
      this.trend =
          NumberFormatter.roundFloatOneDecimal(firstNotZeroEntry.getY())
              - NumberFormatter.roundFloatOneDecimal(lastNonZeroEntry.getY());
      return;
    }
    // Other metrics subtract the raw values: Y values [0, 22.5, 23.0, 0] give 23.0 - 22.5 = 0.5.
    // With no positive value at all, the trend is the first Y minus the last Y.
    this.trend = (firstNotZeroEntry.getY() - lastNonZeroEntry.getY());
  }

  public void setSecondaryEntries(List secondaryEntries) {
    this.secondaryEntries = secondaryEntries;
  }

  public void setTertiaryEntries(List tertiaryEntries) {
    this.tertiaryEntries = tertiaryEntries;
  }

  public void setWrapper(ScaleEntityWrapper wrapper) {
    this.wrapper = wrapper;
  }

  public void setMeasureType(ScaleMeasureType measureType) {
    this.measureType = measureType;
  }

  public void setSequenceNo(long sequenceNo) {
    this.sequenceNo = sequenceNo;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
