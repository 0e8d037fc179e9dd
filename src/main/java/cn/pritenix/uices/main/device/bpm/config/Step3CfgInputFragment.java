/*
 * Collects the SSID and password to send to the device. The SSID is pre-filled from the current
 * Wi-Fi, and the password comes from BpmConfigStore when its saved flag is on. Once the activity
 * is created, the fragment requests location access, builds the store and a Handler, fills the
 * fields and starts SsidWatcher. SsidWatcher polls every 3000 ms and follows a network change
 * whenever the SSID field is non-empty. Connect gates on permission, saves as the toggle says,
 * checks the network and passes non-empty credentials to the host. Detaching stops the polling and
 * tells the host through onInputDetached.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.utils.ActivityUtils;

import app.util.LocationHelper;
import app.util.NetworkUtils;

import rebus.permissionutils.PermissionEnum;

import permission.PermissionChecker;
import wifi.WifiSsidProvider;

import com.sydalio.android.SydalioHelper;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link Step3CfgInputFragment.Step3InputListener} interface
 * to handle interaction events.
 */
public class Step3CfgInputFragment extends Fragment implements ConfigCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so all instances share it, and each initHelpers call replaces it. loadSavedWifi and
     * stopSsidWatch both need it to be set.
     */
    private static Handler handler;

    private String param1Value;
    private String param2Value;
    @BindView(R.id.edt_wifi_ssid)
    EditText mEdtWifiSsid;
    @BindView(R.id.edit_wifi_pwd)
    EditText mEdtWifiPwd;
    @BindView(R.id.toggle_pwd)
    ToggleButton toggle_pwd;
    private Step3InputListener listener;
    /**
     * Created in initHelpers with this fragment as its ConfigCallback. loadSavedWifi, onBtnConnect
     * and onStop use it.
     */
    private BpmConfigStore credentialStore;
    private Runnable ssidWatchRunnable;

    public Step3CfgInputFragment() {
        // Required empty public constructor
    }

    /**
     * Overwrites the SSID field only when the current network name is non-empty, the field is not
     * blank, and the two differ. For example, a field holding "HomeNet" while connected to
     * "Office" becomes "Office" and shows a toast. A blank field is left alone. The watcher
     * reposts itself every 3000 ms whatever the outcome, and only removeCallbacks stops it.
     */
    private class SsidWatcher implements Runnable {
        @Override
        public void run() {
            String newSsid = WifiSsidProvider.getCurrentSsid(getContext());
            // Trimming is used only for the blank check. The comparison uses the raw text, so a
            // field holding "Office " still differs from "Office" and is overwritten.
            String ssid = mEdtWifiSsid.getText().toString();
            if (newSsid != null
                    && !"".equals(newSsid)
                    && !ssid.trim().equals("")
                    && !newSsid.equals(ssid)) {
                mEdtWifiSsid.setText(newSsid);
                ToastUtils.showShortToast(getContext(), SydalioHelper.getString(Step3CfgInputFragment.this, R.string.bpm_config_wifi_change));
            }
            handler.postDelayed(this, 3000);
        }
    }

    public static Step3CfgInputFragment newInstance(String param1, String param2) {
        Step3CfgInputFragment fragment = new Step3CfgInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Step3InputListener) {
            listener = (Step3InputListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_step3_cfg_input, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result is ignored here; this only starts the permission and location-setting
        // prompts. onBtnConnect checks again.
        checkPermissions();
        // initHelpers must run before loadSavedWifi, which reads credentialStore and posts on
        // handler.
        initHelpers();
        loadSavedWifi();
    }

    /**
     * Used as the gate in onBtnConnect; true only when location permission and location services
     * allow reading the SSID.
     */
    protected boolean checkPermissions() {
        return checkLocationPermission();
    }

    /**
     * Below API 23 this always returns true. Otherwise, when location services are off, it shows a
     * dialog whose confirm opens the GPS settings, and returns false. Cancel has no callback.
     */
    protected boolean checkGpsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean gpsEnabled = LocationHelper.isLocationEnabled(getContext());
            if (!gpsEnabled) {
                // The cast requires the host to be a BaseDialogPlusActivity; any other host throws
                // ClassCastException.
                BaseDialogPlusActivity activity = (BaseDialogPlusActivity) requireActivity();
                activity.showTwoBtnDialog(SydalioHelper.getString(this, R.string.tip),
                        SydalioHelper.getString(this, R.string.common_wifi_location_tip),
                        SydalioHelper.getString(this, R.string.btn_confirm),
                        SydalioHelper.getString(this, R.string.cancel),
                        new Alert.AlertCallback() {
                            @Override
                            public void onConfirm() {
                                ActivityUtils.openGpsSetting(activity);
                            }
                        }, null);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断定位权限
     *
     * @return True - 有定位权限
     */
    protected boolean checkLocationPermission() {
        // Below API 23 it returns true without checks. When the permissions are not granted, it
        // starts a request and returns false at once. A later grant then runs the
        // location-services check, and a denial does nothing. When they are granted, the result is
        // the value of checkGpsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionEnum[] permissions = new PermissionEnum[]{
                    PermissionEnum.ACCESS_COARSE_LOCATION,
                    PermissionEnum.ACCESS_FINE_LOCATION,
            };
            BaseDialogPlusActivity activity = (BaseDialogPlusActivity) requireActivity();
            boolean hasPermission = PermissionChecker.isGranted(activity, permissions);
            if (!hasPermission) {
                activity.requestPermission(permissions, R.string.common_wifi_location_tip, new PermissionDialogFragment.PermissionCallback() {
                    @Override
                    public void onSucceeded(int requestCode, Object tag) {
                        checkGpsEnabled();
                    }

                    @Override
                    public void onFailed(int requestCode, Object tag) {
                    }
                });
                return false;
            }
            return checkGpsEnabled();
        }
        return true;
    }

    private void loadSavedWifi() {
        // The SSID field always takes the current network name, even if the toggle is off.
        mEdtWifiSsid.setText(WifiSsidProvider.getCurrentSsid(getContext()));
        BpmConfigStore store = credentialStore;
        boolean cacheExist = store.isPasswordSaved();
        if (cacheExist) {
            toggle_pwd.setToggleOn(true);
            // The saved password is looked up by the current network name, not by the text in the
            // field.
            mEdtWifiPwd.setText(store.getSavedValue(WifiSsidProvider.getCurrentSsid(getContext())));
        }

        // The first watch runs as soon as possible, and each run reposts itself 3000 ms later.
        ssidWatchRunnable = new SsidWatcher();
        handler.post(ssidWatchRunnable);
    }

    private void initHelpers() {
        credentialStore = new BpmConfigStore(getContext(), this);
        handler = new Handler();
    }

    /**
     * The save flag, and both values when it is on, are written before the network check and
     * before the empty check. They are stored even when nothing is submitted. Submission needs
     * both SSID and password non-empty; otherwise it returns silently.
     */
    @OnClick(R.id.btn_right)
    void onBtnConnect(View v) {
        // With permission or location services missing, it returns before anything is saved.
        if (!checkPermissions()) {
            return;
        }
        mEdtWifiSsid.clearFocus();
        mEdtWifiPwd.clearFocus();
        boolean saveFlag = toggle_pwd.isToggleOn();
        String ssid = mEdtWifiSsid.getText().toString();
        String password = mEdtWifiPwd.getText().toString();
        // The flag is stored on every click that passes the gate, so turning the toggle off
        // records that choice too.
        credentialStore.setPasswordSaved(saveFlag);
        if (saveFlag) {
            credentialStore.saveValue(ssid, password);
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.hint_network_mistake, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password)) {
            // The encrypted copy is written on every valid submission, whatever the toggle says.
            credentialStore.saveEncryptedValue(ssid, password);
            if (listener != null) {
                // The host receives both values non-empty, because of the checks just above.
                listener.onCredentialsSubmitted(ssid, password);
            }
        }
    }

    @OnClick(R.id.btn_left)
    void onBtnCancel(View v) {
        // Delegates to the activity's back handling, which pops this step from the back stack.
        getActivity().onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Polling stops before the host is told. The host's handler reschedules the wait step's
        // timer.
        stopSsidWatch();

        if (listener != null) {
            listener.onInputDetached();
        }
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, and always before onDestroyView and onDetach.
        credentialStore.reset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The watcher reads mEdtWifiSsid, so polling stops with the view. The call in onDetach
        // then finds nothing pending.
        stopSsidWatch();
    }

    private void stopSsidWatch() {
        onStopHook();
        // Removes only this fragment's runnable from the shared handler.
        handler.removeCallbacks(ssidWatchRunnable);
    }

    private void onStopHook() {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface Step3InputListener {
        void onInputDetached();

        void onCredentialsSubmitted(String ssid, String password);
    }
}
