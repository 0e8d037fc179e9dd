package cn.pritenix.uinew.account.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.utils.ToastUtils;

/**
 * Holds the WeChat API object that WXEntryActivity hands WeChat's callbacks to. The WeChat sign-in
 * button is hidden in this version, so an auth answer is only logged.
 */
public class WeChatAuthHelper {
    private static final String TAG = "WeChatAuthHelper";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static WeChatAuthHelper instance;
    private IWXAPI wxApi;

    public static synchronized WeChatAuthHelper getInstance() {
        if (instance == null) {
            instance = new WeChatAuthHelper();
        }
        return instance;
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(NoerdenApp.getContext(), WECHAT_APP_ID, true);
        }
        return wxApi;
    }

    public void handleAuthResp(SendAuth.Resp resp) {
        ToastUtils.logDebug(TAG, "auth errCode=" + resp.errCode + (resp.errCode == BaseResp.ErrCode.ERR_OK ? " code received" : ""));
    }
}
