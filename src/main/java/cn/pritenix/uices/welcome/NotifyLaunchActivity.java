/*
 * Routes straight to login or home based on whether an account id is stored, then finishes itself.
 * It sets no layout, so nothing is shown in between.
 */
package cn.pritenix.uices.welcome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.uices.account.login.LoginActivity;
import cn.pritenix.uices.main.HomeActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

/**
 * 根据是否已登录跳转到登录页或首页
 */
public class NotifyLaunchActivity extends Activity {

    /**
     * Finishing right after starting the next screen keeps this activity out of the back stack.
     */
    private void goToLogin() {
        LoginActivity.startActivity(this);
        finish();
    }

    private void goToHome() {
        HomeActivity.startActivity(this);
        finish();
    }

    private void routeByLogin() {
        // A null or empty account id counts as logged out and goes to login. Any other value goes
        // home.
        if (TextUtils.isEmpty(AccountPrefs.getAccountId())) {
            goToLogin();
        } else {
            goToHome();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeByLogin();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
