package app.account.reset;

import cn.pritenix.base.Presenter;

/**
 * Contract for the two reset flows: phone reset also takes the old password, email reset does not.
 */
public interface ResetPasswordPresenter extends Presenter {
    /**
     * 重置密码
     *
     * @param oldPassword     原密码
     * @param email           邮箱
     * @param newPassword     新密码
     * @param confirmPassword 确认密码
     */
    void requestPhoneReset(String oldPassword, String email, String newPassword, String confirmPassword);

    /**
     * 重置密码
     *
     * @param email           邮箱
     * @param password        密码
     * @param confirmPassword 确认密码
     */
    void requestEmailReset(String email, String password, String confirmPassword);
}
