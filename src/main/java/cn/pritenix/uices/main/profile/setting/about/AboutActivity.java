/*
 * Shows the About screen and handles taps on its back button and three rows. Back finishes the
 * activity. The privacy policy, terms and FAQ rows each open WebViewActivity with a title and a
 * link. Every title and link string is read through SydalioHelper.getString, and
 * SydalioHelper.createHelper wraps the base context before anything else runs.
 * AboutActivity_ViewBinding does the click wiring and calls onViewClicked.
 */
package cn.pritenix.uices.main.profile.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uices.webview.WebViewActivity;

import com.sydalio.android.SydalioHelper;

public class AboutActivity extends BaseActivity {

    /**
     * The title is a fixed string resource. The link argument comes from
     * AppUtils.getPrivacyPolicyLink and is looked up the same way, so the page shown depends on
     * what that method returns.
     */
    private void showPrivacyPolicy() {
        WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.privacy_policy_title),
                SydalioHelper.getString(this, AppUtils.getPrivacyPolicyLink()));
    }

    /**
     * Unlike the other two pages, both the title and the link here are fixed resources.
     */
    private void showFaq() {
        WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.btn_question),
                SydalioHelper.getString(this, R.string.faq_link));
    }

    private void showTerms() {
        WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.terms_and_conditions_title),
                SydalioHelper.getString(this, AppUtils.getTermsLink()));
    }

    /**
     * Builds an explicit intent with no extras, so the screen takes no input.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping happens when the context is attached, before onCreate, so every later use
        // of this activity's context goes through the wrapped one.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper.initView is called for every inflated view and its result is ignored. The view returned is
        // always the superclass one.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.ll_privacy_policy,
            R.id.ll_terms_conditions, R.id.ll_question})
    public void onViewClicked(View view) {
        // The back id comes from cn.pritenix.life.R and the rows from cn.pritenix.app.R. An id
        // matching no case does nothing.
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:/*back*/
                finish();
                break;
            case R.id.ll_privacy_policy:
                showPrivacyPolicy();
                break;
            case R.id.ll_terms_conditions:
                showTerms();
                break;
            case R.id.ll_question:
                showFaq();
                break;
            default:
                break;
        }
    }
}
