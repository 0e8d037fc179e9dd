/*
 * Stacks four swatch rows, for the cold, warm, hot and remind states, and turns a swatch tap into
 * one callback carrying the state and the chosen pair's primary colour. init builds every row from
 * ThemeColors.createColorPairs and wires each row to its own notify method. setColor goes the
 * other way, mapping stored colours back to selected swatches without firing the callback.
 */
package cn.pritenix.common.view.bottle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;

import app.theme.ColorPair;
import app.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class BottleColorView extends BaseFrameLayout {

  /**
   * Tells the listener which row a selection came from.
   */
  public enum Type {
    COLD, WARM, HOT, REMIND
  }

  public interface OnBottleColorCheckListener {
    /**
     * rgb is the chosen pair's primary colour, not the secondary colour that the swatch displays.
     */
    void onColorChecked(Type type, int rgb);
  }

  BottleColorItemView coldView,warmView,hotView,remindView;
  /**
   * 瓶子颜色
   */
  private List<ColorPair> coldColors = new ArrayList<>();
  private List<ColorPair>  warmColors   = new ArrayList<>();
  private List<ColorPair>  hotColors    = new ArrayList<>();
  private List<ColorPair>  remindColors = new ArrayList<>();

  private OnBottleColorCheckListener listener;

  public BottleColorView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public BottleColorView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public BottleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Returns the position of the first pair whose primary colour has the same low 24 bits as color;
   * for example, 0xFF3366CC and 0x3366CC both mask to 0x3366CC and match. With no match it falls
   * back to 0, so an unknown colour selects the first swatch. The search uses a fresh list from
   * createColorPairs, the same source init gives every row.
   */
  private int indexOfColor(long color) {
    List<ColorPair> colors = ThemeColors.createColorPairs();
    for (int i = 0; i < colors.size(); i++) {
      // compare RGB only, ignoring alpha
      if ((0xffffff & colors.get(i).getPrimaryColor()) == (0xffffff & color)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * index is a swatch position in the cold row, and it matches coldColors because that row was
   * filled from this list.
   */
  private void notifyCold(int index) {
    if (listener != null) {
      listener.onColorChecked(Type.COLD, coldColors.get(index).getPrimaryColor());
    }
  }

  private void notifyWarm(int index) {
    if (listener != null) {
      listener.onColorChecked(Type.WARM, warmColors.get(index).getPrimaryColor());
    }
  }

  private void notifyHot(int index) {
    if (listener != null) {
      listener.onColorChecked(Type.HOT, hotColors.get(index).getPrimaryColor());
    }
  }

  private void notifyRemind(int index) {
    if (listener != null) {
      listener.onColorChecked(Type.REMIND, remindColors.get(index).getPrimaryColor());
    }
  }

  protected void init(Context context, AttributeSet attrs, int defStyle) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.item_bottle_color_view, this, true);
    coldView = findViewById(R.ViewId.bottle_cold_item_view);
    warmView = findViewById(R.ViewId.bottle_warm_item_view);
    hotView = findViewById(R.ViewId.bottle_hot_item_view);
    remindView = findViewById(R.ViewId.bottle_remind_item_view);
    // The chained assignment points all four fields at one list. Each row copies it in
    // setColorItems, so selections in different rows stay separate.
    coldColors = warmColors = hotColors = remindColors = ThemeColors.createColorPairs();
    coldView.setColorItems(coldColors);
    warmView.setColorItems(warmColors);
    hotView.setColorItems(hotColors);
    remindView.setColorItems(remindColors);
    // Each lambda binds one row to the notify method for its Type.
    coldView.setOnCheckListener(index -> notifyCold(index));
    warmView.setOnCheckListener(index -> notifyWarm(index));
    hotView.setOnCheckListener(index -> notifyHot(index));
    remindView.setOnCheckListener(index -> notifyRemind(index));
  }

  /**
   * Selects one swatch per row without calling the listener, because setCheckView does not notify;
   * only taps do.
   */
  public void setColor(long cold, long warm, long hot, long remind) {
    coldView.setCheckView(indexOfColor(cold));
    warmView.setCheckView(indexOfColor(warm));
    hotView.setCheckView(indexOfColor(hot));
    remindView.setCheckView(indexOfColor(remind));
  }

  /**
   * Passing null stops callbacks, since every notify method checks for it.
   */
  public void setOnBottleColorCheckListener(OnBottleColorCheckListener listener) {
    this.listener = listener;
  }

}
