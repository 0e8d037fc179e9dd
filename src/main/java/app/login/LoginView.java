/*
 * View callbacks the login presenter uses for success, invalid user id and failure.
 */
package app.login;

import cn.pritenix.base.BaseView2;

public interface LoginView extends BaseView2 {
    void onLoginSuccess(String msg);

    void onUserIdInvalid(String msg);

    void onLoginFailure(int code, String message);
}
