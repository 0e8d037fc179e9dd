/*
 * Callbacks a view implements to receive verification and code-sending outcomes, added to
 * ResetPasswordView's callbacks.
 */
package app.account2;

import app.account.reset.ResetPasswordView;

public interface AccountView extends ResetPasswordView {
    void showVerifyError(String msg);

    void onVerifyResult(boolean pass);

    void onCodeSent(String msg);

    void showSendError(String msg);

}
