/*
 * Checks that the sign-in presenter rejects a name that is neither an email address nor a phone
 * number before it looks at the password, reporting each error to the view as a string resource
 * id.
 */
package app.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.pritenix.app.R;

/** The old sign-in screen's checks (LoginActivity, still opened from Settings and email verification). */
public class LoginPresenterImplTest {

    static class FakeView implements LoginView {
        /**
         * Holds the last value passed to showProgress, which the presenter uses here for an error
         * resource id; it stays null until that call.
         */
        Integer message;

        @Override public void showLoading(boolean show) { }
        @Override public void showProgress(int progress) { message = progress; }
        @Override public void onNetError() { }
        @Override public void onLoginSuccess(String msg) { }
        @Override public void onUserIdInvalid(String msg) { }
        @Override public void onLoginFailure(int s, String s1) { }
    }

    @Test
    public void nameMustBeAnEmailOrAPhoneNumberBeforeThePasswordIsChecked() {
        FakeView view = new FakeView();
        LoginPresenterImpl presenter = new LoginPresenterImpl();
        presenter.attachView(view);

        // "12ab" is neither an email address nor a phone number, so the phone error is reported
        // even with a six-character password.
        presenter.login("12ab", "123456");
        assertEquals(R.string.error_phone_empty, (int) view.message);

        // A phone number with a country code passes the name check, so the five-character password
        // gets the length error.
        presenter.login("+8613800138000", "12345");
        assertEquals(R.string.error_pwd_short, (int) view.message);
    }
}
