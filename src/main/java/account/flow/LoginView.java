/*
 * Callbacks that LoginPresenter uses to report registration checks, login outcomes and error
 * messages to the screen.
 */
package account.flow;

import cn.pritenix.base.BaseView2;

public interface LoginView extends BaseView2 {
    void onRegisterResult(boolean hasAccount, boolean awaitingLogin);

    void onLoginResult(boolean success, String responseBody);

    void showError(String errorMessage);
}
