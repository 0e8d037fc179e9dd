package account;

import app.prefs2.AccountPrefs;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.account.region.model.RegionModel;

/**
 * Sign-up and sign-in form data shared by the account flow screens through LoginRegisterHelper.
 * The name, avatar path and social register info live in the form's UserInfoModel, which the
 * registration step sends.
 */
public class BlePresenter {

    private String accountName;
    private String password;
    private String passwordAgain;
    private String verifyCode;
    private String savedVerifyCode;
    /** Key of a social account that is not bound yet, from if_bind; the bind request sends it. */
    private String socialKey;
    /** Answer of if_register for the account name. */
    private boolean registered;
    private UserInfoModel userInfo = new UserInfoModel();

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    /** The reset screen's confirmation of the new password, checked as PASSWORD_AGAIN. */
    public void setNewPassword(String newPassword) {
        this.passwordAgain = newPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSavedVerifyCode(String savedVerifyCode) {
        this.savedVerifyCode = savedVerifyCode;
    }

    /**
     * The region chosen on the sign-in screen, as LoginRegisterHelper stores it in AccountPrefs.
     */
    public String getRegionCode() {
        RegionModel region = AccountPrefs.getRegion();
        return region != null ? region.getRegionCode() : "";
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }

    public String getSocialAccountId() {
        return socialKey;
    }

    public void setRegisterInfo(UserInfoModel registerInfo) {
        if (registerInfo != null) {
            this.userInfo = registerInfo;
        }
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    /** The account name is registered, so the password screen signs in instead of signing up. */
    public boolean hasSavedAccount() {
        return registered;
    }

    public void setName(String name) {
        userInfo.setName(name);
    }

    public void setHeaderImagePath(String headerImagePath) {
        userInfo.setHeader_img_path(headerImagePath);
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }
}
