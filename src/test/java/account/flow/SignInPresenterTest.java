package account.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pritenix.app.R;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInPresenterTest {

    /** Records what the presenters show; no server call is expected in these cases. */
    static class FakeView implements LoginView, PasswordLoginView, ResetPasswordView {
        Integer message;
        boolean formValid;

        @Override public void showLoading(boolean show) { }
        @Override public void showProgress(int progress) { message = progress; }
        @Override public void onNetError() { }
        @Override public void onRegisterResult(boolean hasAccount, boolean awaitingLogin) { }
        @Override public void onLoginResult(boolean success, String responseBody) { }
        @Override public void onLoginSuccess(String responseBody) { }
        @Override public void onFormValid() { formValid = true; }
        @Override public void showError(String errorMessage) { }
        @Override public void showError2(String message) { }
        @Override public void showResetSuccess(String msg, boolean isPhone) { }
    }

    private final FakeView view = new FakeView();
    private final LoginPresenter login = new LoginPresenter();

    @Before
    public void setUp() {
        login.attachView(view);
    }

    @Test
    public void accountNameIsCheckedBeforeAnyRequest() {
        assertFalse(login.isPhoneAccount());
        login.submitAccount("");
        assertEquals(R.string.error_email_empty, (int) view.message);
        login.submitAccount("not-an-email");
        assertEquals(R.string.error_email_invalid, (int) view.message);

        LoginRegisterHelper.getInstance().setAccountNameType(LoginRegisterHelper.AccountNameTypes.PHONE);
        view.message = null;
        login.submitAccount("");
        assertEquals(R.string.error_phone_empty, (int) view.message);
    }

    @Test
    public void newAccountPasswordRules() {
        PasswordLoginPresenter password = new PasswordLoginPresenter();
        password.attachView(view);

        password.submitLogin("12345", "12345");
        assertEquals(R.string.error_pwd_short, (int) view.message);
        password.submitLogin(new String(new char[101]).replace('\0', 'a'), "");
        assertEquals(R.string.error_pwd_long, (int) view.message);
        password.submitLogin("123456", "");
        assertEquals(R.string.error_confirm_pwd_empty, (int) view.message);
        password.submitLogin("123456", "1234567");
        assertEquals(R.string.error_pwd_unequal, (int) view.message);
        assertFalse(view.formValid);

        password.submitLogin("123456", "123456");
        assertTrue(view.formValid);
    }

    @Test
    public void resetPasswordChecksBothFieldsAndKeepsTheAccount() {
        LoginRegisterHelper.getInstance().getFormData().setAccountName("user@example.com");
        ResetPasswordPresenter reset = new ResetPasswordPresenter();
        reset.bindView(view);

        reset.submitResetPassword("", "", "");
        assertEquals(R.string.error_pwd_empty, (int) view.message);
        reset.submitResetPassword("123456", "654321", "");
        assertEquals(R.string.error_pwd_unequal, (int) view.message);
        assertEquals("user@example.com", reset.getAccountName());
    }
}
