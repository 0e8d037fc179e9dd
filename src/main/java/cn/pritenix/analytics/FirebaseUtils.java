/*
 * Wraps FirebaseAnalytics in a lazily created shared instance that sends app language, login and
 * screen-view events. setContext must run before the first getInstance, because the constructor
 * builds the analytics object from the static context; later setContext calls do not affect an
 * existing instance. Screen names come from the pageNames table, keyed by an activity or fragment
 * simple class name or by an explicit page name. A lookup that misses logs nothing.
 */
package cn.pritenix.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.fragment.app.Fragment;

import app.http.LanguageConfig;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Locale;

public class FirebaseUtils {
    private static FirebaseUtils instance;
    private static Context context;
    private FirebaseAnalytics analytics;

    public FirebaseUtils(){
        analytics=FirebaseAnalytics.getInstance(context);
    }

    /**
     * 初始设置类
     */
    public static void setContext(Context ctx){
        context=ctx;
    }
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized FirebaseUtils getInstance(){
        if(instance==null){
            instance=new FirebaseUtils();
        }
        return instance;
    }

    /**
     * 设置额外event统计
     */
    public void logEvent(String event,Bundle bundle){
        analytics.logEvent(event,bundle);
    }

    /**
     * 设置语言
     */
    public void logAppLanguage(){
        // getDisplayLanguage gives the language name in the default locale itself rather than a
        // code; for example, fr_FR gives français.
        String language= Locale.getDefault().getDisplayLanguage();
        Bundle bundle=new Bundle();
        bundle.putString("value",language);
        logEvent("appLanguage",bundle);
    }

    /**
     * 设置用户登录
     */
    public void logLoginSuccess(){
        logLogin(true);
    }

    /**
     * 通信方式
     */
    public void logLogin(boolean success){
        // The method is Phone only when the language code is exactly zh-Hans; every other
        // language, zh-Hant included, reports Email.
        String method="Email";
        if(LanguageConfig.language.equals("zh-Hans")){
            method="Phone";
        }
        Bundle bundle=new Bundle();
        bundle.putString("method",method);
        bundle.putBoolean("success",success);
        logEvent("login",bundle);
    }

    /**
     * 提交的页面
     */
    public void logPage(@NonNull Activity activity, String pageName){
        // An empty or null pageName falls back to the activity's simple class name as the key, so
        // SportDetailActivity logs page_steps_details. A given name is looked up as is, so
        // TakePhotoFragment logs page_remote_camera.
        if(TextUtils.isEmpty(pageName)){
            if(pageNames.get(activity.getClass().getSimpleName())!=null) {
                logScreen(activity, pageNames.get(activity.getClass().getSimpleName()).toString(), null);
            }
        }else{
            if(pageNames.containsKey(pageName)&&pageNames.get(pageName)!=null){
                logScreen(activity, pageNames.get(pageName).toString(), null);
            }
        }
    }

    public void logFragmentPage(@NonNull Fragment fragment, String pageName){
        // A detached fragment has no activity to attach the screen to, so nothing is logged.
        if(fragment.getActivity()==null){
            return;
        }
        if(TextUtils.isEmpty(pageName)){
            if(pageNames.get(fragment.getClass().getSimpleName())!=null) {
                logScreen(fragment.getActivity(), pageNames.get(fragment.getClass().getSimpleName()).toString(), null);
            }
        }else{
            if(pageNames.containsKey(pageName)&&pageNames.get(pageName)!=null){
                logScreen(fragment.getActivity(), pageNames.get(pageName).toString(), null);
            }
        }
    }

    /**
     * 设置当前页面
     */
    private void logScreen(@NonNull Activity activity,
        @Nullable @Size(max = 36, min = 1) String name, @Nullable @Size(max = 36, min = 1) String screenClass) {
            // Both callers pass null as the screen class, so only the mapped name is set.
            analytics.setCurrentScreen(activity,name,screenClass);
    }

    /**
     * 页面名称映射配置
     */
    private HashMap pageNames=new HashMap<String,String>(){
        {
            put("GuideActivity","page_welcome");
            put("EnterAccountActivity","page_login");
            put("CESRegionActivity","page_signup_country");
            put("SetupProfileActivity","page_signup_characteristics");
            put("EnterAccountActivityEn","page_signup_email");
            put("EnterAccountActivityZh","page_signup_phone");
            put("CESSportItemLayout","page_home_steps");
            put("CESSleepItemLayout","page_home_sleep");
            put("CESHiitItemLayout","page_home_training");
            put("CESCameraItemLayout","page_home_remote_camera");
            put("CESScaleItemLayout","page_home_body_compo");
            put("SportDetailActivity","page_steps_details");
            put("SleepDetailActivity","page_sleep_details");
            put("BodyCompSubActivity","page_body_compo_details");
            put("TabsInfoFragment","page_my_data_details");
            put("TakePhotoFragment","page_remote_camera");
            put("TraceSportActivity","page_training_options");
            put("DeviceFragment","page_device");
            put("AddDeviceActivity","page_device_add");
            put("TimingTipActivity","page_device_calibration_ask");
            put("TimingC06TipActivity","page_device_calibration_ask");
            put("TimingActivity","page_device_calibration_time");
            put("NotifyC06Activity","page_device_notifications_smart");
            put("Life2NotifyMainActivity","page_device_notifications_smart");
            put("KtNotifyAppActivity","page_device_notifications_social_media");
            put("NotifyAppActivityPAGETWO","page_device_notifications_social_media_others");
            put("AddDeviceTipActivity","page_device_add_device_bring_close");
            put("ProfileFragment","page_profile");
            put("EditProfileActivity","page_profile_info");
            put("TargetActivity","page_profile_goals");
            put("AllSettingsActivity","page_profile_settings");
            put("UnitsActivity","page_profile_settings_units");
        }
    };
}
