/*
 * Application class that, in the app's own process, sets up analytics, language, region, database,
 * network, BLE and UI helpers in a fixed order. It also tracks the last seen activity and whether
 * an activity is in the foreground. The static instance and context are set in onCreate before the
 * process check, so other processes get them but skip the rest of the setup. attachBaseContext
 * runs fix() before onCreate. startBleServices and stopBleServices share the hasInitService flag,
 * so a start runs only while it is false and a stop only while it is true.
 */
package cn.pritenix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import androidx.multidex.MultiDexApplication;

import app.content.LocalizeListener;
import app.http.ApiRequest;
import app.http.LanguageConfig;
import app.prefs2.AccountPrefs;
import app.sync2.FeatureFlags;
import app.util.DebugLog;
import app.util.EnvConfig;
import app.util.StoragePaths;
import app.util.TokenManager;
import app.events.AnalyticsManager;
import ble.manager.BleConfig;
import ble.manager.BleManagerFacade;
import ble.manager.ProcessUtils;
import cookie.CookieJarFactory;
import fonts.GlyphMap;
import components.ComponentFlags;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.Config;
import cn.pritenix.common.utils.ScaleMeasureManager;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.smartsdk.SmartNotifyService;
import cn.pritenix.storage.greendao.CustomOpenHelper;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DaoMaster;
import cn.pritenix.storage.greendao.DaoSession;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uices.main.HomeActivity;

import com.sydalio.android.Sydalio;
import com.smart.smartble.smartBle.BleService;

