/*
 * Validates login input, picks a region code from the user name, switches the environment to that
 * code and sends the login request through AccountRequest. On success the callback stores the
 * account id, token, device lists and user list. A first failure with code 456 retries once in the
 * other region, and any other outcome is reported back. Each result reaches the LoginView on the
 * main handler about one second or more after that request started. login and the callbacks share
 * mLoginFirstTime and mLoginRegionCode, so login resets them before each attempt.
 */
package app.login;

import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.request.response.ExistedDeviceResponse;
import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uinew.main.family.AppUserHelper;

import app.http.HttpCallback;
import app.http.LanguageConfig;
import app.prefs2.AccountPrefs;
import util.PhoneNumberValidator;
import app.util.EnvConfig;
import app.util.HandlerUtils;
import app.util.TokenManager;

@Deprecated
public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Set by attachView and used by every callback without a null check, so attachView must run
     * before login.
     */
    private LoginView mLoginView;

    /**
     * Allows one region retry per login call: login sets it to true and the 456 branch clears it.
     */
    private boolean mLoginFirstTime = true;
    /**
     * Region code of the current attempt; saveRegion reads it and the retry branch flips it.
     */
    private String mLoginRegionCode = "";

    /**
     * Attach Views into Presenter
     *
     * @param view
     */
    @Override
    public void attachView(BaseView2 view) {
        // The cast throws ClassCastException unless the view implements LoginView.
        mLoginView = (LoginView) view;
    }

    /**
     * Dettach Views from Presenter
     */
    @Override
    public void detachView() {

    }

    /**
     * Execute Login
     *
     * @param userName user's email or phone number
     * @param pwd      all input password
     */
    @Override
    public void login(String userName, String pwd) {
        // -1 means the input is valid; any other value is a string resource id for the first
        // problem found.
        int res = validateInput(userName, pwd);
        if (res != -1) {
            mLoginView.showProgress(res);
        } else {
            mLoginFirstTime = true;
            // A user name containing '@' starts in region code 1001 and any other starts in 1000;
            // a retry may later flip it to the other code.
            mLoginRegionCode = userName.contains("@") ? "1001" : "1000";
            EnvConfig.getInstance().switchToTestServer(mLoginRegionCode);
            doLogin(userName, pwd);
        }
    }


    /**
     * Do validate user input
     *
     * @param userName user's email or phone number
     * @param pwd      all input password
     * @return return R.string
     */
    protected int validateInput(String userName, String pwd) {
        boolean isEmail = !TextUtils.isEmpty(userName) && userName.contains("@");
        // An empty user name gets the email message unless LanguageConfig.language is zh-Hans,
        // where the phone message is used.
        if (TextUtils.isEmpty(userName)) {
            if (!LanguageConfig.language.equals("zh-Hans")) {
                return R.string.error_email_empty;
            }
            return R.string.error_phone_empty;
        } else {
            // A non-empty name without '@' must also pass PhoneNumberValidator.
            if (!isEmail && !PhoneNumberValidator.isPhoneNumber(userName)) {
                return R.string.error_phone_empty;
            }
        }

        // The password must be 6 to 100 characters inclusive; 5 characters gives error_pwd_short
        // and 101 gives error_pwd_long.
        if (TextUtils.isEmpty(pwd)) {
            return R.string.error_pwd_empty;
        } else if (pwd.length() < 6) {
            return R.string.error_pwd_short;
        } else if (pwd.length() > 100) {
            return R.string.error_pwd_long;
        }
        return -1;
    }

    /**
     * Do real login
     *
     * @param userName user's email or phone number
     * @param pwd      all input password
     */
    private void doLogin(final String userName, final String pwd) {

        // Captured on each call, so a retried request restarts the one-second minimum before
        // results are shown.
        final long start = System.currentTimeMillis();
        AccountRequest.login(userName, pwd, new HttpCallback() {

            @Override
            public void onStart() {
                mLoginView.showLoading(true);
            }

            @Override
            public void onSuccess(final String body) {
                LoginResponse loginResponse = AccountParse.parseLoginResponse(body);

                // Whatever is left of a one-second minimum: a 300 ms response waits 700 ms, and a
                // 1500 ms response gets the floor of 1 ms.
                long delayTime = Math.max(1, 1000 - (System.currentTimeMillis() - start));

                // Runs before the user id check, so the region is saved even when the response is
                // then rejected.
                saveRegion();

                // A null parse result or an invalid app user id goes to the onUserIdInvalid
                // branch.
                if (loginResponse != null && loginResponse.isAppUserIdValid()) {
                    AccountPrefs.setAccountId(loginResponse.getAccount_id());
                    TokenManager.getInstance().saveToken(loginResponse.getToken());

                    final ExistedDeviceResponse response = loginResponse.getDevice_info();
                    // The device tables are only written when the response carries device info.
                    if (response != null) {

                        // store
                        DBService.getInstance().clearInsertDeviceList(DeviceParse.parseExistedDeviceList(response));

                        DBService.getInstance().clearInsertBpmDeviceList(DeviceParse.parseExistedBpmDeviceList(response));
                    }

                    AppUserHelper.saveUserList(loginResponse.getUser_info());

                    // To callback
                    postWithMinDelay(new Runnable() {
                        @Override
                        public void run() {
                            mLoginView.showLoading(false);
                            mLoginView.onLoginSuccess(body);
                        }
                    }, delayTime);

                } else {
                    //fail!
                    postWithMinDelay(new Runnable() {
                        @Override
                        public void run() {
                            mLoginView.showLoading(false);
                            mLoginView.onUserIdInvalid("AppUserIdInValid");
                        }
                    }, delayTime);
                }
            }

            @Override
            public void onFailure(final int code, String error) {

                // On the first failure with code 456, retry once with the other region
                if (mLoginFirstTime && code == 456) {

                    // Toggles between the two codes: 1001 becomes 1000, and any other value
                    // becomes 1001.
                    mLoginRegionCode = "1001".equals(mLoginRegionCode)
                            ? "1000"
                            : "1001";
                    EnvConfig.getInstance().switchToTestServer(mLoginRegionCode);

                    doLogin(userName, pwd);

                    // Cleared so that a second 456 from the retried request takes the failure path
                    // below.
                    mLoginFirstTime = false;
                    return;

                } else {
                    // The raw error body is parsed into a display message before it is posted.
                    final String errorInfo = BaseParse.parseErrorInfo(error);
                    final long delayTime = Math.max(1, 1000 - (System.currentTimeMillis() - start));
                    // to callback
                    postWithMinDelay(new Runnable() {
                        @Override
                        public void run() {
                            mLoginView.showLoading(false);
                            mLoginView.onLoginFailure(code, errorInfo);
                        }
                    }, delayTime);
                }
            }


            @Override
            public void onNetError() {
                final long delayTime = Math.max(1, 1000 - (System.currentTimeMillis() - start));
                postWithMinDelay(new Runnable() {
                    @Override
                    public void run() {
                        mLoginView.showLoading(false);
                        mLoginView.onNetError();
                    }
                }, delayTime);
            }

        });
    }

    /**
     * Execute Runnable With min delay
     *
     * @param runnable runnable
     * @param delayInMillSecond delayInMillSecond
     */
    private void postWithMinDelay(Runnable runnable, long delayInMillSecond) {
        // Posts to the main handler, so view updates run there whatever thread the HTTP callback
        // used.
        HandlerUtils.getMainHandler().postDelayed(runnable, delayInMillSecond);
    }

    /**
     * save region
     */
    private void saveRegion() {
        // Preferences are written only when no region is stored or the stored code differs; index
        // 0 pairs with code 1000 and index 1 with any other code.
        RegionModel regionModel = AccountPrefs.getRegion();
        if (regionModel == null) {
            regionModel = RegionModel.getDefault();
            regionModel.setRegionNameIndex("1000".equals(mLoginRegionCode) ? 0 : 1);
            regionModel.setRegionCode(mLoginRegionCode);
            AccountPrefs.setRegion(regionModel);
        } else {
            if (!mLoginRegionCode.equals(regionModel.getRegionCode())) {
                regionModel.setRegionNameIndex("1000".equals(mLoginRegionCode) ? 0 : 1);
                regionModel.setRegionCode(mLoginRegionCode);
                AccountPrefs.setRegion(regionModel);
            }
        }
    }
}
