/*
 * Handles a push opened from a popup by sending the user to the app's welcome screen. onMessage
 * drops a null intent. Only a non-null "body" extra leads on to onSysNoticeOpened, which starts
 * WelcomeActivity through a launcher-style intent and then finishes this activity.
 */
package cn.pritenix.push.ali;

import com.sydalio.android.SydalioHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.pritenix.app.R;
import cn.pritenix.uices.welcome.WelcomeActivity;
import cn.pritenix.common.utils.ToastUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.sydalio.android.Sydalio;
import com.taobao.accs.utl.ALog;

import java.util.HashMap;
import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ha_ha);
    }

    @Override
    public void onMessage(Intent intent) {
        if (intent == null) {
            ALog.e("AndroidPopupActivity", "intent null, return");
            return;
        }
        // 获取消息内容
        String alertBody = intent.getStringExtra("body");
        if(alertBody != null){
            ALog.i("AndroidPopupActivity", "Receive notification, body: " + alertBody);
            // The body is only logged. An empty title, an empty summary and an empty map are
            // passed on, so nothing from the push reaches the welcome screen.
            onSysNoticeOpened("", "", new HashMap<String, String>());
        }
    }

    /**
     * Opens the app's welcome screen and closes this activity.
     *
     * @param title  标题
     * @param summary 内容
     * @param extraMap  额外数据
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        ToastUtils.logDebug("PopupPushActivity", "onSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extraMap);

        Intent it = new Intent(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        // setFlags replaces any earlier flags, leaving only FLAG_ACTIVITY_NEW_TASK alongside the
        // MAIN action and LAUNCHER category.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setClass(PopupPushActivity.this, WelcomeActivity.class);
        PopupPushActivity.this.startActivity(it);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

}
