package cn.pritenix.uices.main.device.bpm.config;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.uices.main.MainActivity;

import com.sydalio.android.SydalioHelper;

import app.netconfig.BpmDevice;
import app.netconfig.ConfigListener;
import app.netconfig.SmartLinkConfigurator;

/**
 * Hosts the BPM Wi-Fi setup flow as fragments stacked in one container. It implements each step's
 * listener because the shown step fragments throw in onAttach when the host lacks their interface.
 */
public class BpmConfigActivity extends BaseDialogPlusActivity implements Step1CfgTipFragment.Step1CfgTipListener, Step2CfgWaitFragment.Step2ConfigListener, Step3CfgInputFragment.Step3InputListener, Step4CfgCompletedFragment.ResultListener, NoWifiTipFragment.NoWifiTipListener {
    private static final String TAG_STEP_1_CFG_TIP = "TAG_STEP_1_CFG_TIP";
    private static final String TAG_STEP_2_CFG_WAIT = "TAG_STEP_2_CFG_WAIT";
    private static final String TAG_STEP_3_CFG_INPUT = "TAG_STEP_3_CFG_INPUT";
    private static final String TAG_STEP_4_COMPLETED = "TAG_STEP_4_COMPLETED";
    private static final String TAG_STEP_CFG_CONNECTING = "TAG_STEP_CFG_CONNECTING";

    @BindView(R.id.layout_container)
    FrameLayout mLayoutContainer;
    private SmartLinkConfigurator wifiConfigurator;
    private String ssid, password;
    private WifiStateReceiver wifiStateReceiver;
    private boolean pendingFlag = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bpm_config;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    /**
     * A null bundle is replaced by an empty one, so the "bundle" extra is always present.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, BpmConfigActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initWifiConfigurator();
        showInitialStep(savedInstanceState);
        registerWifiReceiver();
    }

    /**
     * Each configure/start run times out after 40000 ms (40 s). The success page appears 4200 ms
     * (4.2 s) after the device reports, posted on the container view. Failure shows the result
     * page at once.
     */
    private void initWifiConfigurator() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiConfigurator = new SmartLinkConfigurator(getApplicationContext());
        wifiConfigurator.setTimeout(40000L);
        wifiConfigurator.setListener(new ConfigListener() {
            @Override
            public void onConfigStart() {
                showConnectingStep();
            }

            @Override
            public void onConfigEnd(@NonNull BpmDevice bpmDevice) {
                mLayoutContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSuccessStep();
                    }
                }, 4200);
            }

            @Override
            public void onConfigFailed() {
                showFailureStep();
            }

            @Override
            public void onConfiging(String s) {

            }
        });
    }

    /**
     * On first creation step 1 is added without a back stack entry, so it stays as the base page.
     * On recreation the fragment manager may already hold step 1 under its tag. It is reused and
     * replaced rather than added, so the container does not get a second copy.
     */
    private void showInitialStep(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            addFragment(Step1CfgTipFragment.newInstance("", ""), TAG_STEP_1_CFG_TIP, false);
        } else {
            Fragment fg = findFragmentByTag(TAG_STEP_1_CFG_TIP);
            if (fg == null) {
                fg = Step1CfgTipFragment.newInstance("", "");
            }
            replaceFragment(fg, TAG_STEP_1_CFG_TIP, false);
        }
    }

    /**
     * The null check keeps this to one registration. It is paired with unregisterWifiReceiver in
     * onDestroy.
     */
    private void registerWifiReceiver() {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new WifiStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(wifiStateReceiver, filter);
        }
    }

    private void unregisterWifiReceiver() {
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }
    }

    /**
     * Back arrow behaviour. From the result page it closes the activity. From the connecting page
     * it stops the running setup and pops every entry above the step 3 entry; flag 0 keeps that
     * entry, so credential input shows again. Anywhere else it uses normal back handling.
     */
    @OnClick(R.id.ibtn_left)
    void onNavBack(View v) {
        Fragment fg = getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (fg instanceof Step4CfgCompletedFragment) {
            finish();
        } else if (fg instanceof StepConnectingFragment) {
            wifiConfigurator.stop();
            getSupportFragmentManager().popBackStack(TAG_STEP_3_CFG_INPUT, 0);
        } else {
            onBackPressed();
        }
    }

    /**
     * Leaving the connecting page with the system back key stops the running setup as well.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof StepConnectingFragment) {
            wifiConfigurator.stop();
        }
        super.onBackPressed();
    }

    /**
     * Credentials are kept in fields so onConfigRetry can rerun configure/start with the same
     * pair.
     */
    @Override
    public void onCredentialsSubmitted(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        wifiConfigurator.configure(ssid, password);
        wifiConfigurator.start();
    }

    @Override
    public void onConfigRetry() {
        wifiConfigurator.configure(ssid, password);
        wifiConfigurator.start();
    }

    @Override
    public void onConfigSuccess2() {
        MainActivity.startActivity(this);
    }

    /**
     * Success and failure share one fragment class and tag and differ only in the first argument.
     */
    private void showSuccessStep() {
        addFragment(Step4CfgCompletedFragment.newInstance("", ""), TAG_STEP_4_COMPLETED, true);
    }

    private void showFailureStep() {
        addFragment(Step4CfgCompletedFragment.newInstance("fail", ""), TAG_STEP_4_COMPLETED, true);
    }

    /**
     * Steps are added on top, not replaced. Each back stack entry is named after its tag, which
     * popBackStack(TAG_STEP_3_CFG_INPUT, 0) relies on.
     */
    private void showConnectingStep() {
        addFragment(StepConnectingFragment.newInstance("", ""), TAG_STEP_CFG_CONNECTING, true);
    }

    @Override
    public void showWaitStep() {
        addFragment(Step2CfgWaitFragment.newInstance("", ""), TAG_STEP_2_CFG_WAIT, true);
    }

    @Override
    public void onWaitFinished() {
        addFragment(Step3CfgInputFragment.newInstance("", ""), TAG_STEP_3_CFG_INPUT, true);
    }

    /**
     * When step 3 leaves, step 2's 3100 ms timer is restarted. When it fires, onWaitFinished adds
     * step 3 again.
     */
    @Override
    public void onInputDetached() {
        Step2CfgWaitFragment fragment = (Step2CfgWaitFragment) findFragmentByTag(TAG_STEP_2_CFG_WAIT);
        if (fragment != null) {
            fragment.scheduleWaitCallback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
    }

    /**
     * commitAllowingStateLoss lets steps change from asynchronous callbacks even after state is
     * saved. Such a transaction is lost if the activity is later restored.
     */
    private void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    private void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // -1 is the fallback when the extra is absent and matches none of the listed cases.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLED:
                    case WifiManager.WIFI_STATE_UNKNOWN:
                    case WifiManager.WIFI_STATE_ENABLED:
                        break;
                }
            }
        }
    }
}
