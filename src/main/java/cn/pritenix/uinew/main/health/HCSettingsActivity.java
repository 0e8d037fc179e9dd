/*
 * Drives the Health Connect settings screen, which shows exactly one of three panels: install,
 * activate or activated. The choice depends on whether Health Connect is available and whether
 * activation is recorded in FitnessPrefs. onCreate reads an optional UserInfoModel from the
 * intent, fetches the shared HealthConnectHelper and wires the buttons. onResume then calls
 * updateSyncStatus, so the panels refresh whenever the user returns from the permission screen,
 * the Play Store or system settings. The permission launcher is registered in an instance
 * initializer because registerForActivityResult must run before the activity is started.
 * Connection errors raise at most one alert per activity instance, and onDestroy removes that
 * error listener.
 */
package cn.pritenix.uinew.main.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.health.connect.client.HealthConnectClient;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ActivityHealthSettingBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.LinkTextHelper;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.FitnessPrefs;
import app.ui.dialog2.DialogUtils;

import java.util.Set;
import java.util.UnknownFormatConversionException;

public class HCSettingsActivity extends BaseVBActivity<ActivityHealthSettingBinding> {

    /**
     * Set on the first connection error so later errors don't open more alerts; nothing resets it
     * while this activity lives.
     */
    private boolean connectErrorShown;
    /**
     * Filled only when the activity was started by startWithUserInfo; when it is null, the main
     * account id is used for the activation lookup.
     */
    private UserInfoModel userInfo;

    /**
     * Shared HealthConnectHelper instance, assigned in initRes; setupViews, updateSyncStatus and
     * onDestroy all depend on it being set first.
     */
    private HealthConnectHelper healthConnectHelper;

    /**
     * The connection-failed alert currently on screen, kept so that a new alert replaces it
     * instead of stacking on top.
     */
    @Nullable
    private Alert alertDialog;

    private ActivityResultLauncher<Set<String>> permissionLauncher;

    {
        // The registration sits in an instance initializer so it is done before the activity
        // reaches STARTED, which registerForActivityResult requires. The static callback only
        // writes the activation preference.
        permissionLauncher = registerForActivityResult(HealthConnectHelper.getInstance().getPermissionContract(), HCSettingsActivity::onPermissionsResult);
    }

