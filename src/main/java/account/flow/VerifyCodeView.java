/*
 * Callbacks for the code step: the match result, the code-sent message and request errors.
 */
package account.flow;

import cn.pritenix.base.BaseView2;

public interface VerifyCodeView extends BaseView2 {
    void onVerifyResult(boolean correct);

    void showCodeSent(String message);

    void showError(String errorMessage);
}
