/*
 * Callbacks for the password step: login success with the raw response, a valid form, and errors.
 */
package account.flow;

import cn.pritenix.base.BaseView2;

public interface PasswordLoginView extends BaseView2 {
    void onLoginSuccess(String responseBody);

    void onFormValid();

    void showError(String errorMessage);
}
