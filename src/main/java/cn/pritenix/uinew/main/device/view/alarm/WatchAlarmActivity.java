/*
 * Lists alarms in a RecyclerView through AlarmAdapter, loading them from the presenter when the
 * screen is created. The adapter's onDataChanged callback switches the empty layout and the add
 * button based on the visible count. Item clicks and add buttons open WatchAlarmEditActivity with
 * request code 16, and onActivityResult merges the returned item back into the adapter. On back,
 * unsaved adapter changes go to the presenter instead of closing; showSaveResult then closes when
 * dismiss is true. allowBackHandling, onAddAlarm and onAlarmsChanged are hooks for subclasses.
 */
package cn.pritenix.uinew.main.device.view.alarm;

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
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;
import cn.pritenix.uinew.main.device.adapter.AlarmAdapter;
import cn.pritenix.uinew.main.device.view.notify.BaseDialogMvpActivity;

import com.sydalio.android.SydalioHelper;

import java.util.Date;
import java.util.List;

import app.alarm.AlarmListPresenter;
import app.alarm.AlarmView;

public class WatchAlarmActivity extends BaseDialogMvpActivity<AlarmListPresenter> implements AlarmView {

    @BindView(R.id.city2_alarm_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.city2_no_alarms_layout)
    View mEmptyAlarmLayout;
    /**
     * Holds the alarm list. Its visible count drives the empty layout, the add button and the
     * number given to a new alarm.
     */
    protected AlarmAdapter alarmAdapter;
    @BindView(R.id.city2_alarm_title_view)
    protected CustomTitleView mCustomTitleView;
    @BindView(R.id.city2_alarm_add_tv)
    protected TextView mAddAlarmTv;

    /**
     * Limit used to hide the add button. Subclasses can change it.
     */
    protected int maxAlarms = 5;


    private int getAlarmCount(){
        return alarmAdapter.getVisibleCount();
    }

    private void initAdapter() {

        alarmAdapter = new AlarmAdapter(this);
        mRecyclerView.setAdapter(alarmAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        alarmAdapter.setListener(new AlarmAdapter.AlarmListener() {
            @Override
            public void onToggled(C06AlarmItem item, int position) {
                // Toggling an item calls the onAddAlarm hook, which does nothing here.
                onAddAlarm();
            }

            @Override
            public void onItemClicked(C06AlarmItem item, int position) {
                openEditor(WatchAlarmEditActivity.class, item);
            }

            @Override
            public void onDataChanged() {
                // The empty layout shows only at zero alarms. The add button shows only when the
                // count is between 1 and maxAlarms - 1, so with the default of 5 it hides at five
                // alarms and when the list is empty.
                if(getAlarmCount() == 0){
                    mEmptyAlarmLayout.setVisibility(View.VISIBLE);
                }else {
                    mEmptyAlarmLayout.setVisibility(View.GONE);
                }
                if(getAlarmCount() > 0 && getAlarmCount() < maxAlarms){
                    mAddAlarmTv.setVisibility(View.VISIBLE);
                }else {
                    mAddAlarmTv.setVisibility(View.GONE);
                }
                if(getAlarmCount() <= 0){
                    mAddAlarmTv.setVisibility(View.GONE);
                }
                onAlarmsChanged();
            }

            @Override
            public void onDeleted(C06AlarmItem item, int position) {
            }
        });

    }


    @Override
    protected AlarmListPresenter createPresenter() {
        return new AlarmListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAdapter();
        // allowBackHandling gates both the initial load and the save-on-back path, so a subclass
        // that returns false gets neither.
        if(allowBackHandling()) {
            presenter.loadAlarms();
        }
    }

    protected boolean allowBackHandling(){
        return true;
    }

    @Override
    public void showLoadingIndicator() {
        showLoadingDialogTip(SydalioHelper.getString(getResources(), R.string.txt_reading_configs));
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoadingDialogTip();
    }

    @Override
    public void showAlarms(List<C06AlarmItem> alarmItems) {
        alarmAdapter.addItems(alarmItems);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city2_alarm;
    }

    @Override
    public void showSavingProgress() {
        ToastUtils.showShortToast(this,  SydalioHelper.getString(this, R.string.saving_wait));
    }

    @Override
    public void showSaveResult(boolean result, String errorMessage, boolean dismiss) {
        ToastUtils.showShortToast(this, errorMessage);
        // After the message is shown, the screen closes only when dismiss is true.
        if(dismiss) finish();
    }


    /**
     * Passes the item under KEY_ALARM_DATA with request code 16, the same code onActivityResult
     * checks.
     */
    protected void openEditor(Class activityClass, C06AlarmItem data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ALARM_DATA", data);
        openActivityWithBundle(activityClass, bundle, 16);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The editor returns its item in an extra named bundle. data is null when the editor
        // finishes without setting a result, as on a plain back press.
        if (requestCode == 16) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                C06AlarmItem alarm = (C06AlarmItem) bundle.getSerializable("KEY_ALARM_DATA");
                alarmAdapter.updateItem(alarm);
            }
        }
    }

    @Override
    public void showLoadResult(boolean result, String errorMessage) {
        ToastUtils.showShortToast(this, errorMessage);
        if (result) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {

        // A back press first waits out a running save, then saves changed items instead of
        // closing.
        if(allowBackHandling()) {

            if(presenter.isSaving()) {
                showSavingProgress();
                return;
            }
            if (alarmAdapter.hasChanges()) {
                presenter.saveAlarms(alarmAdapter.getItems());
                return;
            }
        }

        super.onBackPressed();

    }

    protected void onAddAlarm(){

    }

    protected void onAlarmsChanged(){

    }


    @OnClick({R.id.city2_add_tv, R.id.city2_alarm_add_tv, R.id.ibtn_left, R.id.btn_right, R.id.ibtn_right})
    protected void onClickView(View view) {
        int i = view.getId();
        if (i == cn.pritenix.life.R.id.ibtn_left) {
            onBackPressed();
        } else if (i == cn.pritenix.life.R.id.ibtn_right || i == cn.pritenix.life.R.id.btn_right || i == R.id.city2_add_tv || i == R.id.city2_alarm_add_tv) {
            // A new alarm is numbered one past the visible count and starts enabled with the
            // current date.
            openEditor(WatchAlarmEditActivity.class, new C06AlarmItem(getAlarmCount() + 1, true, new Date(), 0));
        }
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attrs) {
        // Each inflated view is passed to SydalioHelper.initView before the default inflation
        // creates it.
        SydalioHelper.initView(s, context, attrs);
        return super.onCreateView(s, context, attrs);
    }
}
