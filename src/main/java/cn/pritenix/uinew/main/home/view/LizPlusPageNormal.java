/*
 * Home card that shows the day's drink figures over an animated wave. onViewReady sets the wave's
 * animation time and its three colors once the layout is bound. Callers then push text through
 * setDrinkText and setProgressText, and push the fill level through setWaveProgress, which also
 * picks one text color for both progress labels to match how far the wave has filled.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.common.view.WaveLoadingView;
import cn.pritenix.uinew.main.base.BaseBoxLayout;

public class LizPlusPageNormal extends BaseBoxLayout {
    @BindView(R.ViewId.dayDrinkDataFT)
    FontsTextView dayDrinkDataFT;
    @BindView(R.ViewId.drinkWaveView)
    WaveLoadingView drinkWaveView;
    @BindView(R.ViewId.tvProgress)
    FontsTextView tvProgress;
    @BindView(R.ViewId.tvProgressBelow)
    FontsTextView tvProgressBelow;
    @BindView(R.ViewId.addBeverages)
    CustomBoxLayout addBeverages;
    @BindView(R.ViewId.drinkDetailLL)
    LinearLayout drinkDetailLL;

    public LizPlusPageNormal(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onViewReady() {
        drinkWaveView.setAnimDuration(3000L);
        int color1 = Color.parseColor("#24FF7F");
        int color2 = Color.parseColor("#6BD7FF");
        int color3 = Color.parseColor("#9E3DFA");

        drinkWaveView.setWaveColors(new int[]{color1, color2, color3});
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.include_liz_drink_wave;
    }

    @Override
    public int getViewOrder() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Attaches the handler and forces the button visible in the same call, so the button is shown
     * whenever a handler is wired.
     */
    public void setAddClickListener(View.OnClickListener onClickListener) {
        addBeverages.setOnClickListener(onClickListener);
        addBeverages.setVisibility(View.VISIBLE);
    }

    public void setDrinkText(String text) {
        dayDrinkDataFT.setText(text);
    }

    public void setProgressText(String text) {
        tvProgress.setText(text);
    }

    /**
     * Only values above 100 are clamped, and negative values pass through unchanged. The amplitude
     * is twice the clamped value: 40 gives 80, and 150 clamps to 100, which gives 200. The text
     * color keeps color_txt up to 50, uses the fixed parsed color from 51 to 79, and switches to
     * color_bg at 80 and above. For example, 50 stays color_txt and 80 turns color_bg.
     */
    public void setWaveProgress(int percentage) {
        percentage = percentage > 100 ? 100 : percentage;
        drinkWaveView.setProgressValue(percentage);
        drinkWaveView.setAmplitudeRatio(percentage * 2);
        int colorRes = ContextCompat.getColor(appContext, R.color.color_txt);
        if (percentage > 50 && percentage < 80) {
            colorRes = Color.parseColor("#D4D4D4");
        } else if (percentage >= 80) {
            colorRes = ContextCompat.getColor(appContext, R.color.color_bg);
        }
        tvProgress.setTextColor(colorRes);
        tvProgressBelow.setTextColor(colorRes);
    }
}
