/*
 * Sport sub box reuses the home sport card with its own layout and no compat padding. A short
 * click opens the step goal dialog unless the empty view is showing. A data change is announced as
 * a Target event on EventBus with the message "target_sport". loadDataAsync builds one day's sport
 * data through the handler dispatcher's background post and passes it to updateSportData.
 */
package cn.pritenix.uinew.main.chart.watch.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import homedata.SportDayData;
import org.greenrobot.eventbus.EventBus;
import app.util.DateHelper;
import cn.pritenix.app.R;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.view.SportHomeBoxView;

import java.util.Date;

public class SportSubBoxView extends SportHomeBoxView {


    public SportSubBoxView(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setCardUseCompatPadding(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_sub_box_sport;
    }

    @Override
    public void onCardClick(boolean isLongClick) {
        if (isEmptyViewVisible()) {
            return;
        }
        if (!isLongClick) {
            showStepGoalDialog();
        }
    }

    @Override
    protected void notifyDataChanged() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_sport"));
    }

    public void loadDataAsync() {
        getHandlerDispatcher().postToBackground(new Runnable() {
            @Override
            public void run() {
                // new Date(dataTime) reads dataTime as epoch milliseconds, and the formatted date
                // picks the day the factory builds data for.
                SportDayData sportData = CESHomeDataFactory.getInstance().buildSportData(DateHelper.formatDateOnlyOf(new Date(dataTime)));
                updateSportData(sportData);
            }
        });
    }
}
