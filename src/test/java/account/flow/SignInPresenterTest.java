/*
 * Robolectric tests of the login, password and reset presenters against one FakeView. They check
 * which message resource each invalid input produces and when a form is accepted.
 * LoginRegisterHelper keeps shared state such as account type and form data, so tearDown resets it
 * after each test. AccountPrefs is read back to see what onRegionSelected stored.
 */
package account.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.AccountPrefs;
import cn.pritenix.app.R;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInPresenterTest {

    /** Records what the presenters show; no server call is expected in these cases. */
    static class FakeView implements LoginView, PasswordLoginView, ResetPasswordView {
        /**
         * Set only by showProgress, so the asserted error ids reach the view through that call;
         * null until then.
         */
        Integer message;
        /**
         * Becomes true once onFormValid is called and is never reset.
         */
        boolean formValid;

        @Override public void showLoading(boolean show) { }
        @Override public void showProgress(int progress) { message = progress; }
        @Override public void onNetError() { }
        @Override public void onRegisterResult(boolean hasAccount, boolean awaitingLogin) { }
        @Override public void onLoginResult(boolean success, String responseBody) { }
        @Override public void onLoginSuccess(String responseBody) { }
        @Override public void onFormValid() { formValid = true; }
        @Override public void showError(String errorMessage) { }
        @Override public void showResetError(String message) { }
        @Override public void showResetSuccess(String msg, boolean isPhone) { }
    }

    /** The region box of this build leaves China out and no RegionModel reports Asia; this one does. */
    static class AsianRegion extends RegionModel {
        @Override public boolean isAsia() { return true; }
    }

    private final FakeView view = new FakeView();
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh presenter and view.
     */
    private final LoginPresenter login = new LoginPresenter();

    @Before
    public void setUp() {
        login.attachView(view);
    }

    /** The helper is a singleton: back to the email account type and default region. */
    @After
    public void tearDown() {
        LoginRegisterHelper.getInstance().initDefaults();
    }

    @Test
    public void accountNameIsCheckedBeforeAnyRequest() {
        // The default account type is email, so the email messages are expected first.
        assertFalse(login.isPhoneAccount());
        login.submitAccount("");
        assertEquals(R.string.error_email_empty, (int) view.message);
        login.submitAccount("not-an-email");
        assertEquals(R.string.error_email_invalid, (int) view.message);

        LoginRegisterHelper.getInstance().setAccountNameType(LoginRegisterHelper.AccountNameTypes.PHONE);
        // Cleared so the phone assertion cannot pass on the message left by the email case.
        view.message = null;
        login.submitAccount("");
        assertEquals(R.string.error_phone_empty, (int) view.message);
    }

    @Test
    public void asianRegionSignsInByPhoneOtherRegionsByEmail() {
        AsianRegion asia = new AsianRegion();
        // Read back through AccountPrefs, which shows that selecting a region stores it.
        asia.setRegionCode("1000");
        login.onRegionSelected(asia);
        assertTrue(login.isPhoneAccount());
        assertEquals("1000", AccountPrefs.getRegion().getRegionCode());

        RegionModel europe = new RegionModel();
        europe.setRegionCode("1001");
        europe.setIsoCode("DE");
        // A plain RegionModel switches back to email, so the phone type set by the Asian region
        // does not stick.
        login.onRegionSelected(europe);
        assertFalse(login.isPhoneAccount());
        assertEquals("DE", AccountPrefs.getRegion().getIsoCode());
    }

    @Test
    public void newAccountPasswordRules() {
        PasswordLoginPresenter password = new PasswordLoginPresenter();
        password.attachView(view);

        // Matching confirmation, so only the length rule can fail: 5 characters is one under the
        // minimum of 6.
        password.submitLogin("12345", "12345");
        assertEquals(R.string.error_pwd_short, (int) view.message);
        // 101 characters with an empty confirmation gives the length message, so length is checked
        // before the confirmation.
        password.submitLogin(new String(new char[101]).replace('\0', 'a'), "");
        assertEquals(R.string.error_pwd_long, (int) view.message);
        password.submitLogin("123456", "");
        assertEquals(R.string.error_confirm_pwd_empty, (int) view.message);
        password.submitLogin("123456", "1234567");
        assertEquals(R.string.error_pwd_unequal, (int) view.message);
        // None of the four rejected inputs reached onFormValid.
        assertFalse(view.formValid);

        password.submitLogin("123456", "123456");
        assertTrue(view.formValid);
    }

    @Test
    public void resetPasswordChecksBothFieldsAndKeepsTheAccount() {
        // Placed in the helper's shared form data before the presenter exists; getAccountName is
        // expected to return it unchanged after the failed submits.
        LoginRegisterHelper.getInstance().getFormData().setAccountName("user@example.com");
        ResetPasswordPresenter reset = new ResetPasswordPresenter();
        reset.bindView(view);

        // With all three fields empty, the empty-password message is the one shown.
        reset.submitResetPassword("", "", "");
        assertEquals(R.string.error_pwd_empty, (int) view.message);
        // Two different passwords give the mismatch message even with the third argument empty, so
        // the mismatch is reported ahead of anything about that argument.
        reset.submitResetPassword("123456", "654321", "");
        assertEquals(R.string.error_pwd_unequal, (int) view.message);
        assertEquals("user@example.com", reset.getAccountName());
    }
}
