/*
 * View contract for the body-info step: reports register, bind and empty-account errors and asks
 * about terms acceptance.
 */
package account.flow;

import cn.pritenix.base.BaseView2;

public interface RegisterView extends BaseView2 {
    /**
     * 显示注册结果
     */
    void showRegisterError(String message);

    /**
     * 显示绑定错误
     */
    void showBindError(String message);

    /**
     * 显示账号为空
     */
    void showEmptyAccount();

    /**
     * 检查是否勾选注册协议
     *
     * @return true-已勾选，false-未勾选
     */
    boolean isTermsAccepted();

    /**
     * 显示需要先同意注册协议
     */
    void showTermsRequired();
}
