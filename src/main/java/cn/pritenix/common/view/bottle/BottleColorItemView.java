/*
 * Shows one labelled row of tappable colour swatches and keeps track of which one is selected.
 * init inflates the row and reads its title attribute. setColorItems then inflates one swatch per
 * ColorPair, paints it with the pair's secondary colour and tags it with its position. A tap or a
 * call to setCheckView shades one swatch light grey and turns the rest white, and only taps also
 * report the position to the listener.
 */
package cn.pritenix.common.view.bottle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

import app.theme.ColorPair;

import java.util.ArrayList;
import java.util.List;

public class BottleColorItemView extends BaseFrameLayout {
  LinearLayout colorLayout;
  /**
   * 当前选中的颜色位置
   */
  private int            checkedIndex;
  /**
   * 选中颜色变更回调
   */
  private OnCheckListener checkListener;
  /**
   * 瓶子颜色
   */
  private List<ColorPair> colors = new ArrayList<>();

  /**
   * Highlights the swatch at index and clears the others. An index at or past the child count is
   * ignored and leaves checkedIndex unchanged. A negative index is still stored, and since no
   * child matches it, every swatch is cleared.
   */
  public void setCheckView(int index) {
    if (colorLayout.getChildCount() <= index) {
      return;
    }
    checkedIndex = index;
    for (int i = 0; i < colorLayout.getChildCount(); i++) {
      if (index == i) {
        updateItemBackground(colorLayout.getChildAt(i), true);
      } else {
        updateItemBackground(colorLayout.getChildAt(i), false);
      }
    }
  }

  /**
   * 将瓶子颜色 item 的 textview 添加 click 监听
   *
   * @param textView item 的 textview
   * @param index    所对应 {@link BottleColorItemView#colors} 的index
   */
  private void bindClick(View textView, int index) {
    // The position travels on the view under a fixed tag key, so one handler serves every swatch;
    // onItemClick reads it back with the same key.
    textView.setTag(Integer.MAX_VALUE - 1, index);
    textView.setOnClickListener(v -> onItemClick(v));
  }

  private void onItemClick(View v) {
    int index = (int) v.getTag(Integer.MAX_VALUE - 1);
    // The highlight is updated before the listener runs, so a listener reading the view sees the
    // new selection.
    setCheckView(index);
    if (checkListener != null) {
      checkListener.onCheck(index);
    }
  }

  private void updateItemBackground(View view, boolean check) {
    // Only the bottle_check_color layer is recoloured: light grey (0xe6 in each channel) when
    // checked, white otherwise. The colour layer set in setColorItems is left as it is.
    TextView childView = view.findViewById(R.ViewId.bottle_color_tv);
    LayerDrawable layerDrawable = (LayerDrawable) childView.getBackground();
    if (layerDrawable != null) {
      GradientDrawable gradient = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.ViewId.bottle_check_color);
      if (check) {
        gradient.setColor(Color.argb(0xff, 0xe6, 0xe6, 0xe6));
      } else {
        gradient.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
      }
    }
  }

  TextView nameTv;

  /**
   * Runs from every constructor and must come before setColorItems, because nameTv and colorLayout
   * are only assigned here. The title comes from the bl_color_title attribute and is left unset
   * when the view is built in code with no attributes.
   */
  protected void init(Context context, AttributeSet attrs, int defStyle) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.item_bottle_color, this, true);
    nameTv = findViewById(R.ViewId.bottle_color_name_tv);
    colorLayout = findViewById(R.ViewId.bottle_color_layout);
    if (attrs != null) {
      TypedArray sytle = context.obtainStyledAttributes(attrs, R.styleable.BottleColorItemView);
      nameTv.setText(SydalioHelper.getTypedString(sytle, R.styleable.BottleColorItemView_bl_color_title));
      // The TypedArray is recycled once the title is read, as Android requires for styled
      // attribute arrays.
      sytle.recycle();
    }
  }

  public BottleColorItemView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public BottleColorItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public BottleColorItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Copies the given pairs into colors. Each swatch is inflated without attaching and then added
   * explicitly to colorLayout. The method ends by selecting position 0; with an empty list and no
   * swatches, that call does nothing.
   */
  public void setColorItems(List<ColorPair> colorItems) {
    colors.clear();
    colors.addAll(colorItems);

    for (int i = 0; i < colors.size(); i++) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bottle_color_tv, colorLayout,
          false);
      TextView textView = view.findViewById(R.ViewId.bottle_color_tv);

      LayerDrawable layerDrawable = (LayerDrawable) textView.getBackground();
      if (layerDrawable != null) {
        // The swatch shows the pair's secondary colour in the bottle_dynamic_color layer, leaving
        // the check layer to updateItemBackground.
        GradientDrawable gradient = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.ViewId.bottle_dynamic_color);
        gradient.setColor(colors.get(i).getSecondaryColor());
      }
      // Tag i equals the pair's position in colors, which is the index listeners receive.
      bindClick(textView, i);
      colorLayout.addView(view);
    }
    setCheckView(0);
  }

  public interface OnCheckListener {
    /**
     * @param index 所对应{@link BottleColorItemView#colors}的位置
     */
    void onCheck(int index);
  }

  public void setOnCheckListener(OnCheckListener checkListener) {
    this.checkListener = checkListener;
  }

}
