/*
 * Debug screen that ties each developer switch to a check box or button: it reads the current
 * value into the widget at setup and writes it back when the user changes it. Some switches live
 * only in static FeatureFlags fields, some are stored through SwitchPrefs, and the
 * clear-watch-data box writes both. onCreate first binds the annotated fields and click handlers,
 * then runs the init methods, which look up their own widgets. Other buttons open screens with
 * sample data, send notify types to the connected watch, start log-writing threads that run until
 * onDestroy sets exit, or download a test APK on a worker thread and pass it to the system
 * installer on the main thread.
 */
package cn.pritenix.uices.main.test.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.logging.AppLogger;

import device.core.BluetoothState;
import device.core.DeviceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.NoerdenApp;
import cn.pritenix.FeatureFlags;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.FileDownloader;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.utils.WifiUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.smartsdk.SmartNotifyService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.bpm.add.ScanQRActivity;
import cn.pritenix.uices.main.device.bpm.config.BpmConfigActivity;
import cn.pritenix.uices.main.device.bpm.users.EditBpmtUserActivity;
import cn.pritenix.uices.main.device.bpm.users.EditUserBundle;
import cn.pritenix.uices.main.home.bpm.list.BpmListActivity;
import cn.pritenix.uices.main.home.bpm.list.BpmUserBundle;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportType;
import cn.pritenix.uices.main.home.sporthiit.tracesport.main.TraceSportActivity;
import cn.pritenix.uices.main.home.sporthiit.tracesport.show.TraceSportCreatedActivity;

import app.config.ActionNames;
import app.prefs2.DevicePrefs;
import app.prefs2.SwitchPrefs;
import app.util.StoragePaths;
import app.callback3.SimpleCallback;
import app.sync2.ContentRequest;
import org.greenrobot.eventbus.EventBus;
import ble.callback.StepCountListener;
import device.AbstractWatchDevice;
import device.Callback2;
import app.ble.timesync.McuInfo;
import org.apache.commons.io.FileUtils;

