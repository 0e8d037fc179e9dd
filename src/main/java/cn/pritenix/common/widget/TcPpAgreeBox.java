/*
 * Shows an Alert where the user must tick both a terms box and a privacy box before the agree
 * button is enabled. Tapping either link text opens the matching page in WebViewActivity. Tapping
 * agree sets the agreed flag, notifies the callback and closes the alert. isAgreed reports true
 * only when both boxes are ticked and agree has been tapped.
 */
package cn.pritenix.common.widget;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uices.webview.WebViewActivity;

import com.sydalio.android.SydalioHelper;

public class TcPpAgreeBox extends Alert {

    public interface AgreeCallback {
        void onAgree();
    }

    private Activity activity;
    /**
     * Set only by the agree button and never reset.
     */
    private boolean agreed = false;
    private AgreeCallback callback;
    // The agree button is only enabled while both boxes are checked.
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A single listener serves both boxes, so it reads both boxes rather than the
            // isChecked argument; ticking only one of them leaves the button disabled.
            if (cbTc.isChecked() && cbPp.isChecked()) {
                btnAgree.setEnabled(true);
            } else {
                btnAgree.setEnabled(false);
            }
        }
    };

    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.cb_tc)
    CheckBox cbTc;
    @BindView(R.id.cb_pp)
    CheckBox cbPp;
    @BindView(R.id.btn_agree)
    TextView btnAgree;

    public TcPpAgreeBox(Activity activity, AgreeCallback callback) {
        super(activity, R.layout.dialog_box_tcpp_agree, false, false);
        this.activity = activity;
        // Binds against the alert's view, since the checkboxes and buttons live inside it.
        ButterKnife.bind(this, getAlertView());
        // Listeners are attached after binding because cbTc and cbPp are null until then.
        cbTc.setOnCheckedChangeListener(checkedListener);
        cbPp.setOnCheckedChangeListener(checkedListener);
        this.callback = callback;
    }

    private void openPrivacyPolicy() {
        // The title and the link are both fetched with SydalioHelper.getString, so
        // getPrivacyPolicyLink supplies a string resource id.
        WebViewActivity.launch(activity, SydalioHelper.getString(activity, R.string.privacy_policy_title),
                SydalioHelper.getString(activity, AppUtils.getPrivacyPolicyLink()));
    }

    public void openTerms() {
        WebViewActivity.launch(activity, SydalioHelper.getString(activity, R.string.terms_and_conditions_title),
                SydalioHelper.getString(activity, AppUtils.getTermsLink()));
    }

    @OnClick({R.id.tv_pp, R.id.tv_tc, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // Set before the callback runs, so isAgreed() already returns true inside onAgree
                // while both boxes are ticked.
                agreed = true;
                if (callback != null) {
                    callback.onAgree();
                }
                // The alert closes after the callback has returned.
                dismissAlert();
                break;
            case R.id.tv_pp:
                openPrivacyPolicy();
                break;
            case R.id.tv_tc:
                openTerms();
                break;
        }
    }

    public boolean isAgreed() {
        return cbTc.isChecked() && cbPp.isChecked() && agreed;
    }
}
