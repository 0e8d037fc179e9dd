/*
 * Callbacks through which account presenters report verification codes, registration, errors and
 * profile saves back to the screen.
 */
package app.account;

import cn.pritenix.base.BaseView2;

public interface AccountView extends BaseView2 {

    void onVerifyCodeSent(String successInfo);

    void onVerifyCodeError(String errorInfo);

    void onRegistered(String response);

    void showError(String errorMsg);

    void onUserInfoSaved(String result);

    void onUserInfoError(String errorInfo);

}
