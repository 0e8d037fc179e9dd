/*
 * Shows a Health Connect export screen with one on/off toggle per data kind, and stores each
 * toggle's state in FitnessPrefs under an account or device id. onCreate loads those ids, then
 * initHealthConnectSection sets the title, installs an error dialog on the shared
 * HealthConnectHelper and asks it for the currently granted permissions. When that answer arrives,
 * bindToggleStates sets the initial toggles and wires their listeners. Turning a toggle on records
 * its type in pendingFitnessType and asks HealthConnectHelper for permissions; a refusal goes
 * through permissionLauncher, whose result comes back to onHealthPermissionResult and then
 * applyToggleState. If Health Connect is unavailable, the toggles and the settings row are hidden
 * and a linked hint opens the store page instead.
 */
package cn.pritenix.uices.main.profile.fitness;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.health.connect.client.HealthConnectClient;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.LinkTextHelper;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uinew.main.health.HealthConnectManager;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.FitnessPrefs;

import app.ui.dialog2.DialogUtils;

import java.util.Set;
import java.util.UnknownFormatConversionException;

@Deprecated
public class FitnessSettingActivity extends BaseActivity {
    @BindView(R.id.btn_toggle_bpm)
    ToggleButton btnToggleBpm;
    @BindView(R.id.btn_toggle_hydration)
    ToggleButton btnToggleHydration;
    @BindView(R.id.btn_toggle_walk)
    ToggleButton btnToggleWalk;
    @BindView(R.id.btn_toggle_weight)
    ToggleButton btnToggleWeight;
    @BindView(R.id.toggle_wrapper_bpm)
    FrameLayout toggleWrapperBpm;
    @BindView(R.id.toggle_wrapper_hydration)
    FrameLayout toggleWrapperHydration;
    @BindView(R.id.toggle_wrapper_walk)
    FrameLayout toggleWrapperWalk;
    @BindView(R.id.toggle_wrapper_weight)
    FrameLayout toggleWrapperWeight;
    @BindView(R.id.tv_export_title)
    TextView tvExportTitle;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.vg_bpm)
    ViewGroup vgBpm;
    @BindView(R.id.vg_hydration)
    ViewGroup vgHydration;
    @BindView(R.id.vg_settings)
    ViewGroup vgSettings;
    @BindView(R.id.vg_toggles)
    ViewGroup vgToggles;
    private String bpmKey;
    private String hydrationKey;
    /**
     * This key only decides whether the hydration toggle is enabled; the hydration state is saved
     * and read under hydrationKey.
     */
    private String hydrationSettingKey;
    /**
     * A toggle listener sets this just before requesting permissions, and the answer is read back
     * against it, so a result is applied to whichever type was stored most recently. It stays 0
     * until a toggle is touched.
     */
    private int pendingFitnessType;
    private String walkKey;
    private String weightKey;
    /**
     * Registered in a field initializer, which runs during construction. That meets the rule that
     * activity-result launchers are registered before the activity reaches STARTED.
     */
    ActivityResultLauncher<Set<String>> permissionLauncher = registerForActivityResult(
            HealthConnectHelper.getInstance().getPermissionContract(),
            grantedPermissions -> onHealthPermissionResult(grantedPermissions));

    /**
     * Example: with pendingFitnessType 97 and a returned set lacking one of the weight
     * permissions, containsAll is false and applyToggleState(97, false) switches the weight toggle
     * back off. If every permission is present, the weight key is marked activated instead.
     */
    private void onHealthPermissionResult(Set<String> grantedPermissions) {
        boolean allGranted = grantedPermissions.containsAll(
                HealthConnectHelper.getInstance().getPermissions(pendingFitnessType));
        applyToggleState(pendingFitnessType, allGranted);
    }

    /**
     * Action behind the install link in the not-installed hint.
     */
    private void openHealthConnectInstall() {
        openHealthConnectPlayStore();
    }

    /**
     * Runs from the fetchGrantedPermissions callback. A toggle starts on only when its key is
     * non-empty, FitnessPrefs says it is activated, and the granted set covers that type's
     * permissions. An empty or null key disables both the toggle and its wrapper. The listeners
     * are attached only after these initial states are set.
     */
    private void bindToggleStates(Set<String> grantedPermissions) {
        if (TextUtils.isEmpty(walkKey)) {
            this.btnToggleWalk.setEnabled(false);
            this.toggleWrapperWalk.setEnabled(false);
        } else {
            if (FitnessPrefs.isCurrentUserHealthConnectActivated(walkKey)
                    && HealthConnectHelper.getInstance().hasPermissions(96, grantedPermissions)) {
                this.btnToggleWalk.setOn();
            }
        }

        if (TextUtils.isEmpty(weightKey)) {
            this.btnToggleWeight.setEnabled(false);
            this.toggleWrapperWeight.setEnabled(false);
        } else {
            if (FitnessPrefs.isCurrentUserHealthConnectActivated(weightKey)
                    && HealthConnectHelper.getInstance().hasPermissions(97, grantedPermissions)) {
                this.btnToggleWeight.setOn();
            }
        }

        if (TextUtils.isEmpty(hydrationSettingKey)) {
            this.btnToggleHydration.setEnabled(false);
            this.toggleWrapperHydration.setEnabled(false);
        } else {
            if (FitnessPrefs.isCurrentUserHealthConnectActivated(hydrationKey)
                    && HealthConnectHelper.getInstance().hasPermissions(99, grantedPermissions)) {
                this.btnToggleHydration.setOn();
            }
        }

        // Switching on makes requestPermissions answer with a boolean. true stores the activation;
        // false launches the system request, whose result goes to onHealthPermissionResult.
        // Switching off only clears the pref and leaves granted permissions as they are.
        this.btnToggleWalk.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggleChanged(boolean on) {
                pendingFitnessType = 96;
                if (on) {
                    HealthConnectHelper.getInstance().requestPermissions(pendingFitnessType, granted -> applyChange(granted));
                } else {
                    FitnessPrefs.setHealthConnectActivatedFor(walkKey, false);
                }
            }

            private void applyChange(boolean isChecked) {
                if (isChecked) {
                    FitnessPrefs.setHealthConnectActivatedFor(walkKey, true);
                } else {
                    Set<String> permissions = HealthConnectHelper.getInstance().getPermissions(pendingFitnessType);
                    permissionLauncher.launch(permissions);
                }
            }
        });

        // The wrapper forwards its clicks to the toggle, so a tap anywhere on the row acts like a
        // tap on the toggle.
        this.toggleWrapperWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnToggleWalk.performClick();
            }
        });
        // Same flow as the walk toggle, using type 97 and weightKey.
        this.btnToggleWeight.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggleChanged(boolean on) {
                pendingFitnessType = 97;
                if (on) {
                    HealthConnectHelper.getInstance().requestPermissions(pendingFitnessType, granted -> applyChange(granted));
                } else {
                    FitnessPrefs.setHealthConnectActivatedFor(weightKey, false);
                }
            }

            private void applyChange(boolean isChecked) {
                if (isChecked) {
                    FitnessPrefs.setHealthConnectActivatedFor(weightKey, true);
                } else {
                    Set<String> permissions = HealthConnectHelper.getInstance().getPermissions(pendingFitnessType);
                    permissionLauncher.launch(permissions);
                }
            }
        });
        this.toggleWrapperWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnToggleWeight.performClick();
            }
        });
        // Same flow again, using type 99 and hydrationKey.
        this.btnToggleHydration.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggleChanged(boolean on) {
                pendingFitnessType = 99;
                if (on) {
                    HealthConnectHelper.getInstance().requestPermissions(pendingFitnessType, granted -> applyChange(granted));
                } else {
                    FitnessPrefs.setHealthConnectActivatedFor(hydrationKey, false);
                }
            }

            private void applyChange(boolean isChecked) {
                if (isChecked) {
                    FitnessPrefs.setHealthConnectActivatedFor(hydrationKey, true);
                } else {
                    Set<String> permissions = HealthConnectHelper.getInstance().getPermissions(pendingFitnessType);
                    permissionLauncher.launch(permissions);
                }
            }
        });
        this.toggleWrapperHydration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnToggleHydration.performClick();
            }
        });
    }

    private void initHealthConnectSection() {
        this.vgHydration.setVisibility(View.VISIBLE);
        // If the format string holds a conversion that String.format does not understand, the
        // exception is caught and the title keeps this empty string.
        String exportDesc = "";
        try {
            exportDesc = String.format(SydalioHelper.getString(this, R.string.fitness_setting_export_option_title), SydalioHelper.getString(this, R.string.fitness_type_health_connect));
        } catch (UnknownFormatConversionException e) {
            e.printStackTrace();
        }
        this.tvExportTitle.setText(exportDesc);

        // Any error reported to the helper opens a confirm/cancel dialog built from the failure
        // strings below.
        HealthConnectHelper.getInstance().setPermissionListener(new HealthConnectManager.ErrorListener() {
            @Override
            public void onError(@NonNull Exception error) {
                DialogUtils.createBlueAlert(FitnessSettingActivity.this,
                                SydalioHelper.getString(FitnessSettingActivity.this, R.string.health_connect_service_connect_failed_title),
                                SydalioHelper.getString(FitnessSettingActivity.this, R.string.health_connect_service_connect_failed_desc),
                                SydalioHelper.getString(FitnessSettingActivity.this, R.string.confirm),
                                SydalioHelper.getString(FitnessSettingActivity.this, R.string.cancel),
                                new Alert.AlertCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // The settings shortcut runs only on API 23 (M) and later;
                                        // on older versions confirming does nothing more here.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            HealthConnectHelper.openAppSettings(FitnessSettingActivity.this);
                                        }
                                    }
                                })
                        .show();
            }
        });
        // Called whether or not Health Connect is available. The toggle states and listeners are
        // set only once this callback supplies the granted set.
        HealthConnectHelper.getInstance().fetchGrantedPermissions(new HealthConnectHelper.PermissionsCallback() {
            @Override
            public void onPermissionsResult(Set<String> grantedPermissions) {
                bindToggleStates(grantedPermissions);
            }
        });
        this.vgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the Health Connect settings action can throw, for example when nothing
                // handles it. The exception is printed and the tap is otherwise ignored.
                try {
                    startActivity(new Intent(HealthConnectClient.Companion.getHealthConnectSettingsAction()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (HealthConnectHelper.getInstance().isAvailable()) {
            this.vgSettings.setVisibility(View.VISIBLE);
            this.vgToggles.setVisibility(View.VISIBLE);
            this.tvSuggestion.setVisibility(View.GONE);
        } else {
            // The description gets a trailing " %s" and is passed to buildLinkText with the link
            // label and the action that opens the store. LinkMovementMethod lets the link receive
            // taps, and the transparent highlight hides the tap highlight.
            this.tvSuggestion.setText(LinkTextHelper.INSTANCE.buildLinkText(SydalioHelper.getString(this, R.string.health_connect_not_installed_description) + " %s", SydalioHelper.getString(this, R.string.health_connect_installed_now), () -> openHealthConnectInstall(), null, null));
            this.tvSuggestion.setMovementMethod(LinkMovementMethod.getInstance());
            this.tvSuggestion.setHighlightColor(Color.TRANSPARENT);
            this.vgSettings.setVisibility(View.GONE);
            this.vgToggles.setVisibility(View.GONE);
            this.tvSuggestion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tries a market: intent first. If starting it throws, for example because no store app
     * handles that scheme, the store's web page for the same package is opened through
     * ActivityUtils.skipToBrowser.
     */
    private void openHealthConnectPlayStore() {
        String packageName = SydalioHelper.getString(this, R.string.health_connect_package);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (Exception e) {
            ActivityUtils.skipToBrowser(this, "http://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * An empty or null id disables the matching toggle in bindToggleStates and is skipped by
     * applyToggleState.
     */
    private void initRes() {
        this.hydrationKey = AccountPrefs.getAccountId();
        this.walkKey = DeviceUtils.getCurrentDeviceId();
        this.weightKey = DeviceUtils.getCurrentBottleId();
        this.bpmKey = DeviceUtils.getCurrentBpmDeviceId();
        this.hydrationSettingKey = DeviceUtils.getCurrentWatchDeviceId();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fitness_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRes must come first, because initHealthConnectSection and the callbacks it installs
        // read these keys.
        initRes();
        initHealthConnectSection();
    }

    @Override
    protected void onDestroy() {
        // The listener lives on the HealthConnectHelper singleton. Clearing it before
        // super.onDestroy keeps a later error from holding this activity or trying to show a
        // dialog on it.
        HealthConnectHelper.getInstance().setPermissionListener(null);
        super.onDestroy();
    }

    @OnClick({R.id.ibtn_left})
    public void onViewClicked(View view) {
        // Compared against the cn.pritenix.life R id, the same one the binding uses for this
        // button.
        if (view.getId() == cn.pritenix.life.R.id.ibtn_left) {
            onBackPressed();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper.initView sees each view the inflater asks this activity to create, before
        // the default creation runs.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is the one SydalioHelper.createHelper returns for newBase,
        // so everything that uses this activity as a Context goes through it.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    // Fitness types: 96 walk, 97 weight, 98 bpm, 99 hydration.
    public void applyToggleState(int fitnessType, boolean checked) {
        // checked only writes the pref and never turns a toggle on; unchecked only switches the
        // toggle off and leaves the pref alone. Example: (98, true) with an empty bpmKey writes
        // nothing, and any type outside 96 to 99 leaves deviceId null, which isEmpty also skips.
        if (checked) {
            String deviceId = null;
            if (fitnessType == 96) {
                deviceId = walkKey;
            } else if (fitnessType == 97) {
                deviceId = weightKey;
            } else if (fitnessType == 98) {
                deviceId = bpmKey;
            } else if (fitnessType == 99) {
                deviceId = hydrationKey;
            }
            if (!TextUtils.isEmpty(deviceId)) {
                FitnessPrefs.setHealthConnectActivatedFor(deviceId, true);
            }
        } else {
            // This branch is how a refused permission request puts a toggle back off after the
            // user switched it on.
            if (fitnessType == 96) {
                this.btnToggleWalk.setOff();
            } else if (fitnessType == 97) {
                this.btnToggleWeight.setOff();
            } else if (fitnessType == 98) {
                this.btnToggleBpm.setOff();
            } else if (fitnessType == 99) {
                this.btnToggleHydration.setOff();
            }
        }
    }

}
