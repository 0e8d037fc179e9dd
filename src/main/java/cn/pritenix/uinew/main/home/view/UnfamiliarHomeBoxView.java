/*
 * Shows the most recent scale weight that is not assigned to a user, together with its time, on a
 * home card. Clicking the card without permission opens ScaleUnassignedActivity. refreshData loads
 * the data when the box's activity is created, and again on scale push or weight-unit messages. An
 * empty result reports the card as hidden through notifyVisibilityListener, and a non-empty one
 * fills the texts and reports it as visible.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.home.scale.ces.ScaleUnassignedActivity;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import model.UnassignedWeightData;

public class UnfamiliarHomeBoxView extends BaseHomeBoxLayout {

    @BindView(R.ViewId.tv_weight)
    FontsTextView tvWeight;
    @BindView(R.ViewId.tv_time)
    FontsTextView tvTime;

    public UnfamiliarHomeBoxView(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        refreshData();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_unfamiliar;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public String getViewId() {
        return "unfamiliar_box";
    }

    @Override
    public int getViewType() {
        return 40;
    }

    @Override
    public int getViewOrder() {
        // This view order is 40 below Integer.MAX_VALUE.
        return 2147483607;
    }

    @Override
    public void handleEventBusAction(MessageEvent action) {
        super.handleEventBusAction(action);
        // Push messages reload only when the message text is "scale_push", and unit messages only
        // when it is "unit_weight", both compared ignoring case.
        if (MessageEvent.MessageEventType.PushData == action.getMsgType()) {
            if ("scale_push".equalsIgnoreCase(action.getMsg())) {
                refreshData();
            }
        } else if (MessageEvent.MessageEventType.Unit == action.getMsgType()) {
            if ("unit_weight".equalsIgnoreCase(action.getMsg())) {
                refreshData();
            }
        }
    }

    @Override
    protected void onCardClick(boolean hasPermission) {
        if (!hasPermission) {
            ScaleUnassignedActivity.startActivity(activity);
        }
    }

    public void refreshData() {
        post(new Runnable() {
            @Override
            public void run() {
                CESHomeDataFactory.getInstance().loadWeightData(new CESHomeDataFactory.HomeDataCallback() {
                    @Override
                    public void onWeightData(UnassignedWeightData data) {
                        // With no data the card is reported as hidden rather than shown empty.
                        if (data.isEmpty()) {
                            notifyVisibilityListener(false);
                        } else {
                            tvWeight.setText(data.getWeightText());
                            // The time line is built as the localized unassigned-measures label, a
                            // comma and a space, and then the time text from the data.
                            tvTime.setText(com.sydalio.android.SydalioHelper.getString(appContext, R.string.unassigned_measures) + ", " + data.getTimeText());
                            notifyVisibilityListener(true);
                        }
                    }
                });
            }
        });


    }


}
