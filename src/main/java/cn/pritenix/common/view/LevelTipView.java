/*
 * A level badge made of two text views from view_level_tip that always carry the same text.
 * bgLevel takes the background drawable and tvLevel takes the text colour. An optional
 * ltv_text_size attribute sizes both views, and onSizeChanged stretches bgLevel to the view's
 * height. The @BindView fields are filled by LevelTipView_ViewBinding.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;

import com.sydalio.android.SydalioHelper;

public class LevelTipView extends BaseViewLayout {
  @BindView(R.ViewId.bg_level) FontsTextView bgLevel;
  @BindView(R.ViewId.tv_level) FontsTextView tvLevel;
  private Context context;

  public LevelTipView(Context context) {
    this(context, null);
  }

  public LevelTipView(Context context, @Nullable AttributeSet attrs) {
    // readAttributes touches bgLevel and tvLevel, so they must already be bound when the
    // superclass constructor returns.
    super(context, attrs);
    this.context = context;
    readAttributes(attrs);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.view_level_tip;
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelTipView);
    // 获取属性赋值
    float textSize = -1;
    // Because of the hasValue guard, the 36 fallback is never reached. When the attribute is
    // absent, textSize stays -1, the check below fails, and both views keep the sizes from the
    // layout.
    if (a.hasValue(R.styleable.LevelTipView_ltv_text_size)) {
      // 大标题字体大小 必须页面赋值,不然默认值无法获取
      textSize = a.getDimension(R.styleable.LevelTipView_ltv_text_size, 36);
    }

    a.recycle();
    if (textSize > 0) {
      bgLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
  }

  /**
   * 让背景的高度与控件高度一致
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    ViewGroup.LayoutParams layoutParams = bgLevel.getLayoutParams();
    // The height is set in pixels from the new size h, and reapplying the params triggers a new
    // layout of bgLevel.
    layoutParams.height = h;
    bgLevel.setLayoutParams(layoutParams);
  }

  public void setLevelBg(Drawable background) {
    bgLevel.setBackgroundDrawable(background);
  }

  public void setLevelBg(@DrawableRes int drawbableId) {
    bgLevel.setBackgroundResource(drawbableId);
  }

  public void setLevelTv(@StringRes int textId) {
    setLevelTv(SydalioHelper.getString(context.getResources(), textId));
  }

  public void setLevelTv(String text) {
    // Both views always receive the same text, while the colour setters below change only tvLevel.
    bgLevel.setText(text);
    tvLevel.setText(text);
  }

  public void setLevelTvColor(int color) {
    tvLevel.setTextColor(color);
  }

  public void setLevelTvColorId(@ColorRes int textColorId) {
    setLevelTvColor(context.getResources().getColor(textColorId));
  }
}
