package account.flow;

import cn.pritenix.base.BaseView2;

/**
 * View contract for the reset-password screen, driven by ResetPasswordPresenter.
 */
public interface ResetPasswordView extends BaseView2 {
    /**
     * 显示错误信息
     */
    void showResetError(String message);

    /**
     * 显示重置成功
     *
     * @param msg     响应消息
     * @param isPhone 是否是手机账号
     */
    void showResetSuccess(String msg, boolean isPhone);
}
