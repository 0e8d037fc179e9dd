/*
 * Drives the last registration step. submitBodyInfo writes birthday, height and weight onto the
 * form's user model, validating each in turn, then checks terms acceptance and starts
 * registration. The request chain runs registerAccount, fetchAppUserInfo, uploadHeaderImage and
 * updateUserInfo, each started from the previous one's callbacks, and reported failures turn the
 * loading indicator off. All steps read and write the same userInfo model and persist ids, token
 * and profile through AccountPrefs, TokenManager and UserInfoPrefs. bindView must run first, since
 * it sets loginHelper and userInfo, which every later method dereferences.
 */
package account.flow;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.storage.UserEntityStore;
import app.util.EnvConfig;
import app.util.TokenManager;
import cn.pritenix.base.BasePresenter;
import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.UserParse;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;
import cn.pritenix.uinew.main.family.AppUserHelper;

import java.util.List;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    private LoginRegisterHelper loginHelper;
    /**
     * Taken from the helper's form data in bindView. The submit method writes onto it, and the
     * request chain later sends it to the server and saves it locally.
     */
    private UserInfoModel userInfo;

    /**
     * Attaches the view and caches the helper and its user model; unlike the name presenter it
     * does not push the model to the view.
     */
    public void bindView(RegisterView view) {
        super.attachView(view);
        this.loginHelper = LoginRegisterHelper.getInstance();
        this.userInfo = this.loginHelper.getFormData().getUserInfo();
    }

    /**
     * 提交身体信息
     *
     * @param bornDate BirthDay
     * @param height   Height
     * @param weight   Weight
     */
    public void submitBodyInfo(String bornDate, String height, String weight) {
        // Each value is set on the model before its check, because validateCurrentField receives
        // only a field type. The first check that returns something other than -1 sends that code
        // to showProgress and stops, so a bad height, for example, leaves the weight unchanged and
        // sends no request.
        this.userInfo.setBirthday(bornDate);
        int bornCode = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.BIRTH_DATE);
        if (bornCode != -1) {
            // 验证失败
            this.view.showProgress(bornCode);
            return;
        }
        // Height
        this.userInfo.setHeight(height);
        int hei = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.HEIGHT);
        if (hei != -1) {
            // 验证失败
            this.view.showProgress(hei);
            return;
        }
        // Weight
        this.userInfo.setWeight(weight);
        int wei = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.WEIGHT);
        if (wei != -1) {
            // 验证失败
            this.view.showProgress(wei);
            return;
        }
        // 检查是否同意协议
        if (!this.view.isTermsAccepted()) {
            // 未同意协议，显示提示
            this.view.showTermsRequired();
            return;
        }
        // 注册
        registerAccount();
    }

    /**
     * 判断是否是手机注册
     *
     * @return true-手机注册，false-邮箱注册
     */
    public boolean isPhoneRegister() {
        // registerAccount uses this to choose which of two codes is passed to switchToTestServer.
        return this.loginHelper.isPhoneAccount();
    }

    @Override
    public void detachView() {
        // 清除表单敏感信息
        this.userInfo.setBirthday("");
        this.userInfo.setHeight("");
        this.userInfo.setWeight("");
        super.detachView();
    }

    //region register account

    /**
     * 注册账号
     */
    private void registerAccount() {
        // A non-empty social account id selects the bind request instead of phone or email
        // registration, and on success marks the login as social.
        final String socialAccountId = this.loginHelper.getFormData().getSocialAccountId();
        final String app_channel = EnvConfig.getInstance().getChannel();
        // One callback serves all three request variants, and its view updates go through
        // postIfAttached.
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onStart() {
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(true);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                final String errorInfo = BaseParse.parseErrorInfo(msg);
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.showBindError(errorInfo);
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                // The account id, social flag, token and user info are written directly in the
                // callback, outside the posted runnable; only the follow-up profile fetch is
                // posted.
                String account_id = AccountParse.parseAppUserIdResponse(msg);
                AccountPrefs.setAccountId(account_id);
                if (!TextUtils.isEmpty(socialAccountId)) {
                    AccountPrefs.setSocialLogin(true);
                }
                TokenManager.getInstance().saveToken(TokenManager.parseToken(msg));
                UserInfoPrefs.saveUserInfo(userInfo);
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        fetchAppUserInfo();
                    }
                });
            }

            @Override
            public void onNetError() {
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.onNetError();
                    }
                });
            }
        };
        // The stored region ISO code is sent with every variant of the request.
        String region = AccountPrefs.getRegionIsoCode();
        if (TextUtils.isEmpty(socialAccountId)) {
            // This runs before the empty-account check, so it is called even when no request
            // follows. Phone registration passes one code and email registration the other.
            EnvConfig.getInstance().switchToTestServer(isPhoneRegister() ? "1000" : "1001");
            String accountInfo = this.loginHelper.getFormData().getAccountName();
            if (TextUtils.isEmpty(accountInfo)) {
                // Returns before any request is made, so the callback built above is never used on
                // this path.
                this.view.showEmptyAccount();
                return;
            }
            String pwd = this.loginHelper.getFormData().getPassword();
            if (this.loginHelper.isPhoneAccount()) {
                // Phone registration also sends the region code from the form; email registration
                // does not.
                AccountRequest.registerByPhone(accountInfo,
                        this.loginHelper.getFormData().getRegionCode(), pwd, app_channel, region, callback);
            } else {
                AccountRequest.registerByEmail(accountInfo, pwd, app_channel, region, callback);
            }
        } else {
            // 第三方登录
            AccountRequest.bindSocialOutside(socialAccountId, this.userInfo.getEmail(), "", app_channel, region, callback);
        }
    }

    //endregion

    //region _PostRegister
    private void fetchAppUserInfo() {
        // Reads the id stored by registerAccount's success callback, so this must run after it.
        String accountId = AccountPrefs.getAccountId();
        UserRequest.getAppUserInfo(accountId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String msg) {
                final String errorInfo = BaseParse.parseErrorInfo(msg);
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.showRegisterError(errorInfo);
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                List<AppUserEntity> userList = UserParse.parseUserInfoResponse(msg);
                int size = userList.size();
                // When no users are returned, nothing is stored and the view is told as on a failed fetch.
                if (size > 0) {
                    String accountId = AccountPrefs.getAccountId();

                    // Example: if three users are returned, all three get the current account id.
                    // Only the first one's user_id is stored as both main and family user id and
                    // copied onto userInfo, which updateUserInfo later sends.
                    for (int i = 0; i < userList.size(); i++) {
                        AppUserEntity user = userList.get(i);
                        user.setAccount_id(accountId);

                        // 保存第一个userId
                        if (i == 0) {
                            String mainUserId = user.getUser_id();
                            AccountPrefs.setMainUserId(mainUserId);
                            AccountPrefs.setFamilyUserId(mainUserId);
                            userInfo.setUser_id(mainUserId);
                        }
                    }

                    // 批量保存用户
                    UserEntityStore.getInstance().insertAll(userList);
                    // 更新用户头像
                    uploadHeaderImage();
                } else {
                    final String errorInfo = BaseParse.parseErrorInfo(msg);
                    postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            view.showLoading(false);
                            view.showRegisterError(errorInfo);
                        }
                    });
                }
            }

            @Override
            public void onNetError() {
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        // A network failure passes the literal "-1" instead of a parsed error
                        // message.
                        view.showRegisterError("-1");
                    }
                });
            }
        });
    }

    /**
     * 上传用户头像
     */
    private void uploadHeaderImage() {
        String headerImgPath = this.userInfo.getHeader_img_path();
        // With no local image path the upload is skipped. Otherwise updateUserInfo runs after the
        // upload whatever its outcome, so a failed upload does not stop registration but leaves
        // header_img_url as it was.
        if (TextUtils.isEmpty(headerImgPath)) {
            updateUserInfo();
        } else {
            NoerdenTransferUtils.getInstance().upload(headerImgPath, NoerdenTransferUtils.TransferType.AVATAR, new NoerdenTransferUtils.TransferCallback() {
                @Override
                protected void onFailure(String name, final String error) {
                    postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            updateUserInfo();
                        }
                    });
                }

                @Override
                protected void onNetError() {
                    postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            updateUserInfo();
                        }
                    });
                }

                @Override
                protected void onProgress(String name, float progress) {

                }

                @Override
                protected void onStart() {

                }

                @Override
                protected void onSuccess(String name, String url) {
                    // The URL is set on the model before updateUserInfo is posted, so the update
                    // carries the uploaded image.
                    userInfo.setHeader_img_url(url);
                    // 更新用户信息
                    postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            updateUserInfo();
                        }
                    });
                }
            });
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // The country is refreshed from the stored region before the model is saved and sent.
        this.userInfo.setCountry(AccountPrefs.getRegionIsoCode());
        // The local save happens before the server update, so the local copy is written even if
        // the request then fails.
        AppUserHelper.saveUserInfo(this.userInfo);
        UserRequest.updateAppUserInfo(AccountPrefs.getAccountId(), userInfo.getUser_id(), this.userInfo, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String msg) {
                // Both failure and network error record the profile sync as failed, alongside the
                // error shown in the view.
                SyncUtils.saveSyncStatus(SyncUtils.SyncType.Profile, SyncUtils.SyncStatus.Failed);
                final String errorInfo = BaseParse.parseErrorInfo(msg);
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.showRegisterError(errorInfo);
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                // Uses the user_id set from the first fetched user, so this relies on
                // fetchAppUserInfo having run.
                UserEntityStore.getInstance().markSynced(userInfo.getUser_id());
                UserInfoPrefs.clearHeaderImgPath();
                // 保存用户信息
                UserInfoPrefs.saveUserInfo(userInfo);
                SyncUtils.saveSyncStatus(SyncUtils.SyncType.Profile, SyncUtils.SyncStatus.Success);
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.showRegisterError(msg);
                    }
                });
            }

            @Override
            public void onNetError() {
                SyncUtils.saveSyncStatus(SyncUtils.SyncType.Profile, SyncUtils.SyncStatus.Failed);
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.showRegisterError("-1");
                    }
                });
            }
        });
    }

    //endregion
}
