/*
 * Shows live stats for a trace session over the map. Once the activity exists, a ready countdown
 * runs; when it finishes, the stats layout appears and the host is told to start recording. Two
 * self-rescheduling Runnables, kept as tags on their TextViews, read the host's DataHelper: one
 * refreshes duration every second, the other refreshes distance, average and calories every ten
 * seconds. The map, pause, resume and stop buttons first consult TraceStateManager and then call
 * the host through TraceRecordingControl, which onAttach requires. Pending ticks are removed on
 * stop and on destroy.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.DataHelper;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportPathConfig;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportUtils;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportType;
import cn.pritenix.uices.main.home.sporthiit.tracesport.view.ReadyCntDownView;

import com.sydalio.android.SydalioHelper;

import app.format.UnitConverter;
import app.prefs2.UserInfoPrefs;
import app.sport.trace.TraceRecordingControl;
import app.sport.trace.TraceStateManager;
import app.util.NumberFormatter;

public class TraceWatchingFragment extends BaseFragment {

    /**
     * Keys under which newInstance stores the two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tvTraceStatus)
    TextView mTvTraceStatus;
    @BindView(R.id.tvDistanceUnit)
    TextView mDistanceUnit;
    @BindView(R.id.readyCntView)
    ReadyCntDownView mReadyCntView;
    @BindView(R.id.mainFragment)
    LinearLayout mMainLayout;
    @BindView(R.id.tvTotalDistance)
    TextView mTotalDistance;
    @BindView(cn.pritenix.life.R.id.tvDuration)
    TextView mTvDuration;
    @BindView(cn.pritenix.life.R.id.tvCal)
    TextView mTvCal;
    @BindView(cn.pritenix.life.R.id.tvAvg)
    TextView mTvAvg;
    @BindView(R.id.startWrapper)
    LinearLayout mWrapperLayout;
    @BindView(R.id.btnPause)
    ImageButton mBtnPause;


    private String firstArg;
    private String secondArg;

    /**
     * The host activity, assigned in onAttach; each call through it is null-checked.
     */
    private TraceRecordingControl listener;

    private void bindSportState() {
        // Resets TraceStateManager to its empty action each time the host activity is created, so
        // a new session starts from that state.
        TraceStateManager.getInstance().setState(TraceStateManager.getInstance().getEmptyAction());
    }

    private void initReadyCountdown() {
        // When the countdown ends, it is swapped for the stats layout and the pause button is
        // shown. Distance stats are painted at once instead of waiting for the first ten-second
        // tick, and only then is the host asked to start recording.
        mReadyCntView.setListener(new ReadyCntDownView.OnCountDownFinishListener() {
            @Override
            public void onFinished() {
                mReadyCntView.setVisibility(View.GONE);
                mMainLayout.setVisibility(View.VISIBLE);
                setPauseControls(false);
                refreshDistanceStats();
                if (listener != null) listener.startRecording();
            }
        });

        String path = SportPathConfig.getInstance().getDefaultPath();
        String walkType = SportType.INSTANCE.getWalkType();
        String cycleType = SportType.INSTANCE.getCycleType();

        // The label follows the default path. Walk and cycle have their own strings; any other
        // value, including null, shows the running text.
        if (TextUtils.equals(path, walkType)) {
            SydalioHelper.setText(mTvTraceStatus, R.string.tracesport_walking);

        } else if (TextUtils.equals(path, cycleType)) {
            SydalioHelper.setText(mTvTraceStatus, R.string.tracesport_cycling);
        } else {
            SydalioHelper.setText(mTvTraceStatus, R.string.tracesport_running);
        }
    }

    private void scheduleDurationUpdate() {
        DurationTicker durationTicker;

        // The ticker is kept in the view's tag so each call reuses one instance, which lets
        // cancelScheduledUpdates remove it by the same reference.
        Object tag = mTvDuration.getTag();
        if (tag == null) {
            durationTicker = new DurationTicker();
            mTvDuration.setTag(durationTicker);
        } else {
            durationTicker = (DurationTicker) tag;
        }
        mTvDuration.postDelayed(durationTicker, 1000);
    }

    private void scheduleDistanceUpdate() {
        DistanceTicker distanceTicker;
        Object tag = mTotalDistance.getTag();
        if (tag == null) {
            distanceTicker = new DistanceTicker();
            mTotalDistance.setTag(distanceTicker);
        } else {
            distanceTicker = (DistanceTicker) tag;
        }
        // Distance refreshes every 10,000 ms, ten times less often than duration, which uses 1,000
        // ms.
        mTotalDistance.postDelayed(distanceTicker, 10000);
    }

    private class DistanceTicker implements Runnable {
        @Override
        public void run() {
            // Once the fragment is detached the chain ends, because the only re-post happens
            // inside this branch.
            if (!isDetached()) {
                refreshDistanceStats();
                scheduleDistanceUpdate();
            }
        }
    }

    private class DurationTicker implements Runnable {
        @Override
        public void run() {
            if (!isDetached()) {
                refreshDuration();
                scheduleDurationUpdate();
            }
        }
    }

    public static TraceWatchingFragment newInstance(String param1, String param2) {
        TraceWatchingFragment fragment = new TraceWatchingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void cancelScheduledUpdates() {
        // Each ticker re-posts only from its own run, so removing the pending instance ends both
        // update loops.
        mTvDuration.removeCallbacks((DurationTicker) mTvDuration.getTag());
        mTotalDistance.removeCallbacks((DistanceTicker) mTotalDistance.getTag());
    }

    /**
     * Toggles the visibility to differentiate the state of running and pause
     */
    private void setPauseControls(boolean isPause) {
        // Paused shows the startWrapper layout and hides pause; running does the opposite.
        mBtnPause.setVisibility(isPause ? View.GONE : View.VISIBLE);
        mWrapperLayout.setVisibility(isPause ? View.VISIBLE : View.GONE);
    }

    /**
     * Refresh the duration text by attempting to pull data from {@link DataHelper}
     */
    private void refreshDuration() {
        // The cast assumes the host is TraceSportActivity, not just any TraceRecordingControl.
        if (isDetached() || getActivity() == null)
            return;

        DataHelper dataHelper = ((TraceSportActivity) getActivity()).getDataHelper();
        long duration = dataHelper.getElapsedTime();
        mTvDuration.setText(SportUtils.formatDuration(duration));
    }

    /**
     * Refresh the distance, cal and average text views by attempting to pull data from {@link DataHelper}
     */
    private void refreshDistanceStats() {
        if (isDetached() || getActivity() == null)
            return;

        DataHelper dataHelper = ((TraceSportActivity) getActivity()).getDataHelper();

        // The raw value is used as meters for calories, while the NumberFormatter.millisToSeconds
        // result is treated as kilometers for display and average.
        float distanceMeters = dataHelper.refreshTotalDistance();
        float totalDistanceKm = NumberFormatter.millisToSeconds(distanceMeters);

        mTotalDistance.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_DISTANCE, totalDistanceKm));

        String unit = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE);
        mDistanceUnit.setText(unit);

        // The average uses elapsed time and kilometers. Calories use the stored user weight,
        // elapsed time, raw meters and the default path, so the sport type changes the figure.
        String avg = dataHelper.getFormattedAverage(dataHelper.getElapsedTime(), totalDistanceKm);

        String calories = SportUtils.calculateCalories(UserInfoPrefs.getWeight(), dataHelper.getElapsedTime(), distanceMeters, SportPathConfig.getInstance().getDefaultPath());
        mTvAvg.setText(avg);
        mTvCal.setText(calories);
    }

    private boolean checkOperationAllowed() {
        // A String result is shown as a toast and blocks the action, a Boolean is returned as is,
        // and any other value, including null, allows it.
        Object stateMessage = TraceStateManager.getInstance().getStateMessage(mContext);
        if (stateMessage instanceof String) {
            ToastUtils.showShortToast(mContext, stateMessage.toString());
            return false;
        } else if (stateMessage instanceof Boolean) {
            return ((Boolean) stateMessage);
        } else
            return true;
    }

    //    ==============  extends
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_trace_watching, container, false);
        // Views are bound here, so the annotated fields stay null until createView has run.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host exists, so getDataHelper is reachable. Both tickers start now,
        // independent of the countdown.
        bindSportState();
        initReadyCountdown();
        scheduleDistanceUpdate();
        scheduleDurationUpdate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with IllegalArgumentException if the host does not implement
        // TraceRecordingControl, because every button relies on it.
        if (context instanceof TraceRecordingControl) {
            listener = (TraceRecordingControl) context;
        } else {
            throw new IllegalArgumentException("Must implement listener");
        }
    }

    @OnClick(R.id.btnMap)
    void onBtnMap() {
        // The host's resetRecording hides this fragment to reveal the map, while recording carries
        // on.
        if (checkOperationAllowed()) {
            if (listener != null)
                listener.resetRecording();
        }
    }

    @OnClick(R.id.btnPause)
    void onBtnPause() {
        if (checkOperationAllowed()) {
            // The controls flip before the host is told, so the UI changes even though the call
            // may be skipped when listener is null.
            setPauseControls(true);
            if (listener != null)
                listener.pauseRecording();
        }
    }

    @OnClick(R.id.btnResume)
    void onBtnResume() {
        if (checkOperationAllowed()) {
            setPauseControls(false);
            if (listener != null)
                listener.resumeRecording();
        }
    }

    @OnClick(R.id.btnStop)
    void onBtnStop() {
        if (checkOperationAllowed()) {
            // The tickers are cancelled before the host stops, because the host's stopRecording
            // finishes the activity.
            cancelScheduledUpdates();
            if (listener != null)
                listener.stopRecording();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroy() {
        // Both views are checked because they are bound only after createView; destroy can come
        // without a view.
        if (mTvDuration != null && mTotalDistance != null) {
            cancelScheduledUpdates();
        }
        super.onDestroy();
    }

    /**
     * An empty handler still makes the countdown view clickable, so taps on it are consumed and do
     * not reach the views beneath.
     */
    @OnClick(R.id.readyCntView)
    void onReadyCntView() {
    }
}
