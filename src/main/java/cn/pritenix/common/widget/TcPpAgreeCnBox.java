/*
 * Shows an Alert with agree and disagree buttons and no checkboxes. Each button closes the alert
 * first and then passes true or false to the callback. The terms and privacy texts open the
 * matching pages in WebViewActivity with titles and links looked up as string resources.
 */
package cn.pritenix.common.widget;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uices.webview.WebViewActivity;

import com.sydalio.android.SydalioHelper;

public class TcPpAgreeCnBox extends Alert {

    public interface AgreeResultCallback {
        /**
         * agreeTcPp is true for the agree button and false for the disagree button.
         */
        void onResult(boolean agreeTcPp);
    }

    private Activity activity;
    private AgreeResultCallback callback;

    public TcPpAgreeCnBox(Activity activity, AgreeResultCallback callback) {
        super(activity, R.layout.dialog_box_tcpp_agree_cn, false, false);
        this.activity = activity;
        // There are no @BindView fields here, so binding only wires the click handlers.
        ButterKnife.bind(this, getAlertView());

        this.callback = callback;
    }

    private void openPrivacyPolicy() {
        WebViewActivity.launch(activity, SydalioHelper.getString(activity, R.string.privacy_policy_title),
                SydalioHelper.getString(activity, AppUtils.getPrivacyPolicyLink()));
    }

    private void openTerms() {
        WebViewActivity.launch(activity, SydalioHelper.getString(activity, R.string.terms_and_conditions_title),
                SydalioHelper.getString(activity, AppUtils.getTermsLink()));
    }

    @OnClick({R.id.tv_pp, R.id.tv_tc, R.id.btn_agree, R.id.btn_disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The alert is closed before the callback runs, so the callback may open another
                // dialog without this one still showing.
                dismissAlert();
                if (callback != null) {
                    callback.onResult(true);
                }
                break;
            case R.id.btn_disagree:
                dismissAlert();
                // A null callback still closes the alert; the choice is then simply not reported.
                if (callback != null) {
                    callback.onResult(false);
                }
                break;
            case R.id.tv_pp:
                openPrivacyPolicy();
                break;
            case R.id.tv_tc:
                openTerms();
                break;
        }
    }
}
