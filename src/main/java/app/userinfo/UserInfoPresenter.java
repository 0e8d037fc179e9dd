/*
 * Drives a profile screen: it loads the account's profile, uploads a new avatar and submits edited
 * fields, reporting each result to an attached UploadView. attachView must be called first,
 * because it sets the view and creates the UserInfoModel that later calls read and write. Before
 * that call, callbacks and updateUserInfo hit null references. Callback view updates pass through
 * postToMain, except the two HTTP onStart hooks, which call showLoading directly. The account id
 * for each request comes from AccountPrefs.
 */
package app.userinfo;

import android.text.TextUtils;

import cn.pritenix.base.BaseView2;
import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.parse.BaseParse;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.util.HandlerUtils;

@Deprecated
public class UserInfoPresenter implements UserInfoView {
    private UploadView view;

    /**
     * When non-empty, updateUserInfo sends this in place of its headerImgUrl argument.
     */
    private String avatarUrl;

    /**
     * Created by attachView and shared by the load fallbacks, the avatar upload and
     * updateUserInfo, which all write into this one object.
     */
    private UserInfoModel userInfo;

    public UserInfoPresenter() {
    }

    private void submitUserInfo(UserInfoModel userInfo) {
        updateUserInfoRemote(userInfo);
    }

    private void updateUserInfoRemote(final UserInfoModel userInfo) {
        // Sends the background image URL already held in userInfo along with the edited fields.
        // updateUserInfo never sets that URL, so it is whatever a load fallback stored, or the
        // model's initial value.
        UserRequest.updateAppUserInfoDetail(
                AccountPrefs.getAccountId(),
                userInfo.getHeader_img_url(),
                userInfo.getBackground_img_url(),
                userInfo.getName(),
                userInfo.getGender(),
                userInfo.getEmail(),
                userInfo.getPhone_number(),
                userInfo.getBirthday(),
                userInfo.getHeight(),
                userInfo.getWeight(),
                new HttpCallback() {
                    @Override
                    public void onFailure(int errcode, String errmsg) {
                        // The error text is parsed on the callback thread; only the parsed string
                        // is handed to the main handler.
                        final String error = BaseParse.parseErrorInfo(errmsg);
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                view.showLoading(false);
                                view.onUpdateError(error);
                            }
                        });
                    }

                    @Override
                    public void onNetError() {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                view.showLoading(false);
                                view.onNetError();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        // Unlike the other hooks, this calls the view directly, on whatever thread
                        // the HTTP layer uses for onStart.
                        view.showLoading(true);
                    }

                    @Override
                    public void onSuccess(String result) {
                        final String msg = BaseParse.parseSuccessInfo(result);
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                                view.showLoading(false);
                                view.onUpdateSuccess(msg);
                            }
                        });
                    }
                });
    }

    /**
     * Queues the runnable on the handler from HandlerUtils.getMainHandler, so wrapped view calls
     * run on that handler's thread in posting order.
     */
    private void postToMain(Runnable run) {
        HandlerUtils.getMainHandler().post(run);
    }

    @Override
    public void loadUserInfo() {

        UserRequest.getAppUserInfo(AccountPrefs.getAccountId(), new HttpCallback() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                final String error = BaseParse.parseErrorInfo(errmsg);
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // The view is told first; then the header image and wallpaper are restored
                        // from UserInfoPrefs for the current account, so getUserInfo still returns
                        // the cached images.
                        view.showLoading(false);
                        view.onLoadError(error);
                        final String userId = AccountPrefs.getAccountId();
                        userInfo.setHeader_img_url(UserInfoPrefs.getHeaderImgUrlCompat(userId));
                        userInfo.setBackground_img_url(UserInfoPrefs.getPersonalInfoWallpaperUri(userId));
                    }
                });

            }

            @Override
            public void onNetError() {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Same cached fallback as onFailure, but it runs before the view is
                        // notified.
                        final String userId = AccountPrefs.getAccountId();
                        userInfo.setHeader_img_url(UserInfoPrefs.getHeaderImgUrlCompat(userId));
                        userInfo.setBackground_img_url(UserInfoPrefs.getPersonalInfoWallpaperUri(userId));
                        view.showLoading(false);
                        view.onLoadNetError();
                    }
                });

            }

            @Override
            public void onStart() {
                view.showLoading(true);
            }

            @Override
            public void onSuccess(String result) {

            }
        });
    }

    @Override
    public void detachView() {

    }

    @Override
    public void uploadAvatar(String path) {
        // Progress and results arrive through TransferCallback hooks, and each one that touches
        // the view goes through postToMain.
        NoerdenTransferUtils.getInstance().upload(path, NoerdenTransferUtils.TransferType.AVATAR, new NoerdenTransferUtils.TransferCallback() {
            protected void onUploadSuccess(String key, final String url) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        // Passes an empty domain along with the URL.
                        view.onUploadSuccess("", url);
                    }
                });
            }

            @Override
            protected void onFailure(String key, String error) {
                // Routes failures to onNetError, so the view cannot tell an upload failure from a
                // network error, and the error text is dropped.
                onNetError();
            }

            @Override
            protected void onNetError() {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.onNetError();
                    }
                });
            }

            @Override
            protected void onProgress(final String name, final float percent) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Reports progress only and leaves the loading indicator untouched; the
                        // float percent widens to double.
                        view.onUploadProgress(name, percent);
                    }
                });
            }

            @Override
            protected void onStart() {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(true);
                    }
                });

            }

            @Override
            protected void onSuccess(String key, final String url) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the uploaded URL in the shared model; a later updateUserInfo
                        // overwrites it with headerImgUrl or avatarUrl.
                        userInfo.setHeader_img_url(url);
                        view.showLoading(false);
                        view.onAvatarUploaded(url);
                    }
                });
            }
        });
    }

    @Override
    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    @Override
    public void attachView(BaseView2 view) {
        // The cast throws ClassCastException if the view is not an UploadView. The new model
        // replaces any earlier one, discarding state from a previous attach.
        this.view = (UploadView) view;
        userInfo = new UserInfoModel();
    }

    @Override
    public void updateUserInfo(String headerImgUrl, String name, String gender, String email, String birthday, String height, String weight, String phone) {
        // Example: with avatarUrl null or empty, headerImgUrl is sent; with avatarUrl "u", "u" is
        // sent whatever headerImgUrl holds.
        String srcUrl = headerImgUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            srcUrl = avatarUrl;
        }
        userInfo.setHeader_img_url(srcUrl);
        userInfo.setName(name);
        userInfo.setGender(gender);
        userInfo.setEmail(email);
        userInfo.setBirthday(birthday);
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setPhone_number(phone);
        // Submission is asynchronous; the outcome reaches the view through onUpdateSuccess,
        // onUpdateError or onNetError.
        submitUserInfo(userInfo);
    }
}