import com.smart.dataComponent.DataStyle;
import com.smart.notifycomponent.NotifyType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugSettingsActivity extends BaseDialogPlusActivity {
    private static final String TAG_CLASS = DebugSettingsActivity.class.getSimpleName();
    /**
     * Log tag for this screen's messages; TAG_CLASS is put in front of the message text so the
     * lines can be traced back to this class.
     */
    private static final String TAG = "TAG_C06";

    /**
     * Set in initRes during onCreate. The LogRunnable threads read its filters from the
     * background, so they depend on initRes having run first.
     */
    private AppLogger mLogHelper;

    /**
     * Filled by ButterKnife.bind in onCreate. initTestCrash and initOtaSource dereference these
     * fields, so they would fail with a null pointer if they ran before the bind call.
     */
    @BindView(R.id.btn_test_upload_log)
    Button mBtnUploadLog;
    @BindView(R.id.btnDownload)
    Button mBtnDownload;

    @BindView(R.id.btnTestCrash)
    Button mBtnTestCrash;


    /**
     * Starts this screen from any activity with a plain explicit intent and no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DebugSettingsActivity.class));
    }

    private CheckBox mChkClearWatchSetting;
    private CheckBox mChkDontRead5MinData;
    private CheckBox mChkFullDeleteDevice;
    private CheckBox mChkEnableFitness;
    private CheckBox mChkEnableSensor;
    private CheckBox mChkCameraCompat;

    /**
     * Created in initRes. Its success path writes the formatted watch MCU time into the
     * btn_get_mcu_time button.
     */
    private Callback2<McuInfo> mImplMcu;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the helper before the activity uses it. onCreateView below
        // passes every inflated view through the same helper.
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTestCrash and initOtaSource, because both use fields that only this
        // call fills.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // mCanEventFinish is cleared before the Finish event goes out on EventBus. Leaving by
        // back opens MainActivity explicitly rather than relying on what is left in the back
        // stack.
        mCanEventFinish = false;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Finish));
        initRes();
        initSwitchLanguage();
        initClearWatchDataSettings();
        initRead5MinData();
        initFullDelete();
        initEnableFitness();
        initEnableSensor();
        initCheckLeak();
        initMate2();
        initOtaSource();
        initAddBpm();
        initCheckCamera();
        initTestCrash();
    }

    private void initTestCrash() {
        mBtnTestCrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thrown on the main thread and never caught, so one click ends the process.
                throw new RuntimeException("Firebase Crashlytics Test Crash");
            }
        });
    }

    private void initCheckCamera() {
        CheckBox chkCameraCompat = findViewById(R.id.chk_camera_compat);
        // Nothing is written to SwitchPrefs here; the change exists only in the static
        // FeatureFlags field.
        chkCameraCompat.setChecked(FeatureFlags.cameraCompat);
        // Registered after setChecked, so showing the initial value does not call back into the
        // flag.
        chkCameraCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FeatureFlags.cameraCompat = isChecked;
            }
        });
    }

    private void initAddBpm() {
        boolean addBpm = FeatureFlags.addBpm;
        CheckBox chkAddBpm = findViewById(R.id.chkAddBpm);
        chkAddBpm.setChecked(addBpm);
        // A click has already toggled the box when this listener runs, so isChecked returns the
        // new state.
        chkAddBpm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeatureFlags.addBpm = chkAddBpm.isChecked();
            }
        });
    }

    private void initOtaSource() {
        Button button = findViewById(R.id.btnToggleOtaSource);
        // The label shows the live flag value; the click handler resets it after each toggle so
        // the two stay in step.
        button.setText("点击切换OTA升级文件来源 isFromRaw:" + FeatureFlags.otaFromRaw);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeatureFlags.otaFromRaw = !FeatureFlags.otaFromRaw;
                button.setText("点击切换OTA升级文件来源 isFromRaw:" + FeatureFlags.otaFromRaw);
            }
        });

        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new thread is started on every click. testDownload disables the button as its
                // first step, but that happens through post, so the button is only re-enabled by
                // onError or onSuccess.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        testDownload();
                    }
                }).start();
            }
        });
    }

    private void testLiftGetStep() {
        String methodTag = "TEST_STEP";
        ToastUtils.logWarn(methodTag, "testLiftGetStep()");
        // Both Bluetooth being on and a connected watch are required; otherwise the method only
        // logs, shows a toast and returns.
        if (!BluetoothState.isBluetoothEnabled(NoerdenApp.getContext()) || !DeviceManager.getInstance().isDeviceConnected()) {
            ToastUtils.logWarn(methodTag, "没有连接手表");
            ToastUtils.showShortToast(this, "没有连接手表");
            return;
        }

        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            ContentRequest reqMode = createDefaultReqMode();
            // Sets a request built with DataStyle.NONE on the device before the step listener is
            // added.
            device.setCallback(reqMode);

            StepCountListener l = new StepCountListener() {

                @Override
                public void sumStep(int sum) {
                    ToastUtils.logWarnFormat(methodTag, "sumStep=%d", sum);
                }

                public void clearSumStepResult(boolean lastDayNeedFix) {
                    ToastUtils.logWarnFormat(methodTag, "clearSumStepResult=%b", lastDayNeedFix);
                }
            };
            device.addStepListener(l);
        }

    }


    /**
     * Written on the main thread in onDestroy and read in each LogRunnable loop. volatile makes
     * the new value visible to those threads.
     */
    private volatile boolean exit = false;

    private void testDownload() {
        // testDownload runs on a worker thread, so changes to the view are posted to the main
        // thread.
        mBtnDownload.post(new Runnable() {
            @Override
            public void run() {
                mBtnDownload.setEnabled(false);
            }
        });

        String savePath = StoragePaths.getDownloadDir();
        String apkName = "test.apk";
        // Fixed name in the download directory. testInstallApk and copyInstallApk build the same
        // path, so the three places must use the same name.
        File desFile = new File(savePath, apkName);

        FileDownloader fileDownloader = new FileDownloader();
        // onError and onSuccess both post back to the button, so the view work runs on the main
        // thread whichever thread the downloader calls from.
        fileDownloader.setListener(new FileDownloader.DownloadListener() {
            private final String TAG = "testDownload";
            @Override
            public void onStart() {
                ToastUtils.logVerbose(TAG, "onStart");
            }

            @Override
            public void onProcess(int progress) {
                ToastUtils.logVerbose(TAG, "onProcess progress=" + progress);
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.logVerbose(TAG, "onError errMsg=" + errMsg);
                mBtnDownload.post(new Runnable() {
                    @Override
                    public void run() {
                        mBtnDownload.setEnabled(true);
                    }
                });
            }

            @Override
            public void onSuccess(File desFile) {
                ToastUtils.logVerbose(TAG, "onSuccess");
                mBtnDownload.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the install first and then re-enables the button. If permission is
                        // missing, the install step only opens the settings page.
                        testInstallApk();
                        mBtnDownload.setEnabled(true);
                    }
                });
            }
        });
        String netUrl = "https://downloads.example/apk/test_release.apk";
        fileDownloader.download(netUrl, desFile);
    }

    private void testInstallApk() {
        /**
         * 判断是否是AndroidO
         * apk安装, 解决Android 8.0的安装异常
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !getPackageManager().canRequestPackageInstalls()) {
            // 注意这个是8.0新API
            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }

        // Expects the file that testDownload or copyInstallApk has written at this path.
        File apkFile = new File(StoragePaths.getDownloadDir(), "test.apk");

        Intent install = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getPackageName() + ".fileprovider";//  设置清单文件中provider 的authorities
            ToastUtils.logDebug(TAG, "authority=" + authority);
            Uri uri = FileProvider.getUriForFile(this, authority, apkFile);//调用FileProvider获取uri
            install = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the installer open the content URI; FLAG_ACTIVITY_NEW_TASK
            // matches the flag used by the pre-7.0 branch.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        startActivity(install);
    }

    /**
     * Copies the bundled asset to the install path only when no file is there yet, so an APK that
     * is already in place is never overwritten.
     */
    private void copyInstallApk() {
        try {
            InputStream is = mContext.getResources().getAssets().open("test.apk");
            File desApk = new File(StoragePaths.getDownloadDir(), "test.apk");
            if (!desApk.exists()) {
                FileUtils.copyInputStreamToFile(is, desApk);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private ContentRequest createDefaultReqMode() {
        return new ContentRequest(DataStyle.NONE);
    }

    private void initEnableSensor() {
        // The starting state comes from isAlwaysEnabled, and each click stores through
        // setSensorEnabled.
        boolean sensor = SwitchPrefs.isAlwaysEnabled();
        mChkEnableSensor = findViewById(R.id.chkEnableSensor);
        mChkEnableSensor.setChecked(sensor);
        mChkEnableSensor.setOnClickListener(v -> {
            SwitchPrefs.setSensorEnabled(mChkEnableSensor.isChecked());
        });
    }

    private void initEnableFitness() {
        boolean fitnessEnabled = SwitchPrefs.isFitnessEnabled();
        mChkEnableFitness = findViewById(R.id.chkEnableFitness);
        mChkEnableFitness.setChecked(fitnessEnabled);
        mChkEnableFitness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enabled = mChkEnableFitness.isChecked();
                SwitchPrefs.setFitnessEnabled(enabled);
            }
        });
    }

    private void initFullDelete() {
        // Prefs-backed switch: the box shows the stored value, and each click saves the new
        // checked state at once.
        boolean fullChecked = SwitchPrefs.isFullDeleteDevice();
        mChkFullDeleteDevice = findViewById(R.id.chkFullDeleteDevice);
        mChkFullDeleteDevice.setChecked(fullChecked);
        mChkFullDeleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchPrefs.setFullDeleteDevice(mChkFullDeleteDevice.isChecked());
            }
        });
    }

    private void initRead5MinData() {
        // The Context-taking prefs calls are used here both to read the starting value and to save
        // each change.
        boolean dontRead = SwitchPrefs.isDontReadWatch5MinData(this);
        mChkDontRead5MinData = findViewById(R.id.chk_dont_read_watch_data);
        mChkDontRead5MinData.setChecked(dontRead);
        mChkDontRead5MinData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean dontRead = mChkDontRead5MinData.isChecked();
                SwitchPrefs.setDontReadWatch5MinData(DebugSettingsActivity.this, dontRead);
            }
        });
    }

    private void initClearWatchDataSettings() {
        boolean clearChecked = SwitchPrefs.isClearWatchData(this);
        mChkClearWatchSetting = findViewById(R.id.chk_del_watch_data);
        mChkClearWatchSetting.setChecked(clearChecked);
        mChkClearWatchSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean clear = mChkClearWatchSetting.isChecked();
                // Sets both the in-memory flag and the stored pref, so code that reads either one
                // sees the change at once. The box's starting state is taken from the pref only.
                FeatureFlags.clearWatchData = clear;
                SwitchPrefs.setClearWatchData(DebugSettingsActivity.this, clear);
            }
        });
    }

    private void initCheckLeak() {
        CheckBox chkLeakChecked = findViewById(R.id.chk_disable_leak_check);
        chkLeakChecked.setChecked(SwitchPrefs.isLeakChecked(this));
        // Saved on every checked change, including changes that do not come from a click.
        chkLeakChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwitchPrefs.setLeakChecked(DebugSettingsActivity.this, isChecked);
            }
        });
    }

    private void initRes() {
        mLogHelper = AppLogger.getInstance();
        // Runs before any LogRunnable can start, so checkFilter always works on filters that have
        // been set up.
        mLogHelper.initFilters();
        mImplMcu = new ReqMcuCallBack();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A log thread finishes its current 3-second sleep, checks exit and stops, so it may write
        // one more round after the activity is gone.
        exit = true;
    }

    /**
     * Shared by every LogRunnable thread. ++ on a volatile field is not atomic, so each increment
     * is done under the activity's monitor to keep the numbers unique.
     */
    private volatile int indexQQ = 0;
    private volatile int indexIncoming = 0;


    // Writes a test log line every three seconds while the matching filters are on, until the activity is destroyed
    private class LogRunnable implements Runnable {

        @Override
        public void run() {
            while (!exit) {

                // When a filter is off, its line is skipped but the loop keeps sleeping and
                // checking until exit is set.
                if (mLogHelper.checkFilter("MSG_FILTER_QQ")) {
                    int qq;
                    synchronized (DebugSettingsActivity.this) {
                        qq = indexQQ++;
                    }
                    mLogHelper.writeLog("TAG_TEST", "10", "MSG_QQ", "indexQQ=" + (qq) + "-" + Thread.currentThread().getId());
                }

                if (mLogHelper.checkFilter("INCOMING_NOTIFY")) {
                    int incoming;
                    synchronized (DebugSettingsActivity.this) {
                        incoming = indexIncoming++;
                    }
                    mLogHelper.writeLog("TAG_TEST", "10", "INCOMING", "incoming=" + (incoming) + "-" + Thread.currentThread().getId());
                }


                try {
                    // An interrupt is only printed and the loop carries on, so the exit flag is
                    // the only way to stop the thread.
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @OnClick(R.id.btn_test_add_log)
    void onBtnAddLog(View view) {
        ToastUtils.logVerbose(TAG, TAG_CLASS + "#onBtnAddLog()");
        // Each click adds another thread that never ends on its own. With two threads running, the
        // counters rise by two each round, and the thread id in the log line tells them apart.
        new Thread(new LogRunnable()).start();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_switch_language;
    }

    /**
     * This id comes from a different R class than the rest of the screen's ids.
     */
    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onBtnNavBack(View view) {
        onBackPressed();
    }

    /**
     * Does not call super. Both the system back key and the nav button start MainActivity and then
     * finish this screen.
     */
    @Override
    public void onBackPressed() {
        MainActivity.startActivity(this);
        finish();
    }

    @OnClick(R.id.btn_test_QQ)
    void btn_test_QQ(View view) {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            // Does nothing when no device is present; the callback's result is not used here.
            device.setNotifyType(NotifyType.QQ, new SimpleCallback<>());
        }
    }

    @OnClick(R.id.btn_test_line)
    void btn_test_line(View view) {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.setNotifyType(NotifyType.LINE, new SimpleCallback<>());
        }
    }


    /**
     * Shows the watch's MCU time on its button. The value is treated as epoch milliseconds, so 0
     * would appear as the start of 1970 in the phone's time zone. When fail is called, the button
     * text stays as it is.
     */
    private class ReqMcuCallBack implements Callback2<McuInfo> {
        @Override
        public void successfully(McuInfo mcuInfo) {
            long time = mcuInfo.getTime();

            // SimpleDateFormat uses the default locale and time zone; a new instance is made on
            // each call.
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));

            ((Button) DebugSettingsActivity.this.findViewById(R.id.btn_get_mcu_time)).setText("获取手表mcu时间: " + timeStr);
            ToastUtils.logVerboseFormat(TAG, TAG_CLASS + "#mcuTime=%d, date=%s", time, new Date(time));

        }

        @Override
        public void fail() {

        }

    }

    public void onBtnWifiDebug(View view) {
        // Logs the Wi-Fi info, whether the phone is on Wi-Fi, and the Wi-Fi frequency, all under
        // one tag.
        ToastUtils.logVerboseFormat("TAG_BPM", TAG_CLASS + "wifi:%s", WifiUtils.getWifiInfo(this));
        ToastUtils.logVerboseFormat("TAG_BPM", TAG_CLASS + "wifi:%b", WifiUtils.isOnWifi(this));
        ToastUtils.logVerboseFormat("TAG_BPM", TAG_CLASS + "wifi:%s", WifiUtils.getWifiFrequency(this));

    }

    public void onBtnStartBpmListActy(View view) {
        DeviceBpmEntity bpmDevice = DevicePrefs.getBpmDevice();
        String bpmDeviceId = "";
        if (bpmDevice != null) {
            bpmDeviceId = bpmDevice.getDevice_id();
        }

        String aUserId = "AId";
        String aUserName = "A小明";
        String bUserId = "BId";
        String bUserName = "B小红";

        bpmDeviceId = "20180326110739681573";
        ToastUtils.logVerboseFormat("TAG_BPM", TAG_CLASS + "bpmDeviceId:%s", bpmDeviceId);
        Bundle args = new Bundle();
        // Packs the device id, two sample users and a final "0" value into one serializable bundle
        // under a literal key.
        args.putSerializable("KEY_BPM_USERS", new BpmUserBundle(bpmDeviceId, aUserId, aUserName, bUserId, bUserName, "0"));
        BpmListActivity.start(this, args);
    }

    public void onBtnCfgBpmListActy(View view) {
        BpmConfigActivity.start(this, null);

    }

    public void onBtnStartAddBpmListActy(View view) {
        ScanQRActivity.start(this, null);
    }

    public void onBtnEditUser(View view) {
        DeviceBpmEntity bpmDevice = DevicePrefs.getBpmDevice();
        if (bpmDevice != null) {
            bpmDevice.getDevice_id();
        }
        ToastUtils.logVerboseFormat("TAG_BPM", TAG_CLASS + "bpmDeviceId:%s", "");
        Bundle arguments = EditBpmtUserActivity.createArguments(new EditUserBundle("", "b", "小红", "1008611", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1521533521969&di=ada9084dcdcea9da8649002c94952c9d&imgtype=0&src=http%3A%2F%2Fwww.hinews.cn%2Fpic%2F003%2F004%2F930%2F00300493082_86117a9c.jpg"));
        // Opens the edit screen for a result with request code 1, using a sample user.
        EditBpmtUserActivity.startForResult(this, arguments, 1);
    }

    public void onBtnChangeMap(View view) {
        // Flips the static flag; no widget on this screen shows its state.
        FeatureFlags.mapChanged = !FeatureFlags.mapChanged;
    }

    private void initMate2() {
        findViewById(R.id.btnMate2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceSportActivity.startActivity(DebugSettingsActivity.this);
            }
        });

        findViewById(R.id.btnMateResult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceSportCreatedActivity.Companion companion = TraceSportCreatedActivity.Companion;
                // Opens the result screen in show mode for a fixed record id with the cycling
                // sport type.
                companion.startWithShowType(DebugSettingsActivity.this, "1542200051975", SportType.INSTANCE.getCycleType(), companion.getSHOW_TYPE_SHOW());
            }
        });

        findViewById(R.id.btnGoogleFit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notify service is restarted on each resume only while isSettingNotify is true.
        if (isSettingNotify)
            startNotifyService();
    }


    private void startNotifyService() {
        // Explicit intent to SmartNotifyService with the check-listener action, started through
        // the compat helper in AppUtils.
        Intent NotificationService = new Intent();
        NotificationService.setClass(this, SmartNotifyService.class);
        NotificationService.setAction(ActionNames.checkNotificationListenerAction());
        AppUtils.startServiceCompat(this, NotificationService);
    }

    private boolean isSettingNotify = false;

    private void initSwitchLanguage() {
    }

}
