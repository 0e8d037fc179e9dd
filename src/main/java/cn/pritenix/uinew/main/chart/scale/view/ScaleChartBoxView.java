/*
 * Adapts the home weight card for the scale chart screen. It loads the body-composition record for
 * dataTime on a background thread and reloads it on ScaleHistory events. It turns off long press
 * and the card's compat padding, and forwards measure and goal actions to other subscribers
 * through EventBus. A tap on the card opens the weight goal dialog only when no measurement is
 * shown and the empty view is hidden.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util.DateHelper;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.view.ScaleHomeBoxView;
import homedata.WeightRecord;

import java.util.Date;

@Deprecated
public class ScaleChartBoxView extends ScaleHomeBoxView {

    public ScaleChartBoxView(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void loadWeightData(final boolean isCurrentUserWeight) {
        // The isCurrentUserWeight flag is not used here; the lookup always goes by dataTime.
        getHandlerDispatcher().postToBackground(new Runnable() {

            @Override
            public void run() {
                // The record is looked up for the inherited dataTime, formatted by DateHelper, not
                // for the current time. showWeightData is then called from this background
                // runnable.
                WeightRecord lastWeight = CESHomeDataFactory.getInstance().buildBodyCompLastTime(DateHelper.formatDateTimeValue(new Date(dataTime)));
                showWeightData(lastWeight);
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setCardUseCompatPadding(false);
    }

    @Override
    protected boolean isLongPressEnabled() {
        return false;
    }

    @Override
    public void handleEventBusAction(MessageEvent event) {
        // Only ScaleHistory events trigger a reload; every other event type is ignored.
        if (MessageEvent.MessageEventType.ScaleHistory == event.getMsgType()) {
            loadWeightData(false);
        }
    }

    @Override
    protected void onCardClick(boolean isMeasured) {
        // While the empty view is showing, a tap on the card does nothing.
        if (isEmptyViewVisible()) {
            return;
        }

        if (!isMeasured) {
            showWeightGoalDialog();
        }
    }

    @Override
    protected void onMeasureRequested(boolean isBloodPressure) {
        // The hosting activity is finished first, then a ScaleDevice event carrying
        // "scale_measure" is posted for its subscribers; isBloodPressure is not consulted.
        activity.finish();
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleDevice).setMsg("scale_measure"));
    }

    @Override
    protected void onGoalChanged() {
        super.onGoalChanged();
        // After the base class handles the change, a Target event with "target_weight" tells other
        // subscribers that the goal changed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_weight"));
    }

}
