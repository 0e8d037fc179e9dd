/*
 * Holds the attached account view and implements the profile saving shared by the registration
 * presenters, leaving the verification and registration calls as no-op defaults that subclasses
 * override. saveUserInfo may upload an avatar file first; uploadUserInfo then sends the stored
 * profile fields with the avatar url, and requestCallback reports the outcome. Each outcome is
 * posted to the main thread and skipped when the view has been detached in the meantime, so
 * detaching while a request is in flight only silences its result.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.base.BaseView2;
import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.parse.BaseParse;

import app.util.HandlerUtils;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

import app.activity.ActivityStack;

import app.http.HttpCallback;

@Deprecated
public abstract class BaseAccountPresenter implements AccountPresenter {

    /**
     * Set by attachView and cleared by detachView; callbacks check it for null because a request
     * can finish after the screen detaches.
     */
    protected AccountView view;

    /**
     * Url of the last successful avatar upload; it is never reset, so a later save that uploads no
     * file still sends this earlier url.
     */
    private String avatarUrl;

    public BaseAccountPresenter() {

    }

    @Override
    public void attachView(BaseView2 view) {
        // The cast throws ClassCastException if the view does not implement AccountView.
        this.view = (AccountView) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestVerifyCode(String phoneNum) {

    }

    @Override
    public void submitPhoneRegistration(String phoneStr, String verifyCode, String password, String confirmPassword) {

    }

    @Override
    public void submitEmailRegistration(Context context, String email, String confirmEmail, String password, String confirmPassword) {

    }

    /**
     * Posts to the main handler so view methods run on the UI thread whatever thread the HTTP or
     * transfer callback runs on.
     */
    protected void runOnMainThread(Runnable r) {
        HandlerUtils.getMainHandler().post(r);
    }

    @Override
    public void saveUserInfo() {
        // The value is used as the avatar file path; when it is empty or null no transfer happens
        // and the profile is sent at once.
        String filePath = ActivityStack.getInstance().getName();
        if (TextUtils.isEmpty(filePath))
            uploadUserInfo();
        else
            // The user info is uploaded in every outcome; only a successful transfer sets the avatar url
            NoerdenTransferUtils.getInstance().upload(filePath, NoerdenTransferUtils.TransferType.AVATAR, new NoerdenTransferUtils.TransferCallback() {
                @Override
                protected void onStart() {

                }

                @Override
                protected void onProgress(String uniqueKey, float progress) {

                }

                @Override
                protected void onNetError() {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadUserInfo();
                        }
                    });
                }

                @Override
                protected void onFailure(String uniqueKey, String error) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadUserInfo();
                        }
                    });
                }

                @Override
                protected void onSuccess(String uniqueKey, String url) {
                    // Stored before posting, so the uploadUserInfo call on the main thread sends
                    // the new url.
                    avatarUrl = url;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadUserInfo();
                        }
                    });
                }
            });
    }

    private void uploadUserInfo() {
        // Profile fields are read from preferences at call time, so values must be stored there
        // before saveUserInfo runs to be sent.
        UserRequest.updateAppUserInfoIntroNew(AccountPrefs.getAccountId(), avatarUrl, UserInfoPrefs.getName(),
                UserInfoPrefs.getGender(), UserInfoPrefs.getBirthday(), UserInfoPrefs.getHeight(),
                UserInfoPrefs.getWeight(), requestCallback);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            final String errorInfo = BaseParse.parseErrorInfo(strMsg);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view == null) return;
                    view.showLoading(false);
                    view.onUserInfoError(errorInfo);
                }
            });
        }

        @Override
        public void onSuccess(final String result) {
            // The avatar is stored locally only after the server accepts the profile, under the
            // current account id.
            if (!TextUtils.isEmpty(avatarUrl)) {
                UserInfoPrefs.saveUserHeadPortraitUri(AccountPrefs.getAccountId(), avatarUrl);
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view == null) return;
                    view.showLoading(false);
                    view.onUserInfoSaved(result);
                }
            });
        }

        @Override
        public void onNetError() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view == null) return;
                    view.showLoading(false);
                    // Network errors are reported with the literal string -1 instead of a parsed
                    // message.
                    view.onUserInfoError("-1");
                }
            });
        }
    };

}
