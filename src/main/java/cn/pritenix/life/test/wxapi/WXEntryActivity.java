/*
 * Receives WeChat SDK callbacks and passes login results to the shared WeChatAuthHelper. onCreate
 * and onNewIntent hand the launching intent to the helper's API object, whose handleIntent calls
 * back onReq or onResp on this activity. onResp logs every response and forwards auth responses to
 * the helper. Both callbacks then close the activity, so it lasts for a single callback.
 */
package cn.pritenix.life.test.wxapi;

import com.sydalio.android.SydalioHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.pritenix.uinew.account.wechat.WeChatAuthHelper;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.Sydalio;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String logTag = WXEntryActivity.class.getSimpleName();
    private WeChatAuthHelper accountHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountHelper = WeChatAuthHelper.getInstance();
        // Without the singleton there is nothing to deliver results to, so the activity closes
        // before it touches the intent.
        if (accountHelper == null) {
            finish();
            return;
        }

        try {
            Intent intent = getIntent();
            accountHelper.getWxApi().handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so later getIntent calls return this newer intent rather than the
        // one that created the activity.
        setIntent(intent);
        accountHelper.getWxApi().handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String resultInfo = String.format("Resp type=%1$s, errCode=%2$d, errStr=%3$s", baseResp.getType(), baseResp.errCode, baseResp.errStr);
        ToastUtils.logDebug(logTag, resultInfo);

        // type 1 is the response to a SendAuth (login) request
        if (baseResp.getType() == 1) {
            SendAuth.Resp authResp  = ((SendAuth.Resp) baseResp);
            accountHelper.handleAuthResp(authResp);
        }
        // Finishes for every response type, not only auth responses.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
}
