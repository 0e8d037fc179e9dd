/*
 * Shows a home card for the latest trace workout, and starts a workout trace once location
 * permission is granted. refreshData loads the data when the box's activity is created. It loads
 * again on event-bus messages about training, the watch device or the distance unit. An empty
 * result resizes the card to 160 by 222 and shows the empty state. setCardSize also broadcasts
 * each new size as a TakePhoto message.
 */
package cn.pritenix.uinew.main.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.home.sporthiit.tracesport.main.TraceSportActivity;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import rebus.permissionutils.PermissionEnum;

import model.WorkoutData;

public class TrainHomeBoxView extends BaseHomeBoxLayout {

    @BindView(R.ViewId.iv_icon)
    ImageView ivIcon;

    @BindView(R.ViewId.tv_distance_train)
    FontsTextView tvDistanceTrain;
    @BindView(R.ViewId.tv_duration_train)
    FontsTextView tvDurationTrain;
    @BindView(R.ViewId.tv_calories_train)
    FontsTextView tvCaloriesTrain;
    @BindView(R.ViewId.vg_train)
    LinearLayout vgTrain;
    @BindView(R.ViewId.tv_duration_hityg)
    FontsTextView tvDurationHityg;
    @BindView(R.ViewId.tv_group_hityg)
    FontsTextView tvGroupHityg;
    @BindView(R.ViewId.vg_hityg)
    LinearLayout vgHityg;


    @BindView(R.ViewId.tv_distance_train_unit)
    FontsTextView tvDistanceTrainUnit;
    @BindView(R.ViewId.tv_duration_train_unit)
    FontsTextView tvDurationTrainUnit;
    @BindView(R.ViewId.tv_calories_train_unit)
    FontsTextView tvCaloriesTrainUnit;
    @BindView(R.ViewId.tv_duration_hityg_unit)
    FontsTextView tvDurationHitygUnit;
    @BindView(R.ViewId.tv_group_hityg_unit)
    FontsTextView tvGroupHitygUnit;


    protected TrainHomeBoxView() {
        super(null);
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

        {
            // lower case
            CharSequence text = tvDistanceTrainUnit.getText();
            if (!TextUtils.isEmpty(text)) {
                tvDistanceTrainUnit.setText(text.toString().toLowerCase());
            }
            text = tvDurationTrainUnit.getText();
            if (!TextUtils.isEmpty(text)) {
                tvDurationTrainUnit.setText(text.toString().toLowerCase());
            }
            text = tvCaloriesTrainUnit.getText();
            if (!TextUtils.isEmpty(text)) {
                tvCaloriesTrainUnit.setText(text.toString().toLowerCase());
            }

            text = tvDurationHitygUnit.getText();
            if (!TextUtils.isEmpty(text)) {
                tvDurationHitygUnit.setText(text.toString().toLowerCase());
            }
            text = tvGroupHitygUnit.getText();
            if (!TextUtils.isEmpty(text)) {
                tvGroupHitygUnit.setText(text.toString().toLowerCase());
            }

        }

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_train;
    }

    @Override
    public int getViewType() {
        return 50;
    }

    @Override
    public int getViewOrder() {
        return 50;
    }

    @Override
    public void handleEventBusAction(MessageEvent action) {
        super.handleEventBusAction(action);
        // Train and WatchDevice messages always reload. Unit messages reload only when their text
        // equals "unit_distance" ignoring case, so other unit changes leave the card alone.
        if (MessageEvent.MessageEventType.Train == action.getMsgType()) {
            refreshData();
        } else if (MessageEvent.MessageEventType.WatchDevice == action.getMsgType()) {
            refreshData();
        } else if (MessageEvent.MessageEventType.Unit == action.getMsgType()) {
            if ("unit_distance".equalsIgnoreCase(action.getMsg())) {
                refreshData();
            }
        }
    }

    @Override
    protected void onCardClick(boolean hasPermission) {
        // Only the no-permission path acts here. It asks for fine and coarse location with the GPS
        // rationale string, and it starts TraceSportActivity when the request succeeds. A failure
        // is passed on to the default callback, and a click with hasPermission true does nothing
        // in this method.
        if (!hasPermission) {
            dialogActivity.requestPermission(new PermissionEnum[]{PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_COARSE_LOCATION},
                    R.string.common_req_gps_permission, new PermissionDialogFragment.PermissionCallback() {
                        @Override
                        public void onFailed(int requestCode, Object arg) {
                            super.onFailed(requestCode, arg);
                        }

                        @Override
                        public void onSucceeded(int requestCode, Object arg) {
                            TraceSportActivity.startActivity(activity);
                        }
                    });
        }
    }

    public void refreshData() {
        // Loading is posted to the view's queue, so callers such as onActivityCreated2 and
        // handleEventBusAction return before the load starts.
        post(new Runnable() {
            @Override
            public void run() {
                CESHomeDataFactory.getInstance().loadSportTrace(new CESHomeDataFactory.HomeDataCallback() {
                    @Override
                    public void onSportTraceData(WorkoutData data) {
                        if (data.isEmpty()) {
                            // The fixed empty-state size is applied first, which also posts the
                            // TakePhoto message, and then the empty view is shown.
                            setCardSize(160, 222);
                            showEmpty();
                        } else {
                            ivIcon.setImageResource(R.drawable.ic_empty_content_train);
                            data.getTemperature();
                            data.getHeartRate();
                            showContent();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setCardSize(int cardWidth, int cardHeight) {
        // The base class applies the size first. The same width and height then go out on the
        // default EventBus as an int array, for example {160, 222} for the empty card.
        super.setCardSize(cardWidth, cardHeight);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.TakePhoto).setData(new int[]{cardWidth, cardHeight}));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
