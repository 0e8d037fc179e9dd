/*
 * Shows the app-notification toggles in two stages and saves the changes through the presenter
 * when the user leaves. The first stage lists the items NotifyAppCatalog marks special plus an
 * "others" row, and the second lists the rest. onCreate binds views, builds the adapter and
 * creates the presenter with this activity as its NotifyAppView, so loaded items and save outcomes
 * come back through onItemsLoaded and onSaveResult. The adapter callbacks and onBackPressed share
 * currentMode, hasChanged, saving and firstCheckTime to decide whether a back press switches
 * stage, leaves at once, starts a save or waits on one.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ActionNames;
import notification.NotificationPermissionUtils;
import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.smartsdk.SmartNotifyService;

import com.sydalio.android.SydalioHelper;

import device.core.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class NotifyAppActivity extends BaseDialogPlusActivity implements NotifyAppView {


    @BindView(R.id.custom_title)
    CustomTitleView customTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initData during onCreate, so onStop and onDestroy rely on onCreate having run
     * first.
     */
    NotifyAppPresenter presenter;
    NotifyAppAdapter adapter;
    /**
     * Only ever set to true, by any toggle in either stage; while it is true, leaving the first
     * stage with a connected device goes through a save.
     */
    private boolean hasChanged = false;
    // 1: items shown first, 2: the remaining items
    private int currentMode = 1;
    /**
     * Stays -1 until the first back press that needs a save records its time in isWaitTimeout.
     */
    private long firstCheckTime = -1;
    /**
     * True from the moment a save is requested until a failed save resets it, so back presses in
     * between only show a wait toast.
     */
    private boolean saving = false;

    /**
     * On a successful save the result intent returns RESULT_OK with the whole item list under the
     * "data" extra.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, NotifyAppActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notify_app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        bindTitleLongClick();
        initRecyclerView();
        initData();

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left})
    void onNavBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so coming back from the listener settings
        // opened by the prompt or the title long press starts the service once the permission is
        // on.
        startServiceIfGranted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Exceptions from pause are printed and swallowed so they cannot break the stop
        // transition.
        try {
            presenter.pause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prompts only while the listener permission is off; confirming opens the system listener
     * settings, and cancel has no callback.
     */
    private void checkPermissionPrompt() {
        if (!NotificationPermissionUtils.isNotificationListenerEnabled(this)) {
            String title = SydalioHelper.getString(this, R.string.tip);
            String msg = SydalioHelper.getString(this, R.string.setting_notification_permission);
            String confirm = SydalioHelper.getString(this, R.string.txt_setting);
            String cancel = SydalioHelper.getString(this, R.string.cancel);
            showTwoBtnDialog(title, msg, confirm, cancel, new Alert.AlertCallback() {
                @Override
                public void onConfirm() {
                    NotificationPermissionUtils.openNotificationListenerSettings(NotifyAppActivity.this);
                }
            }, null);
        }
    }

    private void startServiceIfGranted() {
        if (NotificationPermissionUtils.isNotificationListenerEnabled(this)) {
            startNotifyService();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new NotifyAppAdapter(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener(new NotifyAppAdapter.OnItemActionListener() {

            @Override
            public void onOtherClicked() {
                // Entering the second stage makes the next back press return to the first instead
                // of leaving.
                currentMode = 2;
                adapter.showOffItems();
                FirebaseUtils.getInstance().logPage(NotifyAppActivity.this, "NotifyAppActivityPAGETWO");
            }

            @Override
            public void onItemLongClick(final View view, NotifyAppItem item, int position) {
                // A long press toggles the item through the presenter, toasts its label and
                // flashes the row gray for 400 ms before setting it back to white.
                presenter.toggleItem(item);
                ToastUtils.showShortToast(NotifyAppActivity.this, item.getLabel());
                view.setBackgroundColor(Color.GRAY);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.WHITE);
                    }
                }, 400);
            }

            @Override
            public void onItemToggled(NotifyAppItem item, boolean isChecked, int position) {
                ToastUtils.logVerboseFormat("TAG_C06", "item=%s, isChecked=%b", item, isChecked);
                // The adapter has already written the new state into the item, so only the change
                // flag for onBackPressed is set here.
                hasChanged = true;
            }
        });
    }

    private void initData() {
        currentMode = 1;
        presenter = new NotifyAppPresenterImpl(this, this);
        presenter.loadItems();
    }

    private void startNotifyService() {
        Intent intent = new Intent();
        intent.setClass(this, SmartNotifyService.class);
        intent.setAction(ActionNames.checkNotificationListenerAction());
        AppUtils.startServiceCompat(this, intent);
    }

    @Override
    public void onItemsLoaded(List<NotifyAppItem> items) {
        // setItems also snapshots the list for onSaveResult to restore, and the first stage is
        // drawn before any permission prompt.
        adapter.setItems(items);
        adapter.showOnItems();
        checkPermissionPrompt();
    }

    @Override
    public void onDataEmpty() {
    }


    @Override
    public void onSaveResult(boolean saved, String msg, boolean finishActivity) {
        if (saved) {
            Intent data = new Intent();
            // The list is copied into an ArrayList so it can be put into the intent as a
            // Serializable extra.
            ArrayList<NotifyAppItem> items = new ArrayList<>();
            for (NotifyAppItem item : adapter.getItems()) {
                items.add(item);
            }
            data.putExtra("data", items);
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtils.showShortToast(this, msg);
            // Clearing saving lets the next back press retry, because hasChanged stays true; the
            // adapter is rolled back to its last snapshot and the current stage is redrawn from
            // it.
            saving = false;
            adapter.restoreItems();
            if (currentMode == 1) {
                adapter.showOnItems();
            } else if (currentMode == 2) {
                adapter.showOffItems();
            }
            if (finishActivity) {
                finish();
            }
        }
    }

    @Override
    public void onError(boolean finishActivity, String errMsg) {
        ToastUtils.showShortToast(this, errMsg);
        if (finishActivity) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // From the second stage, back only returns to the first stage.
        if (currentMode != 1) {
            currentMode = 1;
            adapter.showOnItems();
            FirebaseUtils.getInstance().logPage(this, "KtNotifyAppActivity");
            return;
        }
        // With no connected device the activity leaves without saving.
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.txt_connect_disconnect));
            super.onBackPressed();
            return;
        }
        // Example: a press at t=0 records the time and starts a save, a press at t=2000 ms only
        // shows the wait toast, and a press at t=6500 ms leaves whatever the save's outcome.
        if (hasChanged) {
            if (isWaitTimeout()) {
                super.onBackPressed();
            } else {
                if (saving) {
                    ToastUtils.showLongToast(this, SydalioHelper.getString(this, R.string.saving_wait));
                } else {
                    saving = true;
                    savePendingItems();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns false on the first call, which records the time, and after that true once 6000 ms
     * have passed since that call; nothing in this class resets the recorded time.
     */
    private boolean isWaitTimeout() {
        if (firstCheckTime == -1) {
            firstCheckTime = System.currentTimeMillis();
            return false;
        } else {
            if (System.currentTimeMillis() - firstCheckTime >= 6000) {
                return true;
            }
        }
        return false;
    }

    private void savePendingItems() {
        // With an empty list no save is requested, so saving stays true and later presses show the
        // wait toast until the 6 s timeout lets the activity leave.
        if (adapter.getItems().size() > 0) {
            presenter.saveItems(adapter.getItems());
        }
    }

    private void bindTitleLongClick() {
        // Long-pressing the title opens the listener settings whether or not the permission is
        // granted, and the event is consumed.
        customTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NotificationPermissionUtils.openNotificationListenerSettings(NotifyAppActivity.this);
                return true;
            }
        });
    }
}
