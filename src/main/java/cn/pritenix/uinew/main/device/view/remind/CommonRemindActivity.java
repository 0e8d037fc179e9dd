/*
 * Shows a list of reminders, lets the user add or edit one in CommonRemindEditActivity, and saves
 * the list through a presenter. onCreate attaches the presenter, builds the adapter, asks the
 * presenter for reminders and then checks exact-alarm permission. Loaded reminders come back
 * through onRemindersLoaded into the adapter. An edited reminder returns in onActivityResult,
 * replaces its entry and triggers a save, and the whole list is saved again in onDestroy. A
 * MessageEvent of type AlarmOne reloads the list, and onListChanged and onItemDeleted are empty
 * hooks for subclasses.
 */
package cn.pritenix.uinew.main.device.view.remind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uinew.main.device.adapter.CommonRemindAdapter;

import com.sydalio.android.SydalioHelper;

import app.time.TimeFormatUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import presenter.CommonRemindPresenter;
import presenter.CommonRemindView;
import presenter.CommonRemindPresenterImpl;

import org.greenrobot.eventbus.Subscribe;

public class CommonRemindActivity extends BaseDialogPlusActivity implements CommonRemindView {

    @BindView(R.id.city2_alarm_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.city2_no_alarms_layout)
    View mEmptyAlarmLayout;

    @BindView(R.id.city2_alarm_title_view)
    protected CustomTitleView mCustomTitleView;
    @BindView(R.id.city2_alarm_add_tv)
    protected TextView mAddAlarmTv;
    @BindView(R.id.empty_description_tv)
    protected TextView mEmptyDescriptionTv;

    // The add button is hidden once this many reminders exist
    protected int mMaxAlarmCount = 5;

    protected CommonRemindAdapter mAdapter;
    private CommonRemindPresenter mPresenter;

    /**
     * Counts the adapter's visible items, not its raw data, so the add-button limit and the new
     * reminder id follow what is shown on screen.
     */
    private int getAlarmCount() {
        return mAdapter.getVisibleCount();
    }

    private void checkExactAlarmPermission() {
        // The dialog appears only when the permission is missing, and the permission request runs
        // only if the user confirms.
        if (!ReminderAlarmScheduler.hasExactAlarmPermission(this)) {
            showAlertMsgDialog(
                    R.string.schedule_exact_alarm_permission,
                    new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            ReminderAlarmScheduler.requestExactAlarmPermission(CommonRemindActivity.this);
                        }
                    });
        }
    }

    private void requestAlarms() {
        mPresenter.queryReminders();
    }

    private void initPresenter() {
        mPresenter = new CommonRemindPresenterImpl();
        mPresenter.attachView(this);
    }

    /**
     * Must run before requestAlarms, because onRemindersLoaded writes into mAdapter.
     */
    private void initRecyclerView() {
        mCustomTitleView.setTitleRes(R.string.acty_remind_title);
        mEmptyDescriptionTv.setVisibility(View.GONE);
        mAdapter = new CommonRemindAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setListener(
                new CommonRemindAdapter.RemindListener() {
                    @Override
                    public void onItemClicked(RemindItemEntity remindItemEntity, int position) {
                        openEditor(remindItemEntity);
                    }

                    // A toggle is passed on to the onItemDeleted hook, which does nothing unless a
                    // subclass overrides it.
                    @Override
                    public void onToggled(RemindItemEntity remindItemEntity, int position) {
                        onItemDeleted();
                    }

                    @Override
                    public void onDeleted(RemindItemEntity remindItemEntity, int position) {
                    }

                    @Override
                    public void onDataChanged() {
                        // The empty layout shows only at zero items. The add button shows only
                        // when there is at least one item and fewer than mMaxAlarmCount. With the
                        // limit of 5, counts 1 to 4 show the button, while 0 and 5 hide it.
                        if (getAlarmCount() == 0) {
                            mEmptyAlarmLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyAlarmLayout.setVisibility(View.GONE);
                        }
                        if (getAlarmCount() > 0) {
                            if (getAlarmCount() < mMaxAlarmCount) {
                                mAddAlarmTv.setVisibility(View.VISIBLE);
                            } else {
                                mAddAlarmTv.setVisibility(View.GONE);
                            }
                        } else {
                            mAddAlarmTv.setVisibility(View.GONE);
                        }
                        onListChanged();
                    }
                });
    }

    protected void onListChanged() {
    }

    protected void onItemDeleted() {
    }

    /**
     * Sends the adapter's full data to the presenter, not just the visible items.
     */
    private void saveAlarms() {
        mPresenter.saveReminders(mAdapter.getData());
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CommonRemindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city2_alarm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the same request code that openEditor passes, so only results from that editor are
        // handled; a result without data is ignored.
        if (requestCode == 16 && data != null) {
            Bundle newBundle = data.getBundleExtra("bundle");
            RemindItemEntity changedItem = (RemindItemEntity) newBundle.getSerializable(CommonRemindEditActivity.KEY_REMIND_ITEM);
            // The changed item replaces its match in the adapter before the whole list is saved.
            mAdapter.updateItem(changedItem);
            saveAlarms();
        }
    }

    protected void openEditor(RemindItemEntity remindItemEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CommonRemindEditActivity.KEY_REMIND_ITEM, remindItemEntity);
        CommonRemindEditActivity.start(this, bundle, 16);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right, R.id.city2_add_tv,
            cn.pritenix.life.R.id.ibtn_right, R.id.city2_alarm_add_tv})
    protected void onClickView(View clickView) {
        switch (clickView.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.btn_right:
            case cn.pritenix.life.R.id.ibtn_right:
            case R.id.city2_add_tv:
            case R.id.city2_alarm_add_tv:
                // A new reminder starts at the current hour and minute, with an id one more than
                // the visible count; with 2 reminders shown, its id is 3.
                int[] times = TimeFormatUtils.splitHourMinute(new Date());
                openEditor(
                        new RemindItemEntity(
                                (long) (getAlarmCount() + 1), 1, times[0], times[1], true, 0));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initRecyclerView();
        requestAlarms();
        checkExactAlarmPermission();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each inflated view's name and attributes go to SydalioHelper before normal inflation
        // continues.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Saving runs before super.onDestroy, while the presenter and adapter are still set.
        saveAlarms();
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other event types are ignored; AlarmOne triggers a fresh query, whose result arrives in
        // onRemindersLoaded.
        if (event.getMsgType() == MessageEvent.MessageEventType.AlarmOne) {
            mPresenter.queryReminders();
        }
    }

    @Override
    public void onRemindersLoaded(List<RemindItemEntity> alarms) {
        mAdapter.setItems(alarms);
    }
}
