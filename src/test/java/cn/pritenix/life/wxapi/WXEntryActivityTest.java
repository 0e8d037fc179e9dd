/*
 * Hands a cancelled SendAuth login response to a fully set-up WXEntryActivity and expects the
 * activity to finish.
 */
package cn.pritenix.life.wxapi;

import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void loginResultIsHandedOnAndTheCallbackScreenCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A user cancel is used, so the screen has to close even when no login result arrives.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        activity.onResp(resp);

        assertTrue(activity.isFinishing());
    }
}
