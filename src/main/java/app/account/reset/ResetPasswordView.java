package app.account.reset;

import cn.pritenix.base.BaseView2;

/**
 * Presenters here call both methods on the main thread after showLoading(false).
 */
public interface ResetPasswordView extends BaseView2 {
    /**
     * 重置成功
     *
     * @param response 返回信息
     */
    void onResetSucceeded(String response);

    /**
     * 提交表单出错
     *
     * @param errInfo 错误消息
     */
    void showError(String errInfo);
}