    private void setupViews() {

        healthConnectHelper.setPermissionListener(new HealthConnectManager.ErrorListener() {
            @Override
            public void onError(@NonNull Exception error) {
                // The error may arrive off the main thread, so the alert is posted back to the UI
                // thread.
                if (connectErrorShown) return;
                connectErrorShown = true;
                runOnUiThread(() -> showConnectFailedAlert());
            }
        });

        String mExportTitle = "";
        // If a localized format string holds a conversion that String.format can't parse, for
        // example a stray '%' in a translation, the title stays empty and the screen still opens.
        try {
            mExportTitle = String.format(SydalioHelper.getString(this,R.string.health_connect_export_option_title), SydalioHelper.getString(this,R.string.fitness_type_health_connect));
        } catch (UnknownFormatConversionException e) {
            e.printStackTrace();
        }

        binding.tvExportTitle.setText(mExportTitle);

        final HCSettingsActivity activity = this;
        // Makes the Google Fit text a link; tapping it opens the Google Fit page in a browser.
        binding.tvLinkUpGf.setText(LinkTextHelper.instance.buildLink(SydalioHelper.getString(this, R.string.health_connect_link_up_google_fit_title), () -> activity.openGoogleFitPage()));
        binding.tvLinkUpGf.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvLinkUpGf.setHighlightColor(Color.TRANSPARENT); // Prevent TextView change background when highlight

        // The title bar's left button behaves the same as the system back action.
        binding.ctvTitle.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Opens the Health Connect listing so the user can install it.
        binding.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStoreListing();
            }
        });

        binding.btnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for every permission the watch, scale and bottle exports need.
                permissionLauncher.launch(healthConnectHelper.getGrantedPermissions());
            }
        });
        // getHealthConnectSettingsAction gives the intent action for Health Connect's own settings
        // screen. Any failure, such as no activity handling that action, is only logged.
        binding.btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final String settingsAction = HealthConnectClient.Companion.getHealthConnectSettingsAction();

                    startActivity(new Intent(settingsAction));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openGoogleFitPage() {
        openGoogleFitInBrowser();
    }

    //region Listener

    private static void onPermissionsResult(Set<String> permissions) {
        // The returned set is not checked, so every result marks Health Connect as activated, even
        // an empty one after the user declines.
        FitnessPrefs.setHealthConnectActivated(true);
    }


    //endregion

    private void updateSyncStatus() {
        // Picks exactly one panel: not installed when the helper reports Health Connect
        // unavailable, activate when it is available but activation is not recorded, and activated
        // otherwise.
        if (healthConnectHelper.isAvailable()) {
            // The activation flag is read for the passed user's id, or for the main account id
            // when no user came with the intent.
            if (FitnessPrefs.isHealthConnectActivated(userInfo != null ? userInfo.getUser_id() : AccountPrefs.getMainUserId())) {//have activated or not
                binding.vgNotInstalled.setVisibility(View.GONE);
                binding.vgActivate.setVisibility(View.GONE);
                binding.vgActivated.setVisibility(View.VISIBLE);
                //region write list tips
                healthConnectHelper.fetchGrantedPermissions(new HealthConnectHelper.PermissionsCallback() {
                    @Override
                    public void onPermissionsResult(Set<String> grantedPermissions) {

                        // This callback may run off the main thread, so the ids and permission
                        // checks are computed here and only the visibility change is posted to the
                        // UI thread.
                        String watchId = DeviceUtils.getCurrentDeviceId();
                        String bottleId = DeviceUtils.getCurrentBottleId();
                        String otherId = DeviceUtils.getCurrentWatchDeviceId();

                        // && binds tighter than ||, so each id is paired with its own check: 96
                        // for the watch id, 97 for the bottle id and 99 for the other id. An empty
                        // id skips its check. The tip shows if any check fails; for example, a
                        // watch id is set and code 96 is not covered by the granted set, even when
                        // the bottle check passes.
                        boolean showErrorTip = !TextUtils.isEmpty(watchId) && !HealthConnectHelper.getInstance().hasPermissions(96, grantedPermissions)
                                || !TextUtils.isEmpty(bottleId) && !HealthConnectHelper.getInstance().hasPermissions(97, grantedPermissions)
                                || !TextUtils.isEmpty(otherId) && !HealthConnectHelper.getInstance().hasPermissions(99, grantedPermissions);

                        // View must update on main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (showErrorTip) {
                                    binding.tvErrorTip.setVisibility(View.VISIBLE);
                                } else {
                                    binding.tvErrorTip.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
                //endregion write list tips
            } else {
                binding.vgNotInstalled.setVisibility(View.GONE);
                binding.vgActivate.setVisibility(View.VISIBLE);
                binding.vgActivated.setVisibility(View.GONE);
            }
        } else {
            binding.vgNotInstalled.setVisibility(View.VISIBLE);
            binding.vgActivate.setVisibility(View.GONE);
            binding.vgActivated.setVisibility(View.GONE);
        }
    }


    private void showConnectFailedAlert() {
        // Dismisses any earlier alert first, so only one connection-failed dialog is ever showing.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = DialogUtils.createBlueAlert(this, SydalioHelper.getString(this, R.string.health_connect_service_connect_failed_title),
                SydalioHelper.getString(this, R.string.health_connect_service_connect_failed_desc),
                SydalioHelper.getString(this, R.string.confirm), SydalioHelper.getString(this, R.string.cancel), new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        // openAppSettings is only called on API 23 and above; on older versions
                        // confirming does nothing further.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            HealthConnectHelper.openAppSettings(HCSettingsActivity.this);
                        }
                    }
                });
        alertDialog.show();
    }

    private void openGoogleFitInBrowser() {
        // The Google Fit address comes from a string resource and is opened with the application
        // context.
        ActivityUtils.skipToBrowser(appContext, SydalioHelper.getString(this, R.string.health_connect_link_up_google_fit_url));
    }

    private void openPlayStoreListing() {
        // Tries the market: scheme first, which opens the store app. If no app handles it,
        // startActivity throws and the same listing opens over http in a browser instead.
        final String packageName = SydalioHelper.getString(this, R.string.health_connect_package);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (Exception e) {
            ActivityUtils.skipToBrowser(this, "http://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void startWithUserInfo(Context mContext, UserInfoModel info) {
        Intent intent = new Intent(mContext, HCSettingsActivity.class);
        // Stored as a Serializable extra under extra_key_user_info; handleIntent reads it back
        // with the same key.
        intent.putExtra("extra_key_user_info", info);
        mContext.startActivity(intent);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast yields null when the extra is absent, which leaves userInfo unset.
            userInfo = (UserInfoModel) intent.getSerializableExtra("extra_key_user_info");
        }
    }

    private void initRes() {
        healthConnectHelper = HealthConnectHelper.getInstance();
    }

    public static void startActivity(Context context) {
        // Starts the screen with no user info, so the main account id is used.
        context.startActivity(new Intent(context, HCSettingsActivity.class));
    }

    @Override
    protected ActivityHealthSettingBinding inflateBinding() {
        return ActivityHealthSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent and initRes must run before setupViews, which dereferences
        // healthConnectHelper.
        handleIntent();
        initRes();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener so the shared helper no longer holds a reference to this destroyed
        // activity.
        healthConnectHelper.setPermissionListener(null);
        super.onDestroy();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the panels on every resume, so changes made in the permission screen, store
        // or settings show up when the user returns.
        updateSyncStatus();
    }
}
