/*
 * Shows the device's alarm slots in a list and keeps them in step with an AlarmListPresenter,
 * whose AlarmListView callbacks fill the adapter or show toasts. Toggling a row hands it to the
 * presenter at once. Tapping a row opens C06AlarmEditActivity with request code 1 and a BundleItem
 * copy. The edited BundleItem that comes back is converted to a C06AlarmItem and passed to
 * adapter.updateItem.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogActivity;
import cn.pritenix.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;

public class C06AlarmActivity extends BaseDialogActivity implements AlarmListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AlarmListPresenter presenter;
    private C06AlarmAdapter adapter;

    @Override
    public void onAllAlarmsLoaded() {

    }

    /**
     * A successful status closes the screen after the toast. A failure only shows the message.
     */
    @Override
    public void showStatus(boolean ok, String content) {
        ToastUtils.showShortToast(this, content);
        if (ok) {
            onBackPressed();
        }
    }

    /**
     * Nothing is shown on success. On failure the toast always appears, and the screen closes only
     * when showError is set.
     */
    @Override
    public void showSaveResult(boolean isOk, String content, boolean showError) {
        if (!isOk) {
            ToastUtils.showShortToast(this, content);
            if (showError) {
                onBackPressed();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * The adapter is touched through runOnUiThread, so this may be called from any thread. The log
     * line runs on the caller's thread first.
     */
    @Override
    public void showAlarms(final List<C06AlarmItem> alarms) {
        Log.w("ABleConnectPresenter", "onGetAlarm" + alarms.size());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addItems(alarms);
            }
        });
    }

    /**
     * Answers from the adapter, so it only works after setupRecyclerView has run in onCreate.
     */
    @Override
    public int getAlarmSlotCount() {
        return adapter.getItemCount();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_c06_alarm;
    }

    /**
     * Order matters. Views must be bound before setupRecyclerView uses mRecyclerView, and the
     * presenter and adapter must both exist before startSync, whose callbacks write into the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRes();
        setupRecyclerView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onItemClicked passes to C06AlarmEditActivity.startForResult.
        if (requestCode == 1) {
            handleEditResult(resultCode, data);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stopLoading();
    }

    @OnClick(R.id.ibtn_left)
    public void onNavBack(View v) {
        onBackPressed();
    }

    private void initRes() {
        presenter = new AlarmListPresenter(this, this);
    }

    private void initData() {
        presenter.startSync();
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new C06AlarmAdapter(this.getApplicationContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // A toggle goes to presenter.saveAlarm immediately with the item as the adapter holds it.
        // A click goes through the edit screen instead, and its result comes back in
        // onActivityResult.
        adapter.setOnItemActionListener(new C06AlarmAdapter.OnItemActionListener() {
            @Override
            public void onItemToggled(C06AlarmItem item, int position) {
                ToastUtils.logWarnFormat("TAG_C06", "onOpen#item=%s, pos=%s", item, position);
                presenter.saveAlarm(item);
            }

            @Override
            public void onItemClicked(C06AlarmItem item, int position) {
                ToastUtils.logWarnFormat("TAG_C06", "onItemClick#item=%s, pos=%s", item, position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_ALARM_DATA", C06AlarmHelper.toBundleItem(item));
                C06AlarmEditActivity.startForResult(C06AlarmActivity.this, bundle, 1);
            }

        });
    }

    private void handleEditResult(int resultCode, Intent data) {
        // A cancelled edit or a result without data leaves the list unchanged. The extras keys
        // match those C06AlarmEditActivity.showSaveResult writes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle it = data.getBundleExtra("bundle");
            BundleItem editedItem = (BundleItem) it.get("KEY_ALARM_DATA");
            C06AlarmItem alarm = convertToAlarmItem(editedItem);
            adapter.updateItem(alarm);
        }
    }

    /**
     * Takes today's date with the edited 12-hour time and seconds set to zero. Calendar.HOUR runs
     * 0 to 11, so an hour12 of 0 means 12: isAm false, hour12 0 and min 30 give 12:30 PM. The
     * second constructor argument is always true here.
     */
    private C06AlarmItem convertToAlarmItem(BundleItem editedItem) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.AM_PM, editedItem.isAm ? Calendar.AM : Calendar.PM);
        calendar.set(Calendar.HOUR, editedItem.hour12);
        calendar.set(Calendar.MINUTE, editedItem.min);
        calendar.set(Calendar.SECOND, 0);

        return new C06AlarmItem(editedItem.alarmNum, true, calendar.getTime(), editedItem.weekRepeat);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, C06AlarmActivity.class);
        activity.startActivity(intent);
    }

}
