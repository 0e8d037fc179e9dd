/*
 * Sleep sub box reuses the home sleep card with the sub-box sleep layout. It turns off card compat
 * padding after the inherited setup, and it replaces the inherited click handling.
 */
package cn.pritenix.uinew.main.chart.watch.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.home.view.SleepHomeBoxView;

public class SleepSubBoxView extends SleepHomeBoxView {

    public SleepSubBoxView(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setCardUseCompatPadding(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_sub_box_sleep;
    }


    @Override
    public void onCardClick(boolean isLongClick) {
        isEmptyViewVisible();
    }


}
