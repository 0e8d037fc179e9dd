/*
 * Shows a duration as hour and minute numbers with unit labels, styled from sdv_* attributes. It
 * switches between this content group and a placeholder group. setDurationTime parses both strings
 * to decide which number/unit pairs to hide and which minute label to use, then reveals the
 * content. setDefault shows the placeholder instead. Both minute unit strings are resolved once
 * when the view is inflated.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

public class I18NTimeDurationView extends FrameLayout {
  private TextView hourText;
  private TextView minText;
  private TextView hourUnitText;
  private TextView minUnitText;
  private ViewGroup contentWrapper, defaultWrapper;
  private String minUnit, minUnitAlt;

  public I18NTimeDurationView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public I18NTimeDurationView(
      @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    // attachToRoot is true, so the returned view is this FrameLayout and the lookups below search
    // its newly inflated children.
    View contentView =
        LayoutInflater.from(context).inflate(R.layout.layout_internationalization_time_duration,this,true);

    hourText = contentView.findViewById(R.ViewId.txv_hour);
    minText = contentView.findViewById(R.ViewId.txv_min);
    hourUnitText = contentView.findViewById(R.ViewId.txv_hour_unit);
    minUnitText = contentView.findViewById(R.ViewId.txv_min_unit);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepDurationView);
    // The fallback sizes of 60 and 24 are raw pixels, because getDimension returns pixels and the
    // sizes are applied with COMPLEX_UNIT_PX.
    float timeSize = a.getDimension(R.styleable.SleepDurationView_sdv_time_size, 60);
    float unitSize = a.getDimension(R.styleable.SleepDurationView_sdv_unit_size, 24);
    int timeColor = a.getColor(R.styleable.SleepDurationView_sdv_time_color, Color.parseColor("#485065"));
    int unitColor =
        a.getColor(R.styleable.SleepDurationView_sdv_unit_color, Color.parseColor("#676D7D"));
    a.recycle();

    hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
    minText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
    hourUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
    minUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);

    hourText.setTextColor(timeColor);
    minText.setTextColor(timeColor);
    hourUnitText.setTextColor(unitColor);
    minUnitText.setTextColor(unitColor);

    contentWrapper = contentView.findViewById(R.ViewId.ll_wrapper_content);
    defaultWrapper = contentView.findViewById(R.ViewId.ll_wrapper_default);

    // minUnit is the usual minute label. minUnitAlt replaces it when minutes are shown without
    // hours.
    minUnit = SydalioHelper.getString(getResources(), R.string.sleep_duration_unit_min);
    minUnitAlt = SydalioHelper.getString(getResources(), R.string.sleep_duration_unit_min_2);
  }

  /**
   * INVISIBLE still reserves the content group's space in layout while the placeholder is shown.
   */
  public void setDefault() {
    contentWrapper.setVisibility(View.INVISIBLE);
    defaultWrapper.setVisibility(View.VISIBLE);
  }

  /**
   * All four views are made visible first, so hiding done by an earlier call does not carry over.
   * Some worked cases: ("0","25") hides the hour pair and uses minUnitAlt; ("7","0") hides the
   * minute pair; ("0","0") also hides the minute pair, leaving "0" with the hour unit; ("7","25")
   * shows everything with minUnit.
   */
  public void setDurationTime(String hour, String minute) {
    hourText.setVisibility(View.VISIBLE);
    hourUnitText.setVisibility(View.VISIBLE);
    minText.setVisibility(View.VISIBLE);
    minUnitText.setVisibility(View.VISIBLE);

    // 小时为0且分钟不为0时不显示小时
    // 分钟为0时不显示分钟
    try {
      int iHour = Integer.parseInt(hour);
      int iMinute = Integer.parseInt(minute);
      // Setting the label before the checks restores the normal text after an earlier hours-zero
      // call switched it to minUnitAlt.
      minUnitText.setText(minUnit);
      if (iHour == 0 && iMinute != 0) {
        hourText.setVisibility(View.GONE);
        hourUnitText.setVisibility(View.GONE);
        minUnitText.setText(minUnitAlt);
      }
      if (iHour != 0 && iMinute == 0) {
        minText.setVisibility(View.GONE);
        minUnitText.setVisibility(View.GONE);
      }
      if (iHour == 0 && iMinute == 0) {
        minText.setVisibility(View.GONE);
        minUnitText.setVisibility(View.GONE);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // The raw strings are displayed exactly as passed, so "07" stays "07" even though it was
    // parsed as 7.
    hourText.setText(hour);
    minText.setText(minute);
    contentWrapper.setVisibility(View.VISIBLE);
    defaultWrapper.setVisibility(View.INVISIBLE);
  }
}
