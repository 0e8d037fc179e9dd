/*
 * Wraps a single HealthConnectManager behind a lazily built instance for availability, permission
 * lookups and data exports. init must run before the first getInstance, because the constructor
 * passes the static context to the manager at that moment; it also sets healthConnectEnabled.
 * Permission sets are chosen by a numeric fitness type, and the async checks report back through
 * the callback interfaces. Each availability-gated call re-queries availability first.
 */
package cn.pritenix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.health.HealthConnectAvailability;
import cn.pritenix.uinew.main.health.HealthConnectManager;

import app.prefs2.SwitchPrefs;

import java.util.HashSet;
import java.util.Set;

public class HealthConnectHelper {
    /**
     * Set in init and true when either the Play-channel check or the fitness switch preference is
     * true.
     */
    public static boolean healthConnectEnabled;
    private static Context context;
    private static volatile HealthConnectHelper instance;
    private HealthConnectManager manager;

    /**
     * Double-checked creation. The field is volatile, and the second null check inside the lock
     * is what stops a second instance being built.
     */
    public static HealthConnectHelper getInstance() {
        if (instance == null) {
            synchronized (HealthConnectHelper.class) {
                if (instance == null) {
                    instance = new HealthConnectHelper();
                }
            }
        }
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package URI opens the system details page for the Health Connect package named
            // in resources. Any failure, such as no matching activity, is printed and ignored.
            Uri uri = Uri.parse("package:" + com.sydalio.android.SydalioHelper.getString(context.getResources(), R.string.health_connect_package));
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context) {
        HealthConnectHelper.context = context;
        healthConnectEnabled = AppUtils.isGooglePlayChannel() || SwitchPrefs.isFitnessEnabled();
    }

    public HealthConnectHelper() {
        manager = new HealthConnectManager(context);
    }

    /**
     * Only the value reaches the callback. When the stage completes with an error, it passes a
     * null value here.
     */
    private static void notifyPermissions(PermissionsCallback cb, Set<String> value, Throwable throwable) {
        cb.onPermissionsResult(value);
    }

    public Set<String> getGrantedPermissions() {
        // Type 0 matches none of the specific types, so this returns the union of all three sets.
        return getPermissions(0);
    }

    public void fetchGrantedPermissions(@NonNull PermissionsCallback cb) {
        if (!isAvailable()) {
            cb.onPermissionsResult(null);
            return;
        }
        // On API levels below N neither branch runs, so the callback is never invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.getGrantedPermissionsAsync().whenComplete((value, throwable) -> {
                notifyPermissions(cb, value, throwable);
            });
        }
    }

    public HealthConnectAvailability getAvailability() {
        manager.refreshAvailability();
        return manager.getAvailability();
    }

    /**
     * 96 selects the watch set, 97 the scale set and 99 the bottle set. Any other number, such as
     * 0, builds a new set holding all three.
     */
    public Set<String> getPermissions(int fitnessType) {
        if (96 == fitnessType) {
            return manager.getPermissionsWatch();
        }
        if (97 == fitnessType) {
            return manager.getPermissionsScale();
        }
        if (99 == fitnessType) {
            return manager.getPermissionsBottle();
        }
        // any other type: union of all permission sets
        Set<String> value = new HashSet<>();
        value.addAll(manager.getPermissionsWatch());
        value.addAll(manager.getPermissionsScale());
        value.addAll(manager.getPermissionsBottle());
        return value;
    }

    private static void notifyBoolean(BooleanCallback cb, Boolean value, Throwable throwable) {
        // Gives true only when the stage completed without an error and the value is Boolean.TRUE;
        // a null value gives false.
        cb.onResult(throwable == null && Boolean.TRUE.equals(value));
    }

    /**
     * Despite its name, this method only asks the manager whether every permission for the type is
     * already held. If Health Connect is unavailable, the callback gets false at once, and below
     * API N it is not called.
     */
    public void requestPermissions(int fitnessType, @NonNull BooleanCallback cb) {
        if (!isAvailable()) {
            cb.onResult(false);
            return;
        }
        Set<String> permissions = getPermissions(fitnessType);
        if (permissions == null) {
            cb.onResult(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.hasAllPermissionsAsync(permissions).whenComplete((value, throwable) -> {
                notifyBoolean(cb, value, throwable);
            });
        }
    }

    /**
     * An empty or null granted set always gives false. Otherwise the granted set must contain
     * every required entry: if {a, b} is required and {a} is granted, the result is false.
     */
    public boolean hasPermissions(int fitnessType, Set<String> value) {
        boolean match = false;
        Set<String> permissions = getPermissions(fitnessType);
        if (permissions == null || value == null || value.isEmpty()) {
            return match;
        }
        match = value.containsAll(permissions);
        return match;
    }

    /**
     * The lifecycle-named methods each start a different export: resume the drink data, pause the
     * sport data, release the body data.
     */
    public void resume() {
        if (manager != null) {
            manager.exportDrinkDataAsync();
        }
    }

    public void pause() {
        if (manager != null) {
            manager.exportSportDataAsync();
        }
    }

    public void release() {
        if (manager != null) {
            manager.exportBodyDataAsync();
        }
    }

    public boolean isAvailable() {
        // Refreshes availability on every call, so this can change between calls without any other
        // state changing.
        HealthConnectAvailability availability = getAvailability();
        return HealthConnectAvailability.INSTALLED == availability;
    }

    public boolean isRationaleAvailable() {
        return manager.isSdkVersionSupported();
    }

    public ActivityResultContract<Set<String>, Set<String>> getPermissionContract() {
        return manager.createPermissionContract();
    }

    public void setPermissionListener(HealthConnectManager.ErrorListener listener) {
        manager.setErrorListener(listener);
    }

    public interface PermissionsCallback {
        void onPermissionsResult(Set<String> value);
    }

    public interface BooleanCallback {
        void onResult(boolean result);
    }

}
