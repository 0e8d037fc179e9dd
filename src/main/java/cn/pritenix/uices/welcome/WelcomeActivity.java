/*
 * Splash screen that decides where the app goes after launch. onCreate closes at once if the
 * activity was only brought to the front. Otherwise it reads the stored account id and, when one
 * exists, starts device, goal and profile fetches. It then runs the splash, followed by an ad when
 * ads are enabled. Every end of the splash or ad calls proceedAfterSplash, which opens the guide
 * when no id is stored and home otherwise.
 */
package cn.pritenix.uices.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.welcome.view.AdsView;
import cn.pritenix.uices.welcome.view.SplashImageView;
import cn.pritenix.utils.ActivityUtils;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.AdvertPrefs;

import app.bottle.DeviceDataProvider;
import app.bottle.GoalDataProvider;
import app.bottle.ProfileDataProvider;

public class WelcomeActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    private SplashImageView splashView;
    private AdsView adsView;
    private boolean finished = false;
    private String userToken;
    private boolean isChineseLocale = false;

    private void goToGuide() {
        GuideActivity.startActivity(this);
        finish();
        // Called after finish(), so this fade replaces the zero transition that the overridden
        // finish() has just set.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void goToHome() {
        HomeActivity.startActivity(this);
        finish();
    }

    /**
     * adsView is looked up even when ads are disabled, but loadAdImage runs only when they are
     * enabled.
     */
    private void initAds() {
        adsView = (AdsView) findViewById(R.id.welcome_adsview);

        if (AdvertPrefs.isAdvertEnabled()) {
            adsView.loadAdImage();
        }
    }

    private void initViews() {
        // True only when the app_language string is exactly "zh-Hans".
        isChineseLocale = SydalioHelper.getString(getResources(), R.string.app_language).equals("zh-Hans");
        rootLayout = (RelativeLayout) findViewById(R.id.rootViewRL);
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        splashView = (SplashImageView) findViewById(R.id.welcome_splashview);
        splashView.setImageResId(R.drawable.icon_guide_logo2);
        splashView.setDoAnimation(false);


        // initAds must run first, because setupSplashAndAds attaches listeners to the adsView
        // field that it assigns.
        initAds();
        setupSplashAndAds();
    }

    private void setupSplashAndAds() {
        // With ads: the splash ends, the splash is hidden and the ad shows, and skip, click or
        // timeout all proceed. Without ads: the splash end proceeds directly.
        if (AdvertPrefs.isAdvertEnabled()) {
            splashView.setOnSplashEndListener(new SplashImageView.SplashImageEndListener() {
                @Override
                public void onSplashEnd() {
                    splashView.setVisibility(View.GONE);
                    adsView.show();
                }
            });
            adsView.setOnAdsEndListener(new AdsView.AdsEndListener() {
                @Override
                public void onSkipped() {
                    proceedAfterSplash();
                }

                @Override
                public void onAdvertClicked(String actionUrl) {
                    // The next screen is started first and the browser second, so the browser
                    // opens on top of the guide or home screen.
                    proceedAfterSplash();
                    openAdUrl(actionUrl);
                }

                @Override
                public void onTimeout() {
                    proceedAfterSplash();
                }
            });

        } else {
            splashView.setOnSplashEndListener(new SplashImageView.SplashImageEndListener() {
                @Override
                public void onSplashEnd() {
                    proceedAfterSplash();
                }
            });
        }
        // The listeners are attached before the splash starts, so its end is always caught.
        splashView.startSplash();
    }

    private void openAdUrl(String actionUrl) {
        ActivityUtils.skipToBrowser(this, actionUrl);
    }

    private void proceedAfterSplash() {
        // userToken is filled by initRes, which onCreate runs before initViews starts the splash.
        if (TextUtils.isEmpty(userToken)) {
            goToGuide();
        } else {
            goToHome();
        }
    }

    private void initRes() {
        userToken = AccountPrefs.getAccountId();
        // The three prefetches start only for a logged-in account.
        if (!TextUtils.isEmpty(userToken)) {
            new DeviceDataProvider().fetchExistedDevices();
            new GoalDataProvider().fetchGoal(AccountPrefs.getFamilyUserId());
            new ProfileDataProvider().refreshProfile();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
        // Removes the exit animation for every finish, including the early one in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bitmask test: a relaunch that merely brings the task to the front closes this activity
        // at once, without showing the splash again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Swipe-back is off, so the splash cannot be dismissed by a gesture.
        setSwipeBackEnable(false);
        initRes();
        initViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
