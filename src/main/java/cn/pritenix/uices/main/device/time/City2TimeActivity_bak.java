/*
 * Lets the user nudge a device's clock hands, one command at a time or in a stream. Three mutually
 * exclusive checkboxes pick the hand (hour, minute or second), and the volatile pointer field
 * holds that choice for every PointerInfo built afterwards. A tap on the left or right button
 * sends one move through the presenter: direction 0 or 1, with the seek bar's progress as the
 * step. A long press starts a task on the two-thread executor that, after 300 ms and then every
 * 300 ms, posts a step of 10 to the main thread through the Handler. The release tap, a touch
 * cancel or onDestroy stops that repeat.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.smart.timecomponent.PointerInfo;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util3.ThreadFactories;

import m2.PointerPresenterImpl;
import m2.PointerView;

public class City2TimeActivity_bak extends BaseMvpActivity<PointerPresenterImpl> implements PointerView {

    private TextView leftTv;
    private TextView rightTv;
    private TextView leftFastTv;
    private TextView rightFastTv;
    /**
     * Handle of the running repeat for each direction. It is null until the first long press and
     * is kept after cancelling, so cancelling it again is a no-op on an already cancelled future.
     */
    private ScheduledFuture leftScheduled, rightScheduled;

    private CheckBox hourCb;
    private CheckBox minCb;
    private CheckBox secCb;
    private SeekBar seekBar;
    private TextView cityShowTv;
    private TextView stopTv, moveTv, move1Tv;
    /**
     * Built with the activity on the main thread, so runnables posted from executor threads come
     * back to the UI thread before the presenter is called.
     */
    private Handler handler = new Handler();
    /**
     * Written by the checkbox callbacks and read each time a command is built; volatile makes each
     * write visible to any thread that reads it.
     */
    private volatile PointerInfo.Pointer pointer = PointerInfo.Pointer.HOUR;
    /**
     * Two core threads; each repeat tick only posts to the Handler, so ticks are short. onDestroy
     * shuts this executor down.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2, ThreadFactories.newThreadFactory());

    /**
     * Never reassigned in this class, so onDestroy releases the presenter whenever one exists.
     */
    private boolean releaseOnDestroy = true;

    private void bindListeners() {
        //点击后直接move，不用重复
        leftTv.setOnClickListener(this::onLeftClick);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The displayed number is the same progress value that onLeftClick and
                // onRightClick send as the step size.
                cityShowTv.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //点击后直接move，不用重复
        rightTv.setOnClickListener(this::onRightClick);
        //长按事件，300ms后开始每300ms重复
        leftTv.setOnLongClickListener(this::onLeftLongClick);
        //触摸取消时关闭重复事件
        leftTv.setOnTouchListener(this::onLeftTouch);
        rightTv.setOnTouchListener(this::onRightTouch);
        rightTv.setOnLongClickListener(this::onRightLongClick);
        hourCb.setOnCheckedChangeListener(this::onHourChecked);
        minCb.setOnCheckedChangeListener(this::onMinuteChecked);
        secCb.setOnCheckedChangeListener(this::onSecondChecked);
        // The complete button confirms through the presenter and closes the screen.
        findViewById(R.ViewId.complete).setOnClickListener(this::onConfirmClick);

        leftFastTv.setOnClickListener(this::onLeftFastClick);
        rightFastTv.setOnClickListener(this::onRightFastClick);
        stopTv.setOnClickListener(this::onStopHandClick);
        moveTv.setOnClickListener(this::onMoveLeftClick);
        move1Tv.setOnClickListener(this::onMoveRightClick);
    }


    private void findViews() {
        leftTv = findViewById(R.ViewId.left_tv);
        rightTv = findViewById(R.ViewId.right_tv);
        leftFastTv = findViewById(R.ViewId.left_fast_tv);
        rightFastTv = findViewById(R.ViewId.right_fast_tv);
        hourCb = findViewById(R.ViewId.hour_cb);
        minCb = findViewById(R.ViewId.min_cb);
        secCb = findViewById(R.ViewId.sec_cb);
        seekBar = findViewById(R.ViewId.city2_seekBar);
        cityShowTv = findViewById(R.ViewId.city_show_tv);
        moveTv = findViewById(R.ViewId.move_tv);
        stopTv = findViewById(R.ViewId.stop_tv);
        move1Tv = findViewById(R.ViewId.move_1_tv);


    }

    private void onLeftClick(View view) {
        Log.w("ClickTest1", "onClick progress" + seekBar.getProgress());
        // The long-click handlers return false, so Android still delivers this click when the
        // finger lifts after a long press. This cancel is what ends the repeat; one more step of
        // the seek bar value is then sent.
        if (leftScheduled != null) {
            leftScheduled.cancel(true);
        }
        // Example: progress 25 with the minute box checked gives PointerInfo(25, MINUTE) with
        // direction 0.
        PointerInfo pointerInfo = new PointerInfo(seekBar.getProgress(), pointer);
        pointerInfo.setDirection(0);
        presenter.movePointer(pointerInfo);
    }

    private void onRightClick(View view) {
        if (rightScheduled != null) {
            rightScheduled.cancel(true);
        }
        PointerInfo pointerInfo = new PointerInfo(seekBar.getProgress(), pointer);
        pointerInfo.setDirection(1);
        presenter.movePointer(pointerInfo);
    }

    private void onLeftFastClick(View view) {
        // Fast buttons send a fixed step of 10 in their own direction.
        PointerInfo pointerInfo = new PointerInfo(10, pointer);
        pointerInfo.setDirection(0);
        presenter.movePointer(pointerInfo);
    }

    /**
     * Mirror of onLeftFastClick: a fixed step of 10 in direction 1.
     */
    private void onRightFastClick(View view) {
        PointerInfo pointerInfo = new PointerInfo(10, pointer);
        pointerInfo.setDirection(1);
        presenter.movePointer(pointerInfo);
    }

    /**
     * Stops continuous movement: step 0, moving false. It goes through controlPointer, not
     * movePointer.
     */
    private void onStopHandClick(View view) {
        PointerInfo pointerInfo = new PointerInfo(0, pointer);
        pointerInfo.setMoving(false);
        pointerInfo.setDirection(0);
        presenter.controlPointer(pointerInfo);
    }

    /**
     * Starts continuous movement to the left (direction 0). The step is 0 because no distance is
     * given; onStopHandClick ends the movement.
     */
    private void onMoveLeftClick(View view) {
        PointerInfo pointerInfo = new PointerInfo(0, pointer);
        pointerInfo.setMoving(true);
        pointerInfo.setDirection(0);
        presenter.controlPointer(pointerInfo);
    }

    private void onMoveRightClick(View view) {
        PointerInfo pointerInfo = new PointerInfo(0, pointer);
        pointerInfo.setMoving(true);
        pointerInfo.setDirection(1);
        presenter.controlPointer(pointerInfo);
    }


    /**
     * Returning false leaves the click to fire on release, and onLeftClick cancels this repeat
     * there.
     */
    private boolean onLeftLongClick(View view) {
        Log.w("ClickTest1", "onLongClick");

        startLeftRepeat();
        return false;
    }

    /**
     * Only ACTION_CANCEL is handled here, for example when a parent view takes over the gesture
     * and no click will follow. Returning false lets the view's own handling still produce click
     * and long-click events.
     */
    private boolean onLeftTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                if (leftScheduled != null) {
                    Log.w("ClickTest1", "ACTION_UP");
                    leftScheduled.cancel(true);
                }
                break;
        }
        return false;
    }

    private boolean onRightTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                if (rightScheduled != null) {
                    Log.w("ClickTest1", "ACTION_UP");
                    rightScheduled.cancel(true);
                }
                break;
        }
        return false;
    }

    private boolean onRightLongClick(View view) {
        startRightRepeat();
        return false;
    }

    /**
     * Checking one box unchecks the other two. Their listeners then run with checked false and do
     * nothing. If the user unchecks the current box, no box is checked but pointer keeps its last
     * value.
     */
    private void onHourChecked(CompoundButton buttonView, boolean checked) {
        if (checked) {
            pointer = PointerInfo.Pointer.HOUR;
            minCb.setChecked(false);
            secCb.setChecked(false);
        }
    }

    private void onMinuteChecked(CompoundButton buttonView, boolean checked) {
        if (checked) {
            pointer = PointerInfo.Pointer.MINUTE;
            hourCb.setChecked(false);
            secCb.setChecked(false);
        }
    }

    private void onSecondChecked(CompoundButton buttonView, boolean checked) {
        if (checked) {
            pointer = PointerInfo.Pointer.SECOND;
            minCb.setChecked(false);
            hourCb.setChecked(false);
        }
    }

    /**
     * With no presenter the tap does nothing and the screen stays open.
     */
    private void onConfirmClick(View view) {
        if (presenter != null) {
            presenter.confirm();
            finish();
        }
    }

    /**
     * Runs on the main thread through the Handler. Each tick moves the selected hand 10 in
     * direction 1, and nothing is sent if no presenter exists.
     */
    private void sendRightCommand() {
        Log.w("ClickTest", "startRightCommand  post run");
        if (presenter != null) {
            PointerInfo pointerInfo = new PointerInfo(10, pointer);
            pointerInfo.setDirection(1);
            presenter.movePointer(pointerInfo);
        }
    }

    /**
     * Called on an executor thread; only the post happens there.
     */
    private void postRightCommand() {
        handler.post(this::sendRightCommand);
    }

    private void sendLeftCommand() {
        Log.w("ClickTest", "startLeftCommand  post run");
        if (presenter != null) {
            PointerInfo pointerInfo = new PointerInfo(10, pointer);
            pointerInfo.setDirection(0);
            presenter.movePointer(pointerInfo);
        }
    }

    private void postLeftCommand() {
        handler.post(this::sendLeftCommand);
    }


    /**
     * Cancelling first keeps at most one right repeat alive. With a 300 ms delay and 300 ms
     * period, holding for 1 s after the long press fires about three ticks, a total of 30 units.
     */
    private void startRightRepeat() {
        if (rightScheduled != null) {
            rightScheduled.cancel(true);
        }
        rightScheduled = executor.scheduleAtFixedRate(this::postRightCommand, 300,
                300, TimeUnit.MILLISECONDS);
    }

    private void startLeftRepeat() {
        if (leftScheduled != null) {
            leftScheduled.cancel(true);
        }
        leftScheduled = executor.scheduleAtFixedRate(this::postLeftCommand, 300,
                300, TimeUnit.MILLISECONDS);
    }


    @Override
    public void onCommandSucceeded(long l) {
        // Shows the long value reported for a successful command.
        Toast.makeText(this, String.format("succ:  %s", l), 2000).show();
    }

    @Override
    protected PointerPresenterImpl createPresenter() {
        return new PointerPresenterImpl();
    }

    @Override
    public void onCommandFailed(long l) {
        Toast.makeText(this, String.format("fail:  %s", l), 2000).show();
    }


    /**
     * The base context is wrapped by the helper before the framework uses it, which is why the
     * wrap happens inside attachBaseContext.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city2_time_bak;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        findViews();
        bindListeners();

    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Cancels both repeats and shuts the executor down, so no new ticks start after the activity
     * is gone; shutdown lets a tick already running finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null && releaseOnDestroy) {
            presenter.release();
        }
        if (leftScheduled != null) {
            leftScheduled.cancel(true);
        }
        if (rightScheduled != null) {
            rightScheduled.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
        }

    }


    /**
     * The back button closes the screen and releases the presenter at once, before onDestroy runs.
     */
    @OnClick(R.ViewId.ibtn_left)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == cn.pritenix.life.R.id.ibtn_left) {
            finish();
            if (presenter != null)
                presenter.release();
        }
    }
}