import de.greenrobot.dao.query.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NoerdenApp extends MultiDexApplication {

    /**
     * Application context set in onCreate; it stays null until then.
     */
    private static Context context;
    private static NoerdenApp instance;
    /**
     * True from the moment startBleServices starts both services until stopBleServices, initBleSDK
     * or onTerminate clears it.
     */
    private boolean hasInitService;

    public static Context getContext() {
        return context;
    }

    public static NoerdenApp getInstance() {
        return instance;
    }

    /**
     * Simple class name of the last started or resumed activity; it is compared with HomeActivity
     * to detect a return to the main screen.
     */
    private String mLastActivityName;
    private Activity mLastActivity;
    private LifecycleCallback2 lifecycleCallback;
    /**
     * Set true on resume and when HomeActivity starts again, and cleared on pause.
     */
    private boolean mIsForeground = false;

    /**
     * Registered only by initDebug, so these callbacks run only in the app process.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mLastActivity = activity;
            String name = activity.getClass().getSimpleName();
            if (TextUtils.isEmpty(mLastActivityName)) {
                mLastActivityName = name;
            } else {
                if (!mLastActivityName.equals(name)) {
                    mLastActivityName = name;
                } else {
                    // Example: HomeActivity resumes and its name is recorded; the app goes to the
                    // background and comes back, so onActivityStarted sees the same name and the
                    // callback fires. Starting HomeActivity right after another activity only
                    // records the name.
                    if (HomeActivity.class.getSimpleName().equals(mLastActivityName)) {
                        mIsForeground = true;
                        if (lifecycleCallback != null) {
                            lifecycleCallback.onMainActivityStarted(activity);
                        }
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume overwrites the name unconditionally, so the next start of the same activity
            // counts as a return.
            mIsForeground = true;
            mLastActivityName = activity.getClass().getSimpleName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mIsForeground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
    private DaoSession mDaoSession;

    public Activity getLastActivity() {
        return mLastActivity;
    }

    public boolean isForeground() {
        return mIsForeground;
    }

    /**
     * Checks only the recorded name, ignoring case, and not mIsForeground, so it stays true after
     * HomeActivity pauses until another activity starts or resumes.
     */
    public boolean isMainForeground() {
        if (TextUtils.isEmpty(mLastActivityName)) {
            return false;
        }
        return HomeActivity.class.getSimpleName().equalsIgnoreCase(mLastActivityName);
    }

    public interface LifecycleCallback2 {

        void onMainActivityStarted(Activity activity);
    }

    /**
     * Only one listener is held: a new call replaces the old one, and null turns the notification
     * off.
     */
    public void setLifecycleCallback(LifecycleCallback2 listener) {
        this.lifecycleCallback = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check so the static getters work in every process, including
        // those that skip initApp.
        instance = this;
        context = getApplicationContext();

        boolean isAppPid = isAppPid();

        // Other processes return here with no database, network or BLE setup.
        if (!isAppPid) {
            DebugLog.logWarn(TAG, "!isAppPid()");
            return;
        }

        initApp();
    }

    /**
     * Order matters: Sydalio is set up before i18n reads the app language through it.
     */
    private void initApp() {
        initPush();
        initApplangage();
        i18n();
        initRes();
        initGreenDao();
        // initDebug registers the lifecycle callbacks, so foreground tracking begins only after
        // the resource and database setup above.
        initDebug();
        initFabric();
        initEmoji();
        fixWebView();
    }

    private void fixWebView() {
        // From API 28 on, WebView data directories cannot be shared between processes; earlier
        // versions need nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName(getContext());
        String packageName = getPackageName();
        // A process whose name differs from the package name gets its own directory suffix, while
        // the default process keeps the default directory.
        if (!TextUtils.isEmpty(processName)
            && !packageName.equals(processName)) {
            //判断不等于默认进程名称
            WebView.setDataDirectorySuffix(processName);
        }
    }

    private void initEmoji() {
        EmojiCompat.Config config = new BundledEmojiCompatConfig(getApplicationContext());
        // setReplaceAll makes EmojiCompat draw every emoji with the bundled font, not only the
        // ones the system font lacks.
        config.setReplaceAll(true);
        EmojiCompat.init( config );
    }

    private void initFabric() {
        // The context must be set before getInstance, because the FirebaseUtils constructor uses
        // it to obtain FirebaseAnalytics.
        FirebaseUtils.setContext(this);
        FirebaseUtils.getInstance().logAppLanguage();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate and in every process, since it comes before the process check.
        fix();
    }

    public void fix() {
        try {
            // Looks up the finalizer watchdog daemon by reflection, reads its static INSTANCE and
            // invokes stop, which is declared on its superclass. Any failure, such as a missing
            // class or member, is only printed and startup carries on.
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            Object watchdog = field.get(null);
            method.invoke(watchdog);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean isAppPid() {

        String psName = ProcessUtils.getCurrentProcessName(context);
        // Only names containing "cn.pritenix.life" and not "channel" count. An empty name
        // returns false and startup is skipped.
        if (!TextUtils.isEmpty(psName)) {
            if ((psName.contains("cn.pritenix.life"))
                && !psName.contains("channel")
            ) {
                DebugLog.logWarn(TAG, "psName=" + psName);
                return true;
            }
        }

        return false;
    }

    private void initDatabase() {
        // Opens or creates the writable database named noerdendb; the one DaoSession built from it
        // is kept in mDaoSession and handed to DBService.
        CustomOpenHelper helper = new CustomOpenHelper(context, "noerdendb", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
        DBService.getInstance().init(context, mDaoSession);
    }

    private void i18n() {
        // The code comes from the app_language resource, read through SydalioHelper and trimmed
        // before matching.
        String appLanguage = com.sydalio.android.SydalioHelper.getString(getContext(), R.string.app_language).trim();

        ToastUtils.logWarnFormat("TAG_C06", "NoerdenApp#i18n(). appLanguage=%s", appLanguage);
        // The first six codes must match exactly, while ms, ru and en ignore case. For example, RU
        // gives ru, but ZH-HANS falls through to the default en, as does any unlisted code.
        if ("zh-Hans".equals(appLanguage)) {
            LanguageConfig.language = "zh-Hans";
        } else if ("zh-Hant".equals(appLanguage)) {
            LanguageConfig.language = "zh-Hant";
        } else if ("fr".equals(appLanguage)) {
            LanguageConfig.language = "fr";
        } else if ("es".equals(appLanguage)) {
            LanguageConfig.language = "es";
        } else if ("ja".equals(appLanguage)) {
            LanguageConfig.language = "ja";
        } else if ("de".equals(appLanguage)) {
            LanguageConfig.language = "de";
        } else if ("ms".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "ms";
        } else if ("ru".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "ru";
        } else if ("en".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "en";
        } else if ("en".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "en";
        } else if ("en".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "en";
        } else if ("en".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "en";
        } else if ("en".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "en";
        } else if ("en".equalsIgnoreCase(appLanguage)) {
            LanguageConfig.language = "en";
        } else {
            LanguageConfig.language = "en";
        }
    }

    private static final String TAG = "NoerdenApp";

    private void initRes() {
        // EnvConfig must be set up first, because initRegion reads its net config.
        EnvConfig.init(this);
        initRegion();
        initDatabase();
        StoragePaths.init(this);


        TokenManager.setAppContext(this);
        ApiRequest.init(this);
        CookieJarFactory.init(this);
        ComponentFlags.init(this);
        ScaleMeasureManager.init(this);
        Config.init(this);

        HealthConnectHelper.init(this);

        GlyphMap.setContext(this);


        initBleSDK();
    }

    private void initRegion() {
        // A non-empty net config takes priority; otherwise the saved region's code is used, and
        // with no saved region the server setting is left as it is.
        String net = EnvConfig.getInstance().getNetConfig();
        if (TextUtils.isEmpty(net)) {
            RegionModel regionModel = AccountPrefs.getRegion();
            if (regionModel != null) {
                EnvConfig.getInstance().switchToTestServer(regionModel.getRegionCode());
            }
        } else {
            EnvConfig.getInstance().switchToTestServer(net);
        }
    }

    private void initGreenDao() {
        // Turns off greenDAO query builder logging of SQL statements and bound values.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    private void initApplangage() {
        Sydalio.c( this );
        // The listener only logs whether localization succeeded; startup does not wait on it.
        Sydalio.e(new LocalizeListener() {
            @Override
            public void onLocalizeFinished(boolean success) {
                ToastUtils.logWarnFormat(TAG, "onLocalizeFinished=%b", success);
            }
        });
    }

    private void initBleSDK() {
        // Both BLE scanning and the app.sync2 FeatureFlags switch, not cn.pritenix.FeatureFlags,
        // are turned off before the facade is initialized.
        BleConfig.scanEnabled = false;

        FeatureFlags.enabled = false;
        BleManagerFacade.init( this );
        // Cleared so the check below can start the services.
        hasInitService = false;

        // Services start at launch only when both conditions hold; otherwise they stay stopped
        // until startBleServices is called.
        if (DeviceUtils.hasWatchOrUnsupportedFeature() && AppUtils.isBatteryUnrestricted(this)) {
            startBleServices();
        }

        DebugLog.logWarn(TAG, "hasInitService=" + hasInitService);
    }

    private void initPush() {
        AnalyticsManager.init(this);

    }

    private void initDebug() {

        // Registering here means lifecycle tracking exists only in the app process.
        registerActivityLifecycleCallbacks( activityLifecycleCallbacks );

    }


    @Override
    public void onTerminate() {
        // Undoes startup state: clears the service flag, empties the glyph cache and removes the
        // lifecycle callbacks.
        hasInitService = false;
        GlyphMap.getInstance().clearCache();
        unregisterActivityLifecycleCallbacks( activityLifecycleCallbacks );
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void startBleServices() {
        // The flag makes repeated calls start the two services only once, with BleService started
        // before SmartNotifyService.
        if (!hasInitService) {
            hasInitService = true;
            Intent intent = new Intent(NoerdenApp.this, BleService.class);
            AppUtils.startServiceCompat(this, intent);
            intent = new Intent(NoerdenApp.this, SmartNotifyService.class);
            AppUtils.startServiceCompat(this, intent);
        }

    }

    public void stopBleServices() {

        // Stops the services in reverse start order, and only if they were started here; clearing
        // the flag lets startBleServices run again.
        if (hasInitService) {
            Intent intent = new Intent(NoerdenApp.this, SmartNotifyService.class);
            stopService(intent);
            intent = new Intent(NoerdenApp.this, BleService.class);
            stopService(intent);
            hasInitService = false;
        }

    }
}
