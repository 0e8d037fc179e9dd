/*
 * Holds the environment settings. init stores the application context in a static field, points
 * HandConfig.baseUrl at a server chosen by HandConfig.buildType, and makes sure a device id exists
 * through PhoneIdStore. getInstance lazily builds one shared object, whose constructor maps the
 * keys "1000" and "1001" to a base URL that also depends on the build type. init must run before
 * saveNetConfig, getNetConfig or getPhoneId, because they use the static context without a null
 * check. The chosen network key is kept in the "EnvInfo" preferences.
 */
package app.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.http.HandConfig;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 环境配置类
 */
public class EnvConfig {

    private String phoneId;//设备唯一标识号，可获取

    private LinkedHashMap<String, String> baseUrls;//当前环境的基础地址

    private static EnvConfig instance;

    private static android.content.Context appContext;

    public static void init(android.content.Context context) {
        appContext = context;
        selectBaseUrl();
        initPhoneId();
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized EnvConfig getInstance() {
        if (null == instance) {
            instance = new EnvConfig();
        }
        return instance;
    }


    /**
     * 获取系统语言
     */
    public static String getSystemLanguage() {
        // Language code of the default locale, such as "en". An empty code falls back to
        // getDefaultLanguage.
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = getDefaultLanguage();
        }
        return language;
    }

    /**
     * 获取默认语言
     */
    public static String getDefaultLanguage() {
        return "en";
    }


    public EnvConfig() {
        initBaseUrls();
    }


    /**
     * Runs only so that an id gets stored. The returned id is not kept here, so getPhoneId looks
     * it up again later.
     */
    private static void initPhoneId() {
        PhoneIdStore.getOrCreatePhoneId(appContext);
    }


    private static void selectBaseUrl() {

        // An unrecognised build type leaves HandConfig.baseUrl at whatever value it already held.
        switch (HandConfig.buildType) {
            case "WAN_RELEASE":
                HandConfig.baseUrl = "https://mobile.app-server.example/";
                break;
            case "WAN_TEST":
                HandConfig.baseUrl = "https://testmobile.app-server.example/";
                break;
            case "LOCAL_DEV":
                HandConfig.baseUrl = "http://192.168.123.124:8888/";
                break;
            case "LOCAL_TEST":
                HandConfig.baseUrl = "http://192.168.100.51:3000/";
                break;
            default:
                break;
        }
    }


    /**
     * Only WAN_RELEASE gets the release host; every other build type maps to the test host. Both
     * keys receive the same URL.
     */
    private void initBaseUrls() {
        baseUrls = new LinkedHashMap<>();
        String mainBaseUrl;
        switch (HandConfig.buildType) {
            case "WAN_RELEASE":
                mainBaseUrl = "https://mobile.app-server.example/";
                break;
            default:
                mainBaseUrl = "https://testmobile.app-server.example/";
                break;
        }
        baseUrls.put("1000",mainBaseUrl);
        baseUrls.put("1001",mainBaseUrl);
    }


    private void saveNetConfig(String netConfig) {
        SharedPreferences sp = appContext.getSharedPreferences("EnvInfo", android.content.Context.MODE_PRIVATE);
        // commit writes synchronously, blocking until the preference file is saved.
        sp.edit().putString("netConfig", netConfig).commit();
    }


    /**
     * Sets the live base URL to the "1001" entry and records "1001", so getNetConfig reports it
     * later.
     */
    public void switchToTestServer(String ipPort) {
        HandConfig.baseUrl = baseUrls.get("1001");
        saveNetConfig("1001");
    }


    /**
     * Caches the id in the field after the first lookup, and every call logs it.
     */
    public String getPhoneId() {
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = PhoneIdStore.getOrCreatePhoneId(appContext);
        }
        DebugLog.logWarn("EnvInfo","getPhoneId="+phoneId);
        return phoneId;
    }


    public String getProductId() {
        return "1000";
    }

    public String getChannel() {
        return "google_play";
    }

    public LinkedHashMap<String, String> getBaseUrls() {
        return baseUrls;
    }

    public String getNetConfig() {
        SharedPreferences sp = appContext.getSharedPreferences("EnvInfo", android.content.Context.MODE_PRIVATE);
        return sp.getString("netConfig", "");
    }


    /**
     * 获取版本名称，如 1.2.0，3.4.2
     */
    public String getVersionName() {
        // Returns "" when init has not supplied a context or when the package lookup throws.
        String versionCode = "";
        android.content.pm.PackageInfo pinfo = null;
        try {
            if (null != appContext) {
                pinfo = appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pinfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        if (null != appContext) {
            return appContext.getPackageName();
        }
        return null;
    }
}
