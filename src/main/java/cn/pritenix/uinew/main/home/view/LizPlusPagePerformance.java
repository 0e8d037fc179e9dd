/*
 * Home card that tracks the day's performance goal as two parts, a bottle and a glass, each with a
 * wave shown while the part is open and a tick icon that is checked once it is done. Drink lists
 * arrive through setBottlesData and are drawn only when refreshBottles calls updateBottles.
 * updateBottles derives the two percentages from which lists have items and whether the glass part
 * is enabled, then updateProgress sets the icons, the total label, the hint text and the border
 * light. Tapping a part saves a drink record, reusing the first listed item when there is one.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.DrinkBottleCountView;
import cn.pritenix.common.view.VectorDrawableView;
import cn.pritenix.common.view.WaveLoadingView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.network.DrinkDeleteTask;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType;
import cn.pritenix.uinew.main.home.LizPlusPerformanceActivity;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import app.prefs2.DevicePrefs;
import app.prefs2.UserInfoPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.format.UnitConverter;

public class LizPlusPagePerformance extends BaseBoxLayout {

    @BindView(R.ViewId.vgBlurGlass)
    View vgBlurGlass;
    @BindView(R.ViewId.waveViewBottle)
    WaveLoadingView waveViewBottle;
    @BindView(R.ViewId.waveViewGlass)
    WaveLoadingView waveViewGlass;
    @BindView(R.ViewId.vectorDrawableBottle)
    VectorDrawableView vectorDrawableBottle;
    @BindView(R.ViewId.vectorDrawableGlass)
    VectorDrawableView vectorDrawableGlass;
    @BindView(R.ViewId.performanceLevel)
    FontsTextView performanceLevel;
    @BindView(R.ViewId.vgGlass)
    View vgGlass;
    @BindView(R.ViewId.vgBlurBottle)
    View vgBlurBottle;

    /**
     * These are optional host views passed in through setSuggestTextView and setBorderLightView,
     * and updateProgress skips them while they are null.
     */
    private TextView suggestTextView;
    private List<DrinkBottleCountView.DrinkBottleItem> glassList;
    private List<DrinkBottleCountView.DrinkBottleItem> bottleList;
    /**
     * Set when the total reaches 100 and the completion screen is opened, so later refreshes at
     * 100 do not open it again. It goes back to false whenever the total drops below 100.
     */
    private boolean levelCompleted;
    private View borderLightView;

    public LizPlusPagePerformance(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onViewReady() {
        // Both waves share one two-color array and a 3000 ms cycle, and both tick icons get the
        // same four drawables.
        waveViewBottle.setAnimDuration(3000L);
        int color1 = Color.parseColor("#FBAA4E");
        int color2 = Color.parseColor("#CF2AEA");
        int[] colors = {color1, color2};
        waveViewBottle.setWaveColors(colors);

        waveViewGlass.setAnimDuration(3000L);
        waveViewGlass.setWaveColors(colors);

        vectorDrawableBottle.setVectorDrawables(R.drawable.adv_plus_tick, R.drawable.adv_tick_plus, R.drawable.ic_svg_plus, R.drawable.ic_svg_tick);
        vectorDrawableGlass.setVectorDrawables(R.drawable.adv_plus_tick, R.drawable.adv_tick_plus, R.drawable.ic_svg_plus, R.drawable.ic_svg_tick);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.include_liz_performance;
    }

    @Override
    public int getViewOrder() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @OnClick({R.ViewId.vgGlass, R.ViewId.vgBottle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.ViewId.vgGlass:
                addGlass();
                break;
            case R.ViewId.vgBottle:
                addBottle();
                break;
        }
    }

    /**
     * With a null or empty bottle list, this saves a new water record of "480" for the stored
     * bottle device with the glass flag false. Otherwise it saves the first item's entity again
     * and posts a drink_update event on the bus. Only that second path posts the event here.
     */
    private void addBottle() {
        DrinkBottleCountView.DrinkBottleItem info = null;
        if (bottleList != null && !bottleList.isEmpty()) {
            info = bottleList.get(0);
        }
        if (info == null) {
            CESHomeDataFactory.getInstance()
                    .saveBottleRecord(BeveragesType.Water.getType(), "480",
                            false, DevicePrefs.getBleBottleDevice());
        } else {
            DrinkDeleteTask.getInstance().saveBottle(info.getBottleEntity());
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("drink_update"));
        }
    }

    /**
     * Mirrors addBottle for the glass part. The default record is "150", with the glass flag true
     * and no device.
     */
    private void addGlass() {
        DrinkBottleCountView.DrinkBottleItem info = null;
        if (glassList != null && !glassList.isEmpty()) {
            info = glassList.get(0);
        }
        if (info == null) {
            CESHomeDataFactory.getInstance()
                    .saveBottleRecord(BeveragesType.Water.getType(), "150",
                            true, null);
        } else {
            DrinkDeleteTask.getInstance().saveBottle(info.getBottleEntity());
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("drink_update"));
        }
    }

    public void setSuggestTextView(TextView textView) {
        this.suggestTextView = textView;
    }

    public void setBorderLightView(View borderLightView) {
        this.borderLightView = borderLightView;
    }

    /**
     * Only stores the lists; nothing on screen changes until refreshBottles is called.
     */
    public void setBottlesData(List<DrinkBottleCountView.DrinkBottleItem> bottleList, List<DrinkBottleCountView.DrinkBottleItem> glassList) {
        this.bottleList = bottleList;
        this.glassList = glassList;
    }

    public void refreshBottles() {
        updateBottles(this.bottleList, this.glassList);
    }

    private void updateBottles(List<DrinkBottleCountView.DrinkBottleItem> bottleList, List<DrinkBottleCountView.DrinkBottleItem> glassList) {
        this.bottleList = bottleList;
        this.glassList = glassList;

        // The glass part is shown only while isBottleConnected is true. When it is hidden, the
        // percentages below give the bottle the full 100.
        boolean connected = isBottleConnected();
        if (connected) {
            vgGlass.setVisibility(View.VISIBLE);
        } else {
            vgGlass.setVisibility(View.GONE);
        }

        vectorDrawableBottle.setVectorDrawables(R.drawable.adv_plus_tick, R.drawable.adv_tick_plus, R.drawable.ic_svg_plus, R.drawable.ic_svg_tick);
        vectorDrawableGlass.setVectorDrawables(R.drawable.adv_plus_tick, R.drawable.adv_tick_plus, R.drawable.ic_svg_plus, R.drawable.ic_svg_tick);
        // A list counts as added only when it is non-null and holds at least one item. For
        // example, when connected, with bottle items and an empty glass list, the total is 84 + 0
        // = 84%.
        boolean isBottleAdded = bottleList != null && !bottleList.isEmpty();
        boolean isGlassAdded = glassList != null && !glassList.isEmpty();
        // Without the glass the bottle alone counts 100%, otherwise it is split 84% / 16%
        if (!connected) {
            if (isBottleAdded) {
                updateProgress(100, 0);
            } else {
                updateProgress(0, 0);
            }
        } else {
            if (isBottleAdded && isGlassAdded) {
                updateProgress(84, 16);
            } else if (isBottleAdded) {
                updateProgress(84, 0);
            } else if (isGlassAdded) {
                updateProgress(0, 16);
            } else {
                updateProgress(0, 0);
            }
        }
    }

    private boolean isBottleConnected() {
        return UserInfoPrefs.isDrinkSweating();
    }

    /**
     * A part counts as done whenever its percentage is above zero. Its tick is checked, its wave
     * is hidden with INVISIBLE so its space is kept, and its blur overlay is shown; at zero the
     * reverse happens. The label shows the sum, so 84 and 16 give "100%".
     */
    private void updateProgress(int bottlePercentage, int glassPercentage) {
        int total = bottlePercentage + glassPercentage;
        if (bottlePercentage > 0) {
            vectorDrawableBottle.setChecked(true);
            waveViewBottle.setVisibility(View.INVISIBLE);
            vgBlurBottle.setVisibility(View.VISIBLE);
        } else {
            vectorDrawableBottle.setChecked(false);
            waveViewBottle.setVisibility(View.VISIBLE);
            vgBlurBottle.setVisibility(View.INVISIBLE);
        }
        if (glassPercentage > 0) {
            vectorDrawableGlass.setChecked(true);
            waveViewGlass.setVisibility(View.INVISIBLE);
            vgBlurGlass.setVisibility(View.VISIBLE);
        } else {
            vectorDrawableGlass.setChecked(false);
            waveViewGlass.setVisibility(View.VISIBLE);
            vgBlurGlass.setVisibility(View.INVISIBLE);
        }
        performanceLevel.setText(total + "" + "%");

        // The total reaches 100 in two ways: the bottle alone with the glass hidden, or both parts
        // with the glass shown. The completion screen opens only on the first refresh at 100 after
        // a lower total.
        if (total >= 100) {
            performanceLevel.setTextColor(Color.parseColor("#EF7829"));
            if (suggestTextView != null) {
                com.sydalio.android.SydalioHelper.setText(suggestTextView, R.string.tips_perfomance_completed);
            }

            if (borderLightView != null) {
                borderLightView.setVisibility(View.VISIBLE);
            }
            if (!this.levelCompleted) {
                levelCompleted = true;
                LizPlusPerformanceActivity.startActivity(activity);
            }
        } else {
            this.levelCompleted = false;
            performanceLevel.setTextColor(ContextCompat.getColor(appContext, R.color.color_txt));
            if (suggestTextView != null) {
                String hint = com.sydalio.android.SydalioHelper.getString(activity, R.string.tips_perfomance_not_completed_yet);
                int drinkRecommendation = UserInfoPrefs.getDrinkRecommendation();
                String num = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, drinkRecommendation);
                String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION);
                String tips;
                // If the hint's format specifiers don't fit the single argument (the
                // recommendation followed by its hydration unit label), String.format throws and
                // the hint is shown unformatted.
                try {
                    tips = String.format(hint, num + unitLabel);
                } catch (Exception e) {
                    tips = hint;
                }
                suggestTextView.setText(tips);
            }

            if (borderLightView != null) {
                borderLightView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
