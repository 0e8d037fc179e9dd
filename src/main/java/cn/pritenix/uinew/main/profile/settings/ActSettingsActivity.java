/*
 * Shows the account settings screen, opened through its static startActivity helper, with a back
 * button and two entries that open the units screen and the change-password screen. Clicks on all
 * three go through one handler keyed on view id. On creation, the change-password entry is hidden
 * when both preference stores report a social login.
 */
package cn.pritenix.uinew.main.profile.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.uices.main.profile.setting.password.ChangePwdActivity;
import cn.pritenix.uices.main.profile.setting.units.UnitsActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

public class ActSettingsActivity extends BaseActivity {

    @BindView(R.ViewId.ll_change_pwd)
    View vgChangePwd;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the SydalioHelper wrapper, so every later lookup through
        // this activity's context goes through that wrapper.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper receives each view's name and attributes before the normal inflation path
        // builds the view.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, ActSettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_act_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideChangePasswordEntry();
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.ViewId.ll_units, R.ViewId.ll_change_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;

            case R.ViewId.ll_units:
                openUnits();
                break;
            case R.ViewId.ll_change_pwd:
                openChangePassword();
                break;
        }
    }


    private void openUnits() {
        UnitsActivity.startActivity(this);
    }


    private void openChangePassword() {
        ChangePwdActivity.startActivity(this);
    }

    private void hideChangePasswordEntry(){
        // Both checks must be true to hide the entry; if either store reports a non-social login,
        // the entry keeps the visibility set in the layout.
        if(AccountPrefs.isSocialLogin() && UserInfoPrefs.isSocialLogin()){
            vgChangePwd.setVisibility(View.GONE);
        }
    }
}
