/*
 * Shows the Health Connect permissions screen, whose description text carries a tappable
 * privacy-policy link that opens the policy in an in-app web view. onCreate builds the linked text
 * through LinkTextHelper, whose click callback runs onPrivacyPolicyClicked, which in turn calls
 * openPrivacyPolicy to launch WebViewActivity with the policy title and link. The base context and
 * views created through onCreateView pass through SydalioHelper first.
 */
package cn.pritenix.uinew.main.health;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ActivityHcPermissionsBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.LinkTextHelper;
import cn.pritenix.uices.webview.WebViewActivity;

import com.sydalio.android.SydalioHelper;

public class HCPermissionsActivity extends BaseVBActivity<ActivityHcPermissionsBinding> {
    @Override
    protected ActivityHcPermissionsBinding inflateBinding() {
        return ActivityHcPermissionsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context before handing it to super, so the activity's resources and
        // strings are resolved through the wrapped context.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Customize desc label
        final HCPermissionsActivity activity = this;
        // Hands the description and the policy title to LinkTextHelper together with the click
        // callback; null goes to the two remaining arguments.
        binding.tvPolicyDesc.setText(LinkTextHelper.instance.buildLinkWithTitle(
                SydalioHelper.getString(this, R.string.health_connect_privacy_policy_description),
                SydalioHelper.getString(this, R.string.privacy_policy_title),
                () -> activity.onPrivacyPolicyClicked(),
                null,
                null
        ));
        // Without LinkMovementMethod the TextView never routes taps to its clickable spans, so the
        // link would not respond.
        binding.tvPolicyDesc.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPolicyDesc.setHighlightColor(Color.TRANSPARENT); // Prevent TextView change background when highlight
    }

    private void onPrivacyPolicyClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        // Both strings are read with the application context; the link's resource id comes from
        // AppUtils.getPrivacyPolicyLink().
        WebViewActivity.launch(this, SydalioHelper.getString(appContext, R.string.privacy_policy_title), SydalioHelper.getString(appContext, AppUtils.getPrivacyPolicyLink()));
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper.initView sees each view name and its attributes before the default view
        // creation runs.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
